/*
 * Shows a dialog that displays bound withdrawal account details (name, account and card id) and
 * reports which of its two buttons was pressed. The caller sets a ProgressCallback with
 * setListener and fills the text through setBindInfo once the views are bound. Clicks on the left,
 * right and cancel views all reach onClick, which dismisses first and then reports 0 for the left
 * view or 1 for the right one, while the cancel view only dismisses.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnobex.tymy.R;

import app.widget.ProgressCallback;

import app.dialog2.BaseDialog2;

public class BindWithdrawDialog extends BaseDialog2 {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_left)
    public TextView mTvLeft;
    @BindView(R.id.tv_right)
    public TextView mTvRight;

    @BindView(R.id.tv_withdraw_bind_name)
    public TextView tvWithdrawBindName;

    @BindView(R.id.tv_withdraw_bind_account)
    public TextView tvWithdrawBindAccount;

    @BindView(R.id.tv_withdraw_bind_card_id)
    public TextView tvWithdrawBindCardId;

    /**
     * Receives 0 or 1 from onClick; it may stay null, in which case clicks only dismiss the
     * dialog.
     */
    public ProgressCallback listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_withdraw;
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.tv_right, R.id.tv_left, R.id.cancel})
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_left:
                if (listener != null) {
                    listener.onProgress(0);
                }
                break;
            case R.id.tv_right:
                if (listener != null) {
                    listener.onProgress(1);
                }
                break;
        }
    }

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    /**
     * An empty or null argument leaves the matching view's current text as it is rather than
     * clearing it, so values can be filled in over several calls.
     */
    public void setBindInfo(String wxAccount, String wxName, String idCard) {
        if (!TextUtils.isEmpty(wxAccount)) {
            tvWithdrawBindAccount.setText(wxAccount);
        }
        if (!TextUtils.isEmpty(wxName)) {
            tvWithdrawBindName.setText(wxName);
        }
        if (!TextUtils.isEmpty(idCard)) {
            tvWithdrawBindCardId.setText(idCard);
        }
    }

    public BindWithdrawDialog(@NonNull Activity activity) {
        super(activity);
    }
}
