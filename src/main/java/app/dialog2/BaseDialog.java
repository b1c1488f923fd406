/*
 * Base for bottom-anchored dialogs whose content view a subclass builds lazily. The constructor
 * records the screen size and builds a transparent, untitled Dialog around a focusable FrameLayout
 * container. show builds the content on its first call only, then displays the dialog. Back
 * presses, outside touches and explicit dismissal all reach onDismissed, which subclasses can
 * override to react before calling dismiss.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.ref.SoftReference;

public abstract class BaseDialog<V extends View> implements DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {
    public SoftReference<Activity> activityRef;
    public boolean created = false;
    public FrameLayout container;
    public Dialog dialog;
    /**
     * Pixel size of the display, read once in the constructor. updateSize uses screenWidth in
     * place of widths of 0 or -1.
     */
    public int screenHeight;
    public int screenWidth;

    public abstract V createContent();

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        onDismissed();
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN and key 4 is KEYCODE_BACK, so this fires once per back press.
        // Returning false still lets the Dialog handle the key itself.
        if (event.getAction() == 0 && keyCode == 4) {
            onBackPressed();
        }
        return false;
    }

    public BaseDialog(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
        DisplayMetrics dm = this.activityRef.get().getApplicationContext().getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        // initDialog runs inside the constructor, so it, and any override of updateSize it calls,
        // sees subclass fields still at their defaults.
        initDialog();
    }

    /**
     * A width of -1 (MATCH_PARENT) or 0 becomes the screen width in pixels, and a height of 0
     * becomes -2 (WRAP_CONTENT). For example, updateSize(0, 0) on a 1080-wide screen gives 1080 by
     * WRAP_CONTENT. Other values pass through unchanged.
     */
    public void updateSize(int width, int height) {
        if (width == -1) {
            width = this.screenWidth;
        }
        if (width == 0 && height == 0) {
            width = this.screenWidth;
            height = -2;
        } else if (width == 0) {
            width = this.screenWidth;
        } else if (height == 0) {
            height = -2;
        }
        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        this.container.setLayoutParams(layoutParams);
    }

    public final void initDialog() {
        this.container = new FrameLayout(this.activityRef.get());
        this.container.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        this.container.setFocusable(true);
        this.container.setFocusableInTouchMode(true);
        this.dialog = new Dialog(this.activityRef.get());
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        this.dialog.setOnKeyListener(this);
        this.dialog.setOnDismissListener(this);
        Window window = this.dialog.getWindow();
        if (window != null) {
            // Gravity 80 is BOTTOM. The transparent background lets the container define the
            // visible shape.
            window.setGravity(80);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Feature 1 is FEATURE_NO_TITLE, and it must be requested before setContentView.
            window.requestFeature(1);
            window.setContentView(this.container);
        }
        updateSize(this.screenWidth, -2);
    }

    public Context getContext() {
        return this.dialog.getContext();
    }

    public Window getWindow() {
        return this.dialog.getWindow();
    }

    public boolean onBackPressed() {
        onDismissed();
        return false;
    }

    public final void show() {
        // After the first show the container keeps its content, so createContent and
        // onContentReady run only once per instance.
        if (this.created) {
            this.dialog.show();
            onShown();
            return;
        }
        onBeforeShow();
        V view = createContent();
        setContent(view);
        onContentReady(view);
        this.created = true;
        this.dialog.show();
        onShown();
    }

    public void setContent(View view) {
        this.container.removeAllViews();
        this.container.addView(view);
    }

    public void onContentReady(V v) {
    }

    public void onBeforeShow() {
    }

    public void onShown() {
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    public void onDismissed() {
        dismiss();
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }
}
