/*
 * Screen for applying for an invitation code. The user picks an information channel from a
 * ChannelDialog; a tap on tv_login then posts the application, and on success a second request
 * fetches a free code. The picked channel flows into tvChannel, whose text submitInvite reads.
 * Success of the post calls onInviteSuccess, which starts requestFreeCode, and a non-empty code is
 * returned to the caller as the activity result under free_invite_code before the screen closes.
 * Each request's Disposable is added to the inherited disposables, and each failure hides loading
 * and shows a toast.
 */
package com.belnobex.tymy.activity.juyuan;

import app.api2.ApiService;
import app.dialog.ChannelDialog;
import app.util2.ToastUtil;

import io.reactivex.disposables.Disposable;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.bean.respond.ReceiveFreeCodeBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

import io.reactivex.functions.Consumer;

public class InvitationCodeActivity2 extends BaseActivity {
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.edt_chengshi)
    public EditText edtChengshi;
    @BindView(R.id.tv_channel)
    public TextView tvChannel;
    @BindView(R.id.edt_wexin)
    public EditText edtWexin;
    @BindView(R.id.edt_weijian)
    public EditText edtWeijian;
    @BindView(R.id.tv_login)
    public TextView tvLogin;

    /**
     * Created in initChannelPicker after binding; its listener passes the picked channel to
     * setChannelText.
     */
    public ChannelDialog channelPicker;
    public String channel;  // 选择的信息渠道

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitationcode2);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because initChannelPicker writes to titleTv.
        initChannelPicker();
    }

    public final void initChannelPicker() {
        titleTv.setText("申请邀请码");
        channelPicker = new ChannelDialog(this);
        channelPicker.setListener(channel -> setChannelText(channel));
    }

    /**
     * Keeps the label and the channel field in step; submitInvite reads the label, not the field.
     */
    private void setChannelText(String channel) {
        tvChannel.setText(channel);
        this.channel = channel;
    }


    @OnClick({R.id.back_img, R.id.tv_channel, R.id.tv_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_channel:
                channelPicker.show();
                break;
            case R.id.tv_login:
                submitInvite();
                break;
        }
    }

    /**
     * 申请邀请码提交
     */
    public final void submitInvite() {
        // An empty or whitespace-only label means no channel has been picked yet, so a toast is
        // shown and nothing is sent.
        String channel = tvChannel.getText().toString().trim();
        if (TextUtils.isEmpty(channel)) {
            ToastUtils.show("请选择信息渠道");
            return;
        }

        // A TreeMap keeps the parameters sorted by key, so they reach postUserData as chnnelType,
        // cityName, type. The city name and type are fixed values; only the channel comes from the
        // user.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("cityName", "深圳");
        params.put("chnnelType", channel);
        params.put("type", "0");
        Disposable disposable = ApiService.getInstance()
                .postUserData(params)
                .subscribe(o -> onInviteSuccess(InvitationCodeActivity2.this), submitErrorHandler);
        disposables.add(disposable);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Second request of the flow, started here only from onInviteSuccess. Its result goes to
     * ReceiveFreeCodeCallback and its failure goes to receiveErrorHandler.
     */
    public final void requestFreeCode() {
        Disposable disposable = ApiService.getInstance()
                .fetchReceiveFreeCode()
                .subscribe(new ReceiveFreeCodeCallback(this), receiveErrorHandler);
        disposables.add(disposable);
    }

    /**
     * Holds the activity through a WeakReference, so a response that arrives after the activity
     * has been collected is dropped instead of keeping it alive. With a non-empty inviteCode it
     * sets RESULT_OK with the code under free_invite_code and finishes. A null or empty code shows
     * a failure toast and leaves the screen open.
     */
    public static class ReceiveFreeCodeCallback implements Consumer<ReceiveFreeCodeBean> {
        public WeakReference<InvitationCodeActivity2> activityRef;

        public ReceiveFreeCodeCallback(InvitationCodeActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ReceiveFreeCodeBean receiveFreeCodeBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            InvitationCodeActivity2 activity = activityRef.get();
            if (!TextUtils.isEmpty(receiveFreeCodeBean.inviteCode)) {
                Intent intent = new Intent();
                intent.putExtra("free_invite_code", receiveFreeCodeBean.inviteCode);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                ToastUtils.show("提交失败，请重试！");
            }
        }
    }

    /**
     * Error consumer for the application post. It shows the exception's message at the bottom of
     * the screen, or a generic failure text when the message is null or empty.
     */
    public ApiCallback submitErrorHandler = new ApiCallback("/z3/arvfs/urhfag") {
        @Override
        public void onError(ForestException e) {
            InvitationCodeActivity2.this.hideLoading();
            String message = e.getMessage();
            ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "提交失败!" : message);
        }
    };

    /**
     * Error consumer for the free-code request; it works like submitErrorHandler but uses its own
     * fallback text when the message is empty.
     */
    public ApiCallback receiveErrorHandler = new ApiCallback("/z3/arvfs/urhfag") {
        @Override
        public void onError(ForestException e) {
            InvitationCodeActivity2.this.hideLoading();
            String message = e.getMessage();
            ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "邀请码已经在路上，马上抵达" : message);
        }
    };

    // After the application is submitted, fetch the free invitation code
    public static void onInviteSuccess(InvitationCodeActivity2 activity) {
        activity.requestFreeCode();
    }
}
