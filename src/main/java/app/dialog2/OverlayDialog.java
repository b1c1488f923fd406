/*
 * Dialog that shares one full-size OverlayView with the host activity's decor view and drives it
 * through its own lifecycle: create() on onCreate, show() on attach when enabled, and hide() on
 * detach.
 */
package app.dialog2;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belnobex.tymy.widget.MainDialog;

public class OverlayDialog extends MainDialog {

	public OverlayView overlay;
	public boolean enabled;

	public OverlayDialog(@NonNull Activity context) {
		super(context);
		ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
		// Stops at the first OverlayView among the decor view's direct children, so dialogs on the
		// same activity reuse one overlay instead of stacking new ones.
		for (int i = 0; overlay == null && i < decorView.getChildCount(); i++) {
			if (decorView.getChildAt(i) instanceof OverlayView) {
				overlay = (OverlayView) decorView.getChildAt(i);
			}
		}
		if (overlay == null) {
			overlay = new OverlayView(context);
			// A new overlay starts fully transparent.
			overlay.setAlpha(0f);
			decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// enabled is read when the window attaches, so it must be set before show() to take
		// effect; hide() on detach runs regardless.
		if (overlay != null && enabled) {
			overlay.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (overlay != null) {
			overlay.create();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (overlay != null) {
			overlay.hide();
		}
	}

	public void setEnabled(boolean isEnable) {
		this.enabled = isEnable;
	}

	public void setContent(CharSequence content) {
		showContent(content);
	}

	/**
	 * With the free views used up, the overlay covers the page behind the dialog.
	 */
	public void setCountUsedUp(boolean usedUp) {
		setEnabled(usedUp);
	}
}
