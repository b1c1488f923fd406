/*
 * Abstract base for dialogs whose layout comes from the subclass. The constructor inflates
 * getLayoutId(), binds views with ButterKnife, calls initViews(), and then sizes and positions the
 * window from width, height and gravity. show() and dismiss() skip the call when the host activity
 * is finishing or destroyed, or when the dialog is already in the requested state.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

public abstract class BaseDialog2 extends Dialog {

    public Activity activity;
    /**
     * Defaults are 280dp wide, wrap-content high and centered. These initializers run after
     * super() and before the constructor body reads them.
     */
    public int width = ScreenUtils2.dpToPx(280);
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int gravity = Gravity.CENTER;

    public BaseDialog2(@NonNull Activity activity) {
        this(activity, R.style.CommonDialogTheme);
    }

    @Override
    public void dismiss() {
        if (activity != null
                && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed() && !isShowing()) {
            super.show();
        }
    }

    public BaseDialog2(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        activity = context;
        // getLayoutId() and initViews() run inside this constructor, before any subclass field
        // initializers, so they must not depend on subclass fields.
        View contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(contentView);
        // Binding comes before initViews(), so bound views are ready there.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        initViews();
        Window window = this.getWindow();
        if (window == null) {
            return;
        }

        window.setGravity(gravity);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = width;
        attributes.height = height;
        window.setAttributes(attributes);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * Only updates the field; no window call is made here.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
