/*
 * Shows a modal form that collects a city and a "where did you hear of us" channel and hands both
 * to a listener. The constructor inflates the layout, binds fields and click handling through
 * ButterKnife and sizes the window. Tapping the channel field reveals an option list; picking an
 * option copies its text into the field and hides the list. Confirm checks both values before
 * calling the listener and closing.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;

public class ApplyInvitaionCodeDialog extends Dialog {

    @BindView(R.id.et_city)
    public EditText mEtCity;
    @BindView(R.id.tv_channel)
    public TextView mTvChannel;
    @BindView(R.id.tv_channel2)
    public TextView mTvChannel2;
    @BindView(R.id.ll_list)
    public LinearLayout mLlList;
    public Activity activity;
    public View rootView;
    public OnConfirmListener confirmListener;

    public ApplyInvitaionCodeDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_apply_invitaion_code, null);
        }

        // Binding runs on the inflated root before it becomes the content view, so fields and
        // click handlers are ready before the first show.
        ButterKnife.bind(this, rootView);

        setCanceledOnTouchOutside(false);
        setContentView(rootView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // screen width minus a 40dp margin on each side
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: if dpToPx(40) returns 120 on a 1080-pixel-wide screen, the dialog is 1080 - 240
        // = 840 pixels wide.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels - ScreenUtils2.dpToPx(40.0F) * 2;
        window.setAttributes(layoutParams);

    }

    @Override
    public void dismiss() {
        // Calls are skipped once the activity is finishing, and the isShowing check makes repeated
        // dismiss calls harmless.
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        // Does nothing after the activity starts finishing or while the dialog is already visible,
        // so a second call does not reopen it.
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @OnClick({R.id.confirm, R.id.btn_close, R.id.tv_channel, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.confirm: {
                // City is checked before channel, so with both empty only the city prompt appears
                // and the listener is not called.
                String city = mEtCity.getText().toString();
                if (TextUtils.isEmpty(city)) {
                    ToastUtil.showToastBottom(App.getInstance(), "请输入所在城市");
                    return;
                }
                String channel = mTvChannel.getText().toString();
                if (TextUtils.isEmpty(channel)) {
                    ToastUtil.showToastBottom(App.getInstance(), "请输入从哪里知道我们的");
                    return;
                }
                // With no listener set the values are dropped, but the dialog still closes.
                if (confirmListener != null) {
                    confirmListener.onConfirm(city, channel);
                }
                dismiss();
            }
            break;

            case R.id.tv_1:
            case R.id.tv_2:
            case R.id.tv_3:
            case R.id.tv_4:
            case R.id.tv_5:
            case R.id.tv_6:
            case R.id.tv_7: {
                // Each option is a text view whose label becomes the channel value that confirm
                // reads.
                TextView textView = (TextView) view;
                String name = textView.getText().toString();
                mTvChannel.setText(name);
                mTvChannel.setText(name);
                mLlList.setVisibility(View.GONE);
            }
            break;
            case R.id.tv_channel: {
                // Reopens the option list; it stays visible until an option is picked.
                mLlList.setVisibility(View.VISIBLE);
            }
            break;


        }

    }

    public interface OnConfirmListener {
        void onConfirm(String city, String channel);
    }
}
