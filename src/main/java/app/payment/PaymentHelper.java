/*
 * Starts an in-app purchase through one of several payment channels and reports the outcome to a
 * single static PayResultListener. pay() stores the listener and request order, asks ApiService to
 * create an order for the chosen type, and hands the response to a channel callback. Alipay
 * finishes in-process, while WeChat, the aggregate channel and the browser channel finish when a
 * local broadcast whose action is this class's name reaches resultReceiver. The static listener,
 * requestOrder and tradeNo are shared by all paths, so a new pay() call replaces the state of any
 * payment still in flight. Successful payments also send analytics events.
 */
package app.payment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.belnobex.tymy.App;
import com.belnobex.tymy.bean.HCPayBean;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.ResponseOrder;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.WXOrder;
import com.belnobex.tymy.exception.ForestException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import com.google.gson.Gson;

import app.api2.ApiService;

import analytics.UmengAnalyticsReporter;

import app.user.UserManager;

public class PaymentHelper {
    /**
     * Left at its default of 0, so listeners receive 0 for success, -1 for failure and -2 for
     * cancel.
     */
    public static int successCode;
    public static int failureCode = -1;
    public static int cancelCode = -2;
    public static PayResultListener listener;
    public static String typeExtraKey = "type";
    public static String codeExtraKey = "code";
    /**
     * Set by each channel callback from the created order, then read by resultReceiver and by the
     * finish-payment analytics event.
     */
    public static String tradeNo;
    public static ResponseOrder pendingOrder;
    public static RequestOrder requestOrder;
    public static boolean wxRegistered;
    public static BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes each registration deliver at most one result, and later
            // broadcasts are ignored until a payment path registers the receiver again.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(getResultReceiver());
            // A missing code extra defaults to -1, which equals failureCode, and a missing type
            // extra defaults to 1, the WeChat type.
            int code = intent.getIntExtra(codeExtraKey, -1);
            // Each callback that registers this receiver sets tradeNo for its current order first.
            String number = tradeNo;
            if (code == successCode) {
                onPaymentFinished();
            }
            getListener().onPayResult(intent.getIntExtra(typeExtraKey, 1), code, number);
        }
    };

    /**
     * Dispatches on type: 0 Alipay, 1 WeChat, 2 an order that completes on creation, 3 the
     * aggregate channel, 4 and 5 the browser channel passing "yplAli" or "yplWx". Any other type
     * does nothing and never calls callback. Order-creation errors reach the listener as
     * failureCode, with the exception message as the third argument. The disposable is tracked
     * only when a container is given.
     */
    public static void pay(Activity activity, CompositeDisposable disposableContainer, int type,
                           RequestOrder order, @NonNull final PayResultListener callback) {
        listener = callback;
        requestOrder = order;
        Disposable disposable;
        if (type == 0) {
            disposable = ApiService.getInstance()
                    .createOrder(
                            order
                    )
                    .subscribe(new AlipayCallback(activity), new ApiCallback(
                            "/z3/kpeugsc/pafkpe-rnbgn"
                    ) {

                        @Override
                        public void onError(ForestException e) {
                            getListener().onPayResult(type, failureCode, e.getMessage());
                        }
                    });
            if (disposableContainer != null) {
                disposableContainer.add(disposable);
            }
        } else if (type == 3) {
            disposable = ApiService.getInstance()
                    .createHCPayOrder(order)
                    .subscribe(
                            new HcPayCallback(activity), new ApiCallback(
                                    "/z3/kpeugsc/eub-rnbgn"
                            ) {
                                @Override
                                public void onError(ForestException error) {
                                    getListener().onPayResult(type, failureCode, error.getMessage());
                                }
                            });
            if (disposableContainer != null) {
                disposableContainer.add(disposable);
            }
        } else if (type == 1) {
            IWXAPI wxApi =
                    WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
            // Without the WeChat app installed, a toast is shown and the listener is never called.
            if (!wxApi.isWXAppInstalled()) {
                ToastUtil.showToastBottom(activity, "您还未安装微信，无法使用微信支付！");
                return;
            }
            // The static flag makes SDK registration run once per process.
            if (!wxRegistered) {
                registerWeChat(activity);
                wxRegistered = true;
            }
            // The receiver is registered before the order request, which is why the error handler
            // below unregisters it.
            IntentFilter filter = new IntentFilter();
            filter.addAction(PaymentHelper.class.getName());
            LocalBroadcastManager.getInstance(activity)
                    .registerReceiver(resultReceiver, filter);
            disposable = ApiService.getInstance()
                    .createOrderWithAppid(
                            order,
                            "YOUR_WECHAT_APP_ID"
                    )
                    .subscribe(new WeChatPayCallback(activity), new ApiCallback(
                            "/z3/kpeugsc/tq-rnbgn"
                    ) {
                        @Override
                        public void onError(ForestException error) {
                            LocalBroadcastManager.getInstance(activity)
                                    .unregisterReceiver(getResultReceiver());
                            getListener().onPayResult(type, failureCode, error.getMessage());
                        }
                    });
            if (disposableContainer != null) {
                disposableContainer.add(disposable);
            }
        } else if (type == 2) {
            // No external payment step follows; OrderSuccessCallback reports success as soon as
            // the order is created.
            disposable = ApiService.getInstance()
                    .createVideoLookOrder(order)
                    .subscribe(new OrderSuccessCallback(), new ApiCallback(
                            "/z3/kpeugsc/mgsafs-xrfs-rnbgn"
                    ) {
                        @Override
                        public void onError(ForestException error) {
                            getListener().onPayResult(type, failureCode, error.getMessage());
                        }
                    });
            if (disposableContainer != null) {
                disposableContainer.add(disposable);
            }
        } else if (type == 4 || type == 5) {
            // Only the order's type and key are sent for this channel, not the whole RequestOrder.
            disposable = ApiService.getInstance()
                    .createPayOrder(
                            order.getType(), order.getKey(), type == 5 ? "yplWx" : "yplAli"
                    )
                    .subscribe(new YplPayCallback(activity), new ApiCallback(
                            "/z3/kpeugsc/tgh-rnbgn"
                    ) {
                        @Override
                        public void onError(ForestException error) {
                            LocalBroadcastManager.getInstance(activity)
                                    .unregisterReceiver(getResultReceiver());
                            getListener().onPayResult(type, failureCode, error.getMessage());
                        }
                    });
            if (disposableContainer != null) {
                disposableContainer.add(disposable);
            }
        }
    }

    public static void reportPaymentFinished() {
        // Requires pay() to have set requestOrder and a callback to have set tradeNo. An empty
        // title falls back to a fixed label, and for title "VIP" and key "k1" the item is
        // "VIP_k1". The user id comes from MmkvStore under "uid", with 0 when absent.
        String title = TextUtils.isEmpty(requestOrder.getTitle()) ? "充币" : requestOrder.getTitle();
        Map objectMap = new HashMap<>();
        objectMap.put("userid", String.valueOf(MmkvStore.getLong("uid", 0L)));
        objectMap.put("orderid", tradeNo);
        objectMap.put("item", title + "_" + requestOrder.getKey());
        objectMap.put("amount", String.valueOf(requestOrder.getAmount()));
        UmengAnalyticsReporter.onEventObject(App.getInstance(), "__finish_payment", objectMap);
    }

    public static void reportMalePayStats() {
        // Sends nothing when UserManager has no user info. A user whose isNew is 1 counts in the
        // new-user event and others in the general one, while both count in the total.
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (info != null) {
            UmengAnalyticsReporter.onEvent(
                    App.getInstance(), info.getIsNew() == 1 ? "today_new_male_pay_number" :
                            "today_male_pay_number"
            );
            UmengAnalyticsReporter.onEvent(App.getInstance(), "today_male_pay_total");
        }
    }

    /**
     * Reports success with the returned trade number. It triggers the male-pay stats but not the
     * finish-payment event.
     */
    public static class OrderSuccessCallback implements Consumer<ResponseOrder> {
        @Override
        public void accept(ResponseOrder responseOrder) {
            onPaySuccess();
            getListener().onPayResult(2, successCode, responseOrder.getTradeNo());
        }
    }

    public static void registerWeChat(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static class AlipayCallback implements Consumer<ResponseOrder> {
        public WeakReference<Activity> activityRef;

        public AlipayCallback(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs on a worker thread because payV2 blocks until the Alipay flow ends. A "9000" status
         * maps to successCode and "6001" to cancelCode, and any other or missing status is a
         * failure. For "9000" the male-pay stats are sent here, then notifyResult sends the finish
         * event and calls the listener with (0, 0, tradeNo). If the activity was collected before
         * the thread ran, no result reaches the listener.
         */
        private void runAlipayTask(ResponseOrder order) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(order.getPayStr(), true);
            String resultCode = result.get("resultStatus");
            int code = failureCode;
            if (resultCode != null) {
                if (resultCode.equals("9000")) {
                    code = successCode;
                    onPaySuccess();
                } else if (resultCode.equals("6001")) {
                    code = cancelCode;
                }
            }
            int finalCode = code;
            // Moves the listener callback onto the UI thread.
            activity.runOnUiThread(() -> notifyResult(finalCode, order));
        }

        @Override
        public void accept(ResponseOrder responseOrder) {
            // Setting tradeNo before the thread starts lets the finish-payment event read it.
            setTradeNo(responseOrder.getTradeNo());
            new Thread(() -> runAlipayTask(responseOrder)
            )
                    .start();
        }

        /**
         * Only a successful code triggers the finish-payment analytics event. A failure carries no
         * trade number, since listeners show the third argument of a failure as its message.
         */
        public static void notifyResult(int code, ResponseOrder order) {
            if (code == successCode) {
                onPaymentFinished();
            }
            getListener().onPayResult(0, code, code == failureCode ? null : order.getTradeNo());
        }
    }

    public static class WeChatPayCallback implements Consumer<ResponseOrder> {

        public WeakReference<Context> contextRef;

        public WeChatPayCallback(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void accept(ResponseOrder order) {
            // tradeNo must be set before sendReq, because resultReceiver reads it when the WeChat
            // result broadcast arrives.
            setTradeNo(order.getTradeNo());
            // Kept as the pending WeChat order until its result broadcast arrives.
            pendingOrder = order;
            // payStr carries the signed WeChat request as JSON, and its fields are copied one by
            // one into the PayReq.
            WXOrder wxOrder = new Gson().fromJson(
                    order.getPayStr(), WXOrder.class
            );
            IWXAPI wxapi = WXAPIFactory.createWXAPI(contextRef.get(), order.getAppId());
            PayReq req = new PayReq();
            req.appId = order.getAppId();
            req.partnerId = wxOrder.getPartnerId();
            req.prepayId = wxOrder.getPrepayId();
            req.packageValue = wxOrder.getPackageValue();
            req.nonceStr = wxOrder.getNonceStr();
            req.timeStamp = wxOrder.getTimeStamp();
            req.sign = wxOrder.getSign();
            // This only launches the WeChat app; the outcome arrives later through resultReceiver,
            // which pay() registered.
            wxapi.sendReq(req);
        }
    }

    public static class HcPayCallback implements Consumer<HCPayBean> {
        public WeakReference<Activity> activityRef;

        public HcPayCallback(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(HCPayBean hcPayBean) {
            // The merchant order number serves as the trade number reported on completion.
            setTradeNo(hcPayBean.getData().getMerchantOrderNo());
            Activity activity = activityRef.get();
            // When the activity is gone, neither the receiver is registered nor the payment
            // started, so the listener never hears back.
            if (activity != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(PaymentHelper.class.getName());
                LocalBroadcastManager.getInstance(activity)
                        .registerReceiver(
                                getResultReceiver(), filter
                        );
                ApiService.getInstance()
                        .startAggregatePay(
                                activity, hcPayBean.getData()
                        );
            }
        }
    }

    public static class YplPayCallback implements Consumer<ResponseOrder> {
        public WeakReference<Activity> activityRef;

        public YplPayCallback(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResponseOrder responseOrder) {
            setTradeNo(responseOrder.getTradeNo());
            Activity activity = activityRef.get();
            if (activity != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(PaymentHelper.class.getName());
                LocalBroadcastManager.getInstance(activity)
                        .registerReceiver(
                                getResultReceiver(), filter
                        );
                // The payment page opens in a browser from payStr, and its result also arrives
                // through resultReceiver.
                ApiService.getInstance()
                        .openBrowser(
                                activity, responseOrder.getPayStr()
                        );
            }
        }
    }

    public static PayResultListener getListener() {
        return listener;
    }

    /**
     * Returns its argument, so a caller can set and use the value in one expression.
     */
    public static String setTradeNo(String tradeNo) {
        PaymentHelper.tradeNo = tradeNo;
        return tradeNo;
    }

    public static BroadcastReceiver getResultReceiver() {
        return resultReceiver;
    }

    /**
     * Called on Alipay success and on type 2 success; the broadcast path calls only
     * onPaymentFinished.
     */
    public static void onPaySuccess() {
        reportMalePayStats();
    }

    public static void onPaymentFinished() {
        reportPaymentFinished();
    }

    public interface PayResultListener {
        /**
         * paymentType is the type passed to pay(), or the broadcast's type extra. paymentCode is
         * 0, -1 or -2. tradeNumber holds the trade number, the error message for order-creation
         * failures, or null for an Alipay failure.
         */
        void onPayResult(int paymentType, int paymentCode, String tradeNumber);
    }
}
