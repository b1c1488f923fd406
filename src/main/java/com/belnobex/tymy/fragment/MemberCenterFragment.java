/*
 * Shows the VIP membership plans, lets the user pick one and pay for it, and reports analytics
 * events along the way. The first createView call runs initViews, which reads the arguments, loads
 * the stored user, wires the price adapter and the pay dialog, and calls fetchData; PriceConsumer
 * then fills the adapter and sets payType and orderType. Selecting a plan in the adapter goes
 * through onPriceSelected into selectedPrice and the pay dialog. The pay button opens the dialog,
 * whose confirm runs startPay, which hands a RequestOrder to PaymentHelper. PaymentHelper's result
 * comes back to onPayResult, which updates and saves the user, then finishes the activity with the
 * user as its result.
 */
package com.belnobex.tymy.fragment;

import analytics.HuaweiAnalyticsReporter;
import analytics.UmengAnalyticsReporter;

import app.api2.ApiService;
import app.api2.RetrofitClient;
import app.user.UserManager;
import app.survey.profile.SurveyProfile;
import app.util.MmkvStore;
import app.util2.ToastUtil;

import app.payment.PaymentHelper;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.UserAgreementActivity;
import com.belnobex.tymy.adapter.MemberPriceAdapter;
import com.belnobex.tymy.bean.GlobalBean;
import com.belnobex.tymy.bean.MemberPrice;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.HelpRechargeSuccessDialog;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.MemberCenterPayDialog;
import com.belnobex.tymy.widget.VerifyDialog;

