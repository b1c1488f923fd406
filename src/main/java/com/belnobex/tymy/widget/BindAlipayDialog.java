/*
 * Collects an Alipay account, a real name and an ID card number, checks them, and hands them to a
 * ConfirmListener. The constructor inflates and binds the form, blocks dismissal by outside touch,
 * and removes CJK ideographs from the account field as the user types. fillFromAccountText
 * pre-fills account and name from one combined string. Confirm runs validateInput, and only on
 * success calls the listener and closes.
 */
package com.belnobex.tymy.widget;

import app.util2.ToastUtil;
import app.util.ScreenUtils2;
import app.util.NameFormatUtil;

import app.widget.SimpleTextWatcher;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;

public class BindAlipayDialog extends Dialog {
    @BindView(R.id.et_account)
    public EditText mEtAccount;
    @BindView(R.id.et_name)
    public EditText mEtName;
    @BindView(R.id.et_card_id)
    public EditText mEtCardId;

    public View contentView;
    public Activity activity;
    public ConfirmListener confirmListener;

    public BindAlipayDialog(@NonNull Activity context, ConfirmListener listener) {
        super(context, R.style.CommonDialogTheme);
        this.activity = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bind_alipay, null);
        }
        confirmListener = listener;

        // Binds against the inflated view before it becomes the content, so the fields can be used
        // at once.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        // Strip CJK characters from the account input
        mEtAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char ch = s.charAt(i);
                        // The range is the CJK Unified Ideographs block, U+4E00 to U+9FFF.
                        if (ch >= '\u4E00' && ch <= '\u9FFF') {
                            // Deleting edits the Editable in place, which fires the watcher again
                            // on the shortened text.
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });

        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen minus 40 units on each side, converted through spToPx.
        lp.width = ScreenUtils2.getScreenWidth() - ScreenUtils2.spToPx(40.0F) * 2;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Expects "account(name)" with ")" as the last character: "acct(name)" has "(" at 4 and ")" at
     * 9, which is length - 1, giving account "acct" and name "name". Null input, a "(" that is
     * missing or at index 0, or a first ")" elsewhere clears both fields.
     */
    public void fillFromAccountText(String accountText) {
        if (accountText != null) {
            int startIndex = accountText.indexOf("(");
            if (startIndex > 0) {
                int endIndex = accountText.indexOf(")");
                if (endIndex == accountText.length() - 1) {
                    mEtAccount.setText(accountText.substring(0, startIndex));
                    mEtName.setText(accountText.substring(startIndex + 1, endIndex));
                    return;
                }
            }
        }

        mEtAccount.setText("");
        mEtName.setText("");
    }

    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Field text is taken as typed, untrimmed, so spaces count as input.
                final String account = mEtAccount.getText().toString();
                final String name = mEtName.getText().toString();
                final String cardId = mEtCardId.getText().toString();

                if (validateInput(account, name, cardId)) {
                    // The listener must be set; the dialog closes only after it returns.
                    confirmListener.onConfirm(account, name, cardId);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            super.show();
        }
    }

    /**
     * Checks in order and stops at the first failure with its own toast: empty account, empty
     * name, empty card number, then the card format via NameFormatUtil.isIdCardValid. Returns true
     * only when every check passes.
     */
    public final boolean validateInput(String account, String name, String cardId) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入支付宝帐号");
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入姓名");
            return false;
        }

        if (TextUtils.isEmpty(cardId)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入身份证号");
            return false;
        }

        if (!NameFormatUtil.isIdCardValid(cardId)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入正确的身份证号");
            return false;
        }

        return true;
    }

    public interface ConfirmListener {
        void onConfirm(String account, String name, String cardId);
    }
}
