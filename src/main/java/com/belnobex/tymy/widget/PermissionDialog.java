/*
 * A top-aligned, outside-cancelable dialog that shows one text message, as wide as the screen
 * minus 48dp; setContent fills in the text.
 */
package com.belnobex.tymy.widget;

import app.util.ScreenUtils2;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.belnobex.tymy.R;

import app.dialog2.BaseDialog2;

public class PermissionDialog extends BaseDialog2 {
    @BindView(R.id.tv_content)
    public TextView mTvContent;

    @Override
    public void initViews() {
        setGravity(Gravity.TOP);
        setWidth(ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(48.0f));
        setCanceledOnTouchOutside(true);
    }

    public PermissionDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission;
    }

    /**
     * Needs the views bound, because it writes to mTvContent. A null string leaves the view empty.
     */
    public void setContent(String s) {
        mTvContent.setText(s);
    }
}
