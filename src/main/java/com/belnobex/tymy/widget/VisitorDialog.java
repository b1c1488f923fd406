/*
 * A dialog from dialog_visitor that shows a round head image, a title and one or two confirm
 * buttons. The constructor inflates and binds the views, wires the cancel view to dismiss,
 * switches to the female title when sex is 1, and sets the width to 280 dp. show and dismiss act
 * only while the owning activity is alive, and repeated calls do nothing. Callers then fill in
 * content with showInfo or loadHead and attach listeners to the confirm buttons. The second button
 * keeps the visibility the layout gives it until setConfirm2Text shows it.
 */
package com.belnobex.tymy.widget;

import app.util2.ImageLoader;
import app.util.ScreenUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnobex.tymy.R;

public class VisitorDialog extends Dialog {
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.confirm)
    public Button mConfirm;
    @BindView(R.id.confirm2)
    public Button mConfirm2;
    @BindView(R.id.cancel)
    public View mCancel;
    /**
     * Used for the lifecycle checks in show and dismiss, and as the context Glide loads into.
     */
    public Activity activity;

    public VisitorDialog(Activity activity, int sex) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        View decorView = LayoutInflater.from(activity).inflate(R.layout.dialog_visitor, null);
        setContentView(decorView);
        // Must run before the next lines, which use the bound fields.
        ButterKnife.bind(this, decorView);
        mCancel.setOnClickListener(this::onCancelClick);
        // Any other sex value keeps the title the layout provides.
        if (sex == 1) {
            mTvTitle.setText(R.string.visitor_empty_female_dialog_title);
        }
        // Only touches outside the dialog are blocked from closing it; the back key is not changed
        // here.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // With no window the constructor returns early, and the width stays whatever the theme
        // gives.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils2.dpToPx(280.0F);
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Skipped once the activity is destroyed. Dismissing a hidden dialog does
        // nothing, so callers need not check state first.
        if (activity != null && !activity.isDestroyed()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    @Override
    public void show() {
        // Skipped once the activity is finishing or destroyed. Showing an already visible dialog
        // does nothing.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    public void setConfirm2Text(CharSequence charSequence) {
        // Setting text also makes the button visible.
        mConfirm2.setVisibility(View.VISIBLE);
        mConfirm2.setText(charSequence);
    }

    public void showInfo(String avaPath, String title, String btnText) {
        mTvTitle.setText(title);
        mConfirm.setText(btnText);
        // The image load is tied to the activity and uses the shared rounded options.
        Glide.with(activity)
                .load(avaPath)
                .apply(ImageLoader.getDefaultRoundedOptions())
                .into(mIvHead);
    }


    private void onCancelClick(View view) {
        dismiss();
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
    }

    /** Same as showInfo. */
    public void setContent(String avaPath, String title, String btnText) {
        showInfo(avaPath, title, btnText);
    }

    /** Same as setConfirmClickListener. */
    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setConfirm2ClickListener(View.OnClickListener listener) {
        mConfirm2.setOnClickListener(listener);
    }

    /**
     * Loads only the head image and leaves the title and button text as they are.
     */
    public void loadHead(String avaPath) {
        Glide.with(activity)
                .load(avaPath)
                .apply(ImageLoader.getDefaultRoundedOptions())
                .into(mIvHead);
    }
}
