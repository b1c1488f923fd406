/*
 * A wallet menu popup with two items, built from popup_wallet_menu. A tap on either item first
 * dismisses the popup, then calls the matching WalletMenuListener method if a listener is set.
 * dismiss runs only while the activity is alive and the popup is showing. With no listener set, a
 * tap just closes the menu.
 */
package com.belnobex.tymy.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog2.SimplePopup;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.R;

public class WalletMenuPopup extends SimplePopup {
    @BindView(R.id.tv_accountDetail)
    public TextView mTvAccountDetail;
    @BindView(R.id.tv_accountChange)
    public TextView mTvAccountChange;

    public final Activity activity;

    public WalletMenuPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_wallet_menu, null);
        ButterKnife.bind(this,view);
        setContentView(view);
    }

    @Override
    public void dismiss() {
        // Skipped once the activity is destroyed, or when the popup is not showing.
        if (activity != null && !activity.isDestroyed()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @OnClick({R.id.tv_accountDetail, R.id.tv_accountChange})
    public void onClick(View view) {
        // Dismissal comes before the listener check, so the menu closes even when no listener is
        // set.
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the two ids registered above reach this method; any other id falls to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_accountDetail:
                listener.onAccountDetailClick();
                break;
            case R.id.tv_accountChange:
                listener.onAccountChangeClick();
                break;
            default:
                break;
        }
    }

    /**
     * Stays null until setOnWalletMenuListener is called.
     */
    public WalletMenuListener listener;

    public interface WalletMenuListener {
        void onAccountDetailClick();

        void onAccountChangeClick();
    }

    public void setOnWalletMenuListener(WalletMenuListener listener) {
        this.listener = listener;
    }
}