import app.widget.ProgressCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MemberCenterFragment extends BaseFragment {

    /**
     * These ButterKnife-bound views are usable only between the bind in createView and the unbind
     * in onDestroyView; ButterKnife sets them back to null on unbind.
     */
    @BindView(R.id.tv_pay_now) public TextView mTtPayNow;
    @BindView(R.id.rv_price) public RecyclerView rvPrice;
    @BindView(R.id.iv_img1) public ImageView ivImg1;
    @BindView(R.id.tv_vip_content) public TextView tvVipContent;

    /**
     * Cached so that a later createView reuses the same inflated tree and only binds it again.
     */
    public View mRootView;
    /**
     * Built in initViews with startPay as its confirm action, so it must exist before the pay
     * button is used.
     */
    public MemberCenterPayDialog payDialog;
    public UserInfo userInfo;

    /**
     * Wall-clock milliseconds set once on the first createView; trackStayTime measures from it.
     */
    public long enterTime;
    /**
     * Defaults to 1 when the argument is missing; it picks the events in trackPayConfirm,
     * trackPayResult and trackRechargeSuccess.
     */
    public int eventCode;
    public int rechargeCode;
    /**
     * Read from the long "buidCode" argument and narrowed to int; it is the order target when
     * helpBuid is 0 and it is also sent with the entrance events.
     */
    public int buid;
    public long helpBuid; // 0 为自己开通，非 0 为帮他人开通的用户 id
    /**
     * payType comes from every price response and is used for the user's own orders; orderType is
     * set only when the help switch equals 1 and is used when helpBuid is not 0, otherwise it
     * stays 0.
     */
    public int payType;
    public int orderType;
    public GlobalBean.ShareConfigBean shareConfig;

    public MemberPriceAdapter priceAdapter;
    /**
     * Stays null until the adapter reports a selection, and the pay button does nothing while it
     * is null.
     */
    public MemberPrice.ListBean selectedPrice;
    public VerifyDialog verifyDialog;
    public Unbinder unbinder;

    /**
     * The argument keys must match the ones initViews reads; anchorId is stored as a long under
     * "buidCode".
     */
    public static MemberCenterFragment newInstance(int eventCode, int rechargeCode, long anchorId) {
        MemberCenterFragment fragment = new MemberCenterFragment();
        Bundle args = new Bundle();
        args.putInt("eventCode", eventCode);
        args.putInt("rechargeCode", rechargeCode);
        args.putLong("buidCode", anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflation, setup and the price request run only on the first call, while binding is
        // redone on later calls. Later calls return the same root, and enterTime keeps its first value.
        if (mRootView == null) {
            // Inflated with a null parent, so layout params from a container are not applied.
            mRootView = View.inflate(getActivity(), R.layout.fragment_member_center, null);
            unbinder = ButterKnife.bind(this, mRootView);
            enterTime = System.currentTimeMillis();
            initViews();
            initData();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    /**
     * The arguments are read first because the entrance event below sends eventCode and buid.
     * userInfo is loaded for the uid kept in MmkvStore, with 0 as the default uid. Every later
     * step that calls getIsVip, getGender or getUid depends on that user lookup.
     */
    public final void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            eventCode = args.getInt("eventCode", 1);
            rechargeCode = args.getInt("rechargeCode", 0);
            buid = (int) args.getLong("buidCode", 0L);
        }

        // Closed by PriceConsumer.accept on success or by the ApiCallback onError in fetchData.
        showLoadingDialog("");

        payDialog = new MemberCenterPayDialog(activity, this::startPay);

        UmengAnalyticsReporter.reportWithEntrance("进入会员中心", 6501, eventCode, buid);

        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);

        HuaweiAnalyticsReporter.logEnterVipPage(userInfo.getUid());

        // An isVip of 1 shows the renew label; any other value shows the open-now label.
        if (userInfo.getIsVip() == 1) {
            mTtPayNow.setText("立即续费");
        } else {
            mTtPayNow.setText("立即开通");
        }

        priceAdapter = new MemberPriceAdapter(activity, this::onPriceSelected);
        rvPrice.setLayoutManager(new LinearLayoutManager(activity));
        rvPrice.setAdapter(priceAdapter);

        // A gender of 1 selects the first privilege image; every other value selects the third.
        if (userInfo.getGender() == 1) {
            ivImg1.setImageResource(R.mipmap.vip_privilege1);
        } else {
            ivImg1.setImageResource(R.mipmap.vip_privilege3);
        }

        // Needs the bound tvVipContent, so it has to run after ButterKnife.bind.
        setupAgreement();

        fetchData();
    }

    /**
     * The banner is passed on only when it is non-null and the host is a MemberCenterActivity;
     * otherwise the method does nothing.
     */
    public final void showVipBanner(MemberPrice response) {
        if (response.getVipBanner() != null) {
            if (activity instanceof MemberCenterActivity) {
                ((MemberCenterActivity) activity).updateTimeContent(response.getVipBanner());
            }
        }
    }

    /**
     * A successful response goes to PriceConsumer, which holds this fragment only weakly. An error
     * only closes the loading dialog, so the price list stays empty and selectedPrice stays null.
     * The subscription is added to disposables, the same container startPay passes to
     * PaymentHelper.
     */
    public final void fetchData() {
        Disposable disposable = ApiService.getInstance().fetchMemberPrice()
                .subscribe(new PriceConsumer(this), new ApiCallback("/z3/jmgn/uguhgn-xgscgn") {
                    @Override
                    public void onError(ForestException error) {
                        dismissLoadingDialog();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // This runs before unbind and measures from the first createView. For example, entering at
        // 10,000 ms and leaving at 75,500 ms reports 65 seconds, because integer division drops
        // the rest.
        trackStayTime();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Resetting helpBuid to 0 makes startPay build an order for the current user. When gender is 1
     * and verifyStatus is not 2, the verify dialog opens and no payment starts.
     */
    @OnClick({R.id.tv_pay_now})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_pay_now) {
            helpBuid = 0;
            if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                showVerifyDialog();
                return;
            }
            if (selectedPrice == null) return;
            payDialog.showHelp(false);
        }
    }

    /**
     * Each call first sends the click and confirm events, and it reads selectedPrice, so a plan
     * must already be chosen. An order for the user's own account uses buid and payType; a help
     * order uses helpBuid narrowed to int and orderType.
     */
    public final void startPay() {
        HuaweiAnalyticsReporter.logVipClick(userInfo.getUid());

        trackPayConfirm();

        RequestOrder requestOrderBean = new RequestOrder();
        requestOrderBean.setTitle("购买vip");
        if (helpBuid == 0) {
            requestOrderBean.setBuid(buid);
            requestOrderBean.setType(payType);
        } else {
            requestOrderBean.setBuid((int) helpBuid);
            requestOrderBean.setType(orderType);
        }
        requestOrderBean.setKey(selectedPrice.getKey());
        requestOrderBean.setAmount(selectedPrice.getCashPrice());

        // The payment method is captured here so onPayResult can tell whether to take the amount
        // from the local wallet.
        int payment = payDialog.getSelectedPayment();
        PaymentHelper.pay(activity, disposables, payment, requestOrderBean, (paymentType, resultCode, message) -> {
            onPayResult(requestOrderBean, payment, paymentType, resultCode, message);
        });
    }

    /**
     * The dialog's payment option is enabled only when the cash price is at most the wallet
     * balance. For example, a price of 30 against a wallet of 25.5 gives false, and a price of 25
     * gives true.
     */
    private void onPriceSelected(MemberPrice.ListBean price) {
        this.selectedPrice = price;
        int amount = price.getCashPrice();
        boolean enabled = ((float) amount) <= userInfo.getWallet();

        SpannableString ss = new SpannableString("¥" + amount + "领取");
        ss.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        payDialog.setPayMoney(amount);
        payDialog.setPaymentEnabled(enabled);
    }

    /**
     * The two switches are independent: the plan key picks one entrance event, and eventCode picks
     * one confirm event. A key or code not listed sends nothing from that switch.
     */
    public final void trackPayConfirm() {
        switch (selectedPrice.getKey()) {
            case "sevenDay":
                UmengAnalyticsReporter.reportWithEntrance("点击立即开通", 6511, eventCode, buid);
                break;
            case "halfMonth":
                UmengAnalyticsReporter.reportWithEntrance("点击立即开通", 6512, eventCode, buid);
                break;
            case "oneMonth":
                UmengAnalyticsReporter.reportWithEntrance("点击立即开通", 6513, eventCode, buid);
                break;
            case "threeMonth":
                UmengAnalyticsReporter.reportWithEntrance("点击立即开通", 6514, eventCode, buid);
                break;
            case "sixMonth":
                UmengAnalyticsReporter.reportWithEntrance("点击立即开通", 6515, eventCode, buid);
                break;
            default:
        }
        switch (eventCode) {
            case 2:
                UmengAnalyticsReporter.reportSimple("阅后即焚-确认支付", 80203);
                UmengAnalyticsReporter.onEvent(activity, "fire_pay_view_pay_confirm");
                break;
            case 7:
                UmengAnalyticsReporter.reportSimple("用户详情-确认支付vip", 80404);
                UmengAnalyticsReporter.onEvent(activity, "detail_pay_view_pay_vip_confirm");
                break;
            case 10:
                UmengAnalyticsReporter.reportSimple("发布动态-确认支付", 80504);
                UmengAnalyticsReporter.onEvent(activity, "publish_dynamic_pay_view_pay_confirm");
                break;
            case 21:
                UmengAnalyticsReporter.reportSimple("谁看过我-确认支付", 80107);
                UmengAnalyticsReporter.onEvent(activity, "visitor_pay_view_pay_confirm");
                break;
            case 50:
                UmengAnalyticsReporter.reportSimple("地图找人-确认支付", 80003);
                UmengAnalyticsReporter.onEvent(activity, "map_pay_view_pay_confirm");
                break;
            case 51:
                UmengAnalyticsReporter.reportSimple("聊天回复第4条-确认支付", 80303);
                UmengAnalyticsReporter.onEvent(activity, "chat_pay_view_pay_confirm");
                break;
            case 52:
                UmengAnalyticsReporter.reportSimple("谁看过我-条目-确认支付", 80103);
                UmengAnalyticsReporter.onEvent(activity, "visitor_item_pay_view_pay_confirm");
                break;
            default:
                break;
        }
    }

    /**
     * The result code goes into a TreeMap under "result". Only the eventCodes 2, 7, 10, 21, 50, 51
     * and 52 send a result event.
     */
    public final void trackPayResult(int resultCode) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("result", resultCode);
        switch (eventCode) {
            case 2:
                UmengAnalyticsReporter.reportEvent("阅后即焚-支付成功/支付失败", 80204, map);
                UmengAnalyticsReporter.onEventObject(activity, "fire_pay_view_pay_result", map);
                break;
            case 7:
                UmengAnalyticsReporter.reportEvent("用户详情-支付vip成功/支付失败", 80405, map);
                UmengAnalyticsReporter.onEventObject(activity, "detail_pay_view_pay_vip_result", map);
                break;
            case 10:
                UmengAnalyticsReporter.reportEvent("发布动态-支付成功/支付失败", 80505, map);
                UmengAnalyticsReporter.onEventObject(activity, "publish_dynamic_pay_view_pay_result", map);
                break;
            case 21:
                UmengAnalyticsReporter.reportEvent("谁看过我-支付成功/支付失败", 80008, map);
                UmengAnalyticsReporter.onEventObject(activity, "visitor_pay_view_pay_result", map);
                break;
            case 50:
                UmengAnalyticsReporter.reportEvent("地图找人-支付成功/支付失败", 80004, map);
                UmengAnalyticsReporter.onEventObject(activity, "map_pay_view_pay_result", map);
                break;
            case 51:
                UmengAnalyticsReporter.reportEvent("聊天回复第4条-支付成功/支付失败", 80304, map);
                UmengAnalyticsReporter.onEventObject(activity, "chat_pay_view_pay_result", map);
                break;
            case 52:
                UmengAnalyticsReporter.reportEvent("谁看过我-条目-支付成功/支付失败", 80104, map);
                UmengAnalyticsReporter.onEventObject(activity, "visitor_item_pay_view_pay_result", map);
                break;
            default:
                break;
        }
    }

    /**
     * requestType holds the result code from PaymentHelper's callback and is tracked before any
     * branch runs. Only successCode changes state; cancelCode and every other code just show a
     * toast.
     */
    private void onPayResult(RequestOrder requestOrder, int payment, int paymentType, int requestType, String message) {
        trackPayResult(requestType);
        if (requestType == PaymentHelper.successCode) {

            // A help purchase shows its own success dialog and returns early, so the current
            // user's VIP flag, wallet and saved record stay unchanged.
            if (helpBuid != 0) { // 帮别人充值vip请求
                HelpRechargeSuccessDialog helpRechargeSuccessDialog = new HelpRechargeSuccessDialog(activity);
                helpRechargeSuccessDialog.show();
                return;
            }

            HuaweiAnalyticsReporter.logVipSuccess(requestOrder.getAmount(), userInfo.getUid());
            ApiService.getInstance().reportStartup();
            UmengAnalyticsReporter.reportWithEntrance("支付成功", 6550, eventCode, buid);

            // 页面充值成功埋点
            trackRechargeSuccess();

            UmengAnalyticsReporter.vipFlag = 1;
            // A payment value of 2 subtracts the order amount from the local wallet; for example,
            // a wallet of 100 and an amount of 30 leaves 70.
            if (payment == 2) {
                float wallet = userInfo.getWallet();
                userInfo.setWallet(wallet - requestOrder.getAmount());
            }
            userInfo.setIsVip(1);
            SurveyProfile.flagOne = false;

            // The updated user is written through both UserManager save methods before the success
            // dialog appears.
            userInfo.setIsVerifyCode(1);
            UserManager.getInstance().saveUser(userInfo);
            UserManager.getInstance().saveUserInfo(userInfo);
            MainDialog mainDialog = new MainDialog(activity);
            // With the cancel button hidden, the user leaves the dialog only through its confirm
            // action, which returns the user to the caller.
            mainDialog.setCancelVisible(false);
            mainDialog.showTitle(getString(R.string.member_pay_success_title));
            mainDialog.showContent(getString(R.string.member_pay_success_content, selectedPrice.getTitle()));
            mainDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    // The host activity receives the updated userInfo as the "data" extra with
                    // RESULT_OK, and then it finishes.
                    Intent intent = new Intent();
                    intent.putExtra("data", userInfo);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

                @Override
                public void cancel() {

                }
            });
            // When the view is still bound, the dialog is posted to show 150 ms later; after
            // unbind rvPrice is null, so the dialog shows at once.
            if (rvPrice != null) {
                rvPrice.postDelayed(()->{
                    if (mainDialog!=null)mainDialog.show();
                },150);
            } else {
                mainDialog.show();
            }
        } else if (requestType == PaymentHelper.cancelCode) {
            ToastUtil.showToastBottom(activity, "支付取消！");
        } else {
            ToastUtil.showToastBottom(activity, "支付失败！");
        }
    }

    /**
     * User-based events fire only when userInfo is non-null; an isNew of 1 picks the "new_"
     * variant of each name. A plan key outside the second switch, such as "sevenDay", sends an
     * empty member label. The eventCode events below fire even when userInfo is null.
     */
    public final void trackRechargeSuccess() {
        if (userInfo != null) {
            UmengAnalyticsReporter.onEvent(App.getInstance(), userInfo.getIsNew() == 1 ? "today_new_male_recharge_number" : "today_male_recharge_number");
            UmengAnalyticsReporter.onEvent(App.getInstance(), "today_male_recharge_total");

            switch (rechargeCode) {
                case 65:
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_detail_private_recharge_success" : "male_detail_private_recharge_success");
                    break;
                case 66:
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_detail_account_recharge_success" : "male_detail_account_recharge_success");
                    break;
                case 67:
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_detail_album_recharge_success" : "male_detail_album_recharge_success");
                    break;
                case 88:
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_recharge_success" : "male_publish_dynamic_recharge_success");
                    break;
                case 89:
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_publish_appointment_recharge_success" : "male_publish_appointment_recharge_success");
                    break;
                case 96:
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_sign_up_recharge_success" : "male_sign_up_recharge_success");
                    break;
            }

            String member = "";
            switch (selectedPrice.getKey()) {
                case "oneMonth":
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_recharge_one_months_success" : "male_recharge_one_months_success");
                    member = "一个月";
                    break;
                case "halfMonth":
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_recharge_half_a_months_success" : "male_recharge_half_a_months_success");
                    member = "半个月";
                    break;
                case "threeMonth":
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_recharge_three_months_success" : "male_recharge_three_months_success");
                    member = "三个月";
                    break;
                case "sixMonth":
                    UmengAnalyticsReporter.onEvent(activity, userInfo.getIsNew() == 1 ? "new_male_recharge_six months_success" : "male_recharge_six months_success");
                    member = "六个月";
                    break;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("member", member);
            UmengAnalyticsReporter.onEventObject(activity, userInfo.getIsNew() == 1 ? "new_male_enter_member_center_pay_success" : "male_enter_member_center_pay_success", map);
        }

        // The codes 5, 8, 9 and 10 share the community event, and 21 and 52 share the visitor
        // event.
        switch (eventCode) {
            case 1:
                UmengAnalyticsReporter.onEvent(activity, "user_center_member_recharge_success");
                break;
            case 5:
            case 8:
            case 9:
            case 10:
                UmengAnalyticsReporter.onEvent(activity, "community_recharge_success");
                break;
            case 21:
            case 52:
                UmengAnalyticsReporter.onEvent(activity, "user_center_visitor_recharge_success");
                break;
            case 7:
                UmengAnalyticsReporter.onEvent(activity, "user_detail_banner_recharge_success");
                break;
            case 22:
                UmengAnalyticsReporter.onEvent(activity, "home_list_banner_recharge_success");
                break;
            case 23:
                UmengAnalyticsReporter.onEvent(activity, "home_suspension_banner_recharge_success");
                break;
        }
    }

    /**
     * The first nine characters stay plain, and the colour and click spans run from index 9 to the
     * end of the text. Changing the text therefore needs that index changed with it.
     */
    public final void setupAgreement() {
        String agreementPrefix = "成为会员即表示同意甜颜觅友会员协议";
        SpannableString ss2 = new SpannableString(agreementPrefix);

        // 颜色
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.themeColor)),
                9, ss2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 协议点击跳转
        ss2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengAnalyticsReporter.reportSimple("Vip协议查看", 1329);
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                // The agreement address is the "urlMember" value from MmkvStore; when that is
                // missing, it is a fixed path on the Retrofit base URL.
                intent.putExtra("protocol", MmkvStore.getStringOr("urlMember", RetrofitClient.baseUrl + "privacy/tymy/member.html"));
                intent.putExtra("title", "会员协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 9, ss2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvVipContent.setText(ss2);

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvVipContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void trackStayTime() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("stay_time", (System.currentTimeMillis() - enterTime) / 1000L);
        UmengAnalyticsReporter.reportEvent("会员页停留", 7303, map);
    }

    /**
     * Does nothing when the fragment is detached; the dialog is created once and then reused.
     */
    public final void showVerifyDialog() {
        if (getActivity() == null) {
            return;
        }
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 1);
        }
        verifyDialog.show();
    }

    // 只持有页面的弱引用，页面已被回收时忽略价格结果
    public static class PriceConsumer implements Consumer<MemberPrice> {
        /**
         * Only a weak reference is kept, so a pending request does not hold the fragment in
         * memory.
         */
        public WeakReference<MemberCenterFragment> fragmentRef;

        public PriceConsumer(MemberCenterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(MemberPrice response) {
            // The response is dropped when the fragment has already been collected.
            if (fragmentRef != null && fragmentRef.get() != null) {
                MemberCenterFragment fragment = fragmentRef.get();
                fragment.dismissLoadingDialog();

                fragment.payType = response.getType();

                fragment.showVipBanner(response);

                MemberPrice.HelpConfigBean helpConfig = response.helpConfig;
                if (helpConfig != null && helpConfig.switchX == 1) {
                    fragment.orderType = helpConfig.orderType;
                }

                fragment.shareConfig = response.shareConfig;

                // isRec becomes true as soon as any plan's original monthly average differs from
                // its current one. For example, plans with 30/30 and 60/45 give true, so the
                // adapter gets 1.
                boolean isRec = false;
                if (response.getList() != null && !response.getList().isEmpty()) {
                    for (MemberPrice.ListBean item : response.getList()) {
                        if (item.getOrigin_average_month_cash() != item.getAverage_month_cash()) {
                            isRec = true;
                            break;
                        }
                    }
                }
                fragment.priceAdapter.updateData(response.getList(), fragment.userInfo.getIsVip() == 1, isRec ? 1 : 0);

                // Posted so the scroll to the recommended row runs after the adapter's new data
                // has been laid out.
                fragment.rvPrice.post(() -> fragment.rvPrice.scrollToPosition(fragment.priceAdapter.getRecommendedIndex()));

                // Both transitions start before the next layout pass, so the list items animate in
                // while the parent container resizes.
                TransitionManager.beginDelayedTransition(fragment.rvPrice, new Explode());
                TransitionManager.beginDelayedTransition((ViewGroup) fragment.rvPrice.getParent(), new ChangeBounds());
            }
        }
    }
}
