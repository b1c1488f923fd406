/*
 * Bottom dialog for a membership top-up: it shows an amount, lists the payment methods the server
 * has enabled, and passes the pay-now tap to the caller. The constructor inflates the layout,
 * binds the views and attaches the PaymentAdapter. It then sizes the window and starts the pay-way
 * request, whose result fills the adapter later. The caller sets the amount, shows the dialog
 * through showHelp, and reads getSelectedPayment when its PayNowListener fires. Both buttons close
 * the dialog afterward.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.PaymentAdapter;
import com.belnobex.tymy.bean.PayWaySwitchBean;
import com.belnobex.tymy.bean.Payment;
import com.belnobex.tymy.exception.ForestException;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiService;

import app.subscriber.ApiCallback;

//充值流程 会员充值 发起支付
public class MemberCenterPayDialog extends Dialog {

    /**
     * Set by ButterKnife.bind in the constructor through MemberCenterPayDialog_ViewBinding, and
     * null before that call.
     */
    @BindView(R.id.tv_payMoney)
    public TextView mTvPayMoney;
    @BindView(R.id.rv_payment)
    public RecyclerView mRvPayment;
    @BindView(R.id.tv_help)
    public TextView mTvHelp;
    public View contentView;
    public Activity activity;
    /**
     * Created once in the constructor; loadPaymentMethods, setPaymentEnabled and
     * getSelectedPayment all use this one instance.
     */
    public final PaymentAdapter paymentAdapter;
    /**
     * onViewClicked calls this without a null check, so the constructor needs a non-null listener.
     */
    public PayNowListener listener;

    public MemberCenterPayDialog(@NonNull Activity context,  PayNowListener payNowListener) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        // contentView is still null at this point of construction, so each new dialog inflates its
        // own layout.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_member_center_pay, null);
        }
        setContentView(contentView);
        // Binding must come before the adapter lines, because mRvPayment stays null until bind
        // assigns it.
        ButterKnife.bind(this, contentView);
        paymentAdapter = new PaymentAdapter(context);
        mRvPayment.setAdapter(paymentAdapter);
        mRvPayment.setLayoutManager(new LinearLayoutManager(context));
        listener = payNowListener;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // If the dialog has no window, the constructor returns before requestPayWays, so the
        // payment list stays empty.
        if (window == null) {
            return;
        }
        // The dialog is full screen width, wraps its content in height and sits at the bottom
        // edge.
        window.setLayout(ScreenUtils2.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.main_menu_anim_style);

        // This runs last, after the adapter is attached, so a result that arrives later has an
        // adapter to fill.
        requestPayWays();
    }

    /**
     * Keeps only entries whose switch value is 1 and maps each known pay-type string to a Payment
     * code with an icon and label. For example, "yplAli" becomes type 4 with the zhifubao icon.
     * Unknown strings are dropped. A null list leaves the adapter untouched, while a list with
     * nothing enabled sets an empty list.
     */
    private void loadPaymentMethods(PayWaySwitchBean payWays) throws Exception {
        List<PayWaySwitchBean.PayTypeSwitchBean> lists = payWays.getPayTypeSwitch();
        if (lists != null) {
            List<Payment> payments = new ArrayList<>();
            for (PayWaySwitchBean.PayTypeSwitchBean list : lists) {
                if (list.getSwitchX() == 1) {


                    if ("wp".equals(list.getPayType()))
                        payments.add(new Payment(1, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));

                    else if ("yplWx".equals(list.getPayType()))
                        payments.add(new Payment(5, R.mipmap.icon_payment_weixin, App.getInstance().getString(R.string.payment_weixin)));
                    else if ("ap".equals(list.getPayType()))
                        payments.add(new Payment(0, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    else if ("yplAli".equals(list.getPayType()))
                        payments.add(new Payment(4, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));
                    else if ("ymd".equals(list.getPayType()))
                        payments.add(new Payment(3, R.mipmap.icon_payment_zhifubao, App.getInstance().getString(R.string.payment_zhifubao)));

                }

            }
            paymentAdapter.setData(payments);
        }
    }


    @Override
    public void dismiss() {
        // Dismisses only while the host activity is alive and the dialog is on screen. Calls made
        // after the activity starts finishing, and repeated calls, do nothing.
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_pay_now})
    public void onViewClicked(View view) {
        // Both buttons reach dismiss. Only pay now notifies the listener, and it does so before
        // the dialog closes.
        switch (view.getId()) {

            case R.id.tv_pay_now:
                listener.onPayNow();
                break;
            case R.id.iv_close:
                break;
        }

        dismiss();
    }

    /**
     * 设置帮助文字下面 隐藏显示
     */
    public void showHelp(boolean is) {
        // Besides toggling the help text, this method is what shows the dialog. It calls
        // super.show only while the activity is alive and the dialog is hidden, so two calls show
        // it once.
        if (mTvHelp != null) {
            mTvHelp.setVisibility(is ? View.VISIBLE : View.GONE);
        }
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }


    public void setPayMoney(int money) {
        // For 30 this builds "￥30" and shrinks the first character, the currency sign, to 60% of
        // the text size. The int amount has no decimal part.
        SpannableString ss = new SpannableString("￥" + money);
        ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPayMoney.setText(ss);
    }


    /**
     * Forwards to the adapter, which decides what editable means for the rows.
     */
    public void setPaymentEnabled(boolean able) {
        paymentAdapter.setEditable(able);
    }


    /**
     * Returns the adapter's selected type. The caller reads it when onPayNow fires.
     */
    public int getSelectedPayment() {
        return paymentAdapter.getSelectedType();
    }


    public final void requestPayWays() {
        // The success lambda hands the result to loadPaymentMethods. Failures reach the
        // ApiCallback, whose onError here only shows a toast, so the list stays empty.
        ApiService.getInstance().fetchPayWaySwitch().subscribe(payWays -> loadPaymentMethods(payWays), new ApiCallback("/z3/kpeugsc/kpe-tpe-mtfcxo") {
            @Override
            public void onError(ForestException e) {
                ToastUtil.show(activity, "获取支付方式失败！");
            }
        });
    }


    /**
     * The caller implements this to start payment on the pay-now tap. It is called before the
     * dialog dismisses itself.
     */
    public interface PayNowListener {
        void onPayNow();
    }
}
