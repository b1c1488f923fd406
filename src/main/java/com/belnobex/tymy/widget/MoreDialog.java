/*
 * Bottom action sheet offering remark, report, a blacklist toggle and cancel. Each tap is
 * forwarded to a MoreActionListener and then closes the dialog. The black view's tag holds the
 * current blacklist state: setBlacklisted sets it and a tap reads it back, so the state must be
 * set before the black row is tapped. A second constructor accepts the OnMoreActionListener shape
 * and wraps it.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.R;

public class MoreDialog extends Dialog {

    @BindView(R.id.black)
    public TextView mBlack;

    /**
     * Receives every tap. onViewClicked calls it without a null check.
     */
    public MoreActionListener listener;
    public View contentView;
    public Activity activity;

    public MoreDialog(@NonNull Activity context,  MoreActionListener actionListener) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        // contentView is still null at this point of construction, so each dialog inflates its own
        // layout.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_personal_detail_more, null);
        }
        this.listener = actionListener;
        // Binding here comes before setContentView, which works because the views are looked up in
        // contentView directly.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        Window window = getWindow();
        // Without a window, the size, gravity and animation steps are skipped.
        if (window == null) return;
        window.setLayout(ScreenUtils2.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.main_menu_anim_style);

    }

    public MoreDialog(@NonNull Activity context, OnMoreActionListener actionListener) {
        // Wraps the listener with adapt, so the rest of the class deals only with
        // MoreActionListener.
        this(context, adapt(actionListener));
    }

    /**
     * Forwards the MoreActionListener calls to an OnMoreActionListener; onBlackToggle becomes
     * onBlacklist.
     */
    private static MoreActionListener adapt(OnMoreActionListener l) {
        return new MoreActionListener() {
            @Override
            public void onRemark() {
                l.onRemark();
            }

            @Override
            public void onReport() {
                l.onReport();
            }

            @Override
            public void onBlackToggle(boolean isBlacklisted) {
                l.onBlacklist(isBlacklisted);
            }

            @Override
            public void cancel() {
                l.cancel();
            }
        };
    }

    /** Same as setBlacklisted. */
    public void setBlackStatus(boolean isBlacklisted) {
        setBlacklisted(isBlacklisted);
    }

    /**
     * The Boolean tag is what onViewClicked passes on, so the label and the reported state come
     * from one call. After setBlacklisted(true), the label uses the _del string and a tap reports
     * true.
     */
    public void setBlacklisted(boolean isBlacklisted){
        mBlack.setTag(isBlacklisted);
        mBlack.setText(getContext().getString(isBlacklisted ? R.string.dialog_personal_detail_more_black_del : R.string.dialog_personal_detail_more_black_add));
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @OnClick({R.id.black, R.id.anonymous_remark, R.id.anonymous_report, R.id.cancel})
    public void onViewClicked(View view) {
        // Every branch is followed by dismiss, so the dialog closes after any action, including
        // cancel.
        switch (view.getId()) {
            case R.id.anonymous_remark:
                listener.onRemark();
                break;
            case R.id.anonymous_report:
                listener.onReport();
                break;
            case R.id.black:
                // Unboxes the tag. Before setBlacklisted is called the tag is null, and this line
                // throws.
                listener.onBlackToggle((Boolean) view.getTag());
                break;
            case R.id.cancel:
                listener.cancel();
                break;
        }

        dismiss();
    }



    @Override
    public void show() {
        // Shows the dialog only while the host activity is alive and the dialog is hidden.
        if (activity != null && !activity.isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }


    /**
     * onBlackToggle receives the state stored before the tap, not the toggled one.
     */
    public interface MoreActionListener {
        void onRemark();

        void onReport();

        void onBlackToggle(boolean isBlacklisted);

        void cancel();
    }

    /**
     * Same actions as MoreActionListener, with the black tap reported as onBlacklist.
     */
    public interface OnMoreActionListener {
        void onRemark();

        void onReport();

        void onBlacklist(boolean blacklisted);

        void cancel();
    }

}
