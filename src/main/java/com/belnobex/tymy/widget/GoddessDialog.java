package com.belnobex.tymy.widget;

import app.util2.ToastUtil;
import app.util.ScreenUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.R;

/**
 * Input dialog that hands trimmed, non-empty text to the listener.
 */
public class GoddessDialog extends Dialog {
    @BindView(R.id.et_input)
    public EditText mEtInput;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.cancel)
    public View mCancel;
    @BindView(R.id.confirm)
    public Button mConfirm;

    public OnConfirmListener listener;

    public Activity activity;

    public interface OnConfirmListener {
        void onConfirm(String input);
    }

    /**
     * An OnConfirmListener that receives the text in onClick.
     */
    public interface ConfirmListener extends OnConfirmListener {
        void onClick(String input);

        @Override
        default void onConfirm(String input) {
            onClick(input);
        }
    }

    public GoddessDialog(Activity _activity) {
        super(_activity, R.style.CommonDialogTheme);
        activity = _activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_goddess, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Back key and outside touches do not close it, so only the cancel and confirm buttons
        // can.
        setCancelable(false);

        Window win = getWindow();
        if (null == win) {
            return;
        }

        WindowManager.LayoutParams lp = win.getAttributes();

        lp.width = ScreenUtils2.dpToPx(280);
        win.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Skipped once the activity is destroyed, and when the dialog is not showing.
        if (null != activity && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                String input = mEtInput.getText().toString().trim();
                // Whitespace-only input counts as empty. The hint is shown as a toast and the
                // dialog stays open.
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.showToastCenter(activity, mEtInput.getHint().toString());
                    return;
                }
                // The listener may be null, and the dialog still closes.
                if (null != listener) {
                    listener.onConfirm(input);
                }
                dismiss();
                break;
            default:break;
        }
    }

    @Override
    public void show() {
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setConfirmListener(int code ,OnConfirmListener listener) {
        this.listener = listener;
    }
}
