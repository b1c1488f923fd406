/*
 * A centered, undimmed loading spinner with an optional hint line, built on one inflated view.
 * init() builds and sizes the window. setHintText() both updates the hint and shows the dialog if
 * it is hidden, and setProgress() goes through it. dismiss() hides the spinner before closing and
 * returns early when the host is a finishing Activity.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.materialprogressview.MaterialProgressView;

import app.util.ScreenUtils2;

/**
 * 加载动画
 */

public class LoadingDialog extends Dialog {

	public View view;
	public TextView hintText;
	public MaterialProgressView progressView;

	public Context hostContext;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_loading_theme);
        // The 120 by 120 size is in dp, and the dialog stays open on outside taps.
        init(context, 120, 120, false);
    }

	/**
	 * 支持不同尺寸大小的调整（固定大小）
	 *
	 * @param context
	 */
	public final void init(Context context, int width, int height, boolean canceledOnTouchOutside) {
		// A repeated init() call keeps the inflated view and only re-finds its children and
		// reapplies size and flags.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_view, null);
		}
		hostContext = context;

		hintText = view.findViewById(R.id.loadingHintText);
		progressView = view.findViewById(R.id.progress_view);
		progressView.setColorSchemeColors(new int[]{ContextCompat.getColor(hostContext, R.color.white)});
		setContentView(view);
		Window window = this.getWindow();
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams attributes = window.getAttributes();
		float density = ScreenUtils2.getDensity();
		if (width > 0) {
			// Non-positive sizes leave the window default; e.g. 120 at density 3.0 gives 360px.
			attributes.width = (int) (width * density);
		}
		if (height > 0) {
			attributes.height = (int) (height * density);
		}
		attributes.gravity = Gravity.CENTER;
		// 除去遮罩层
		window.setDimAmount(0);
		window.setAttributes(attributes);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}


	// 重载dismiss方法,防止Actvitiy Destroy后,导致Dialog报错
	@Override
	public void dismiss() {

		if (hostContext != null && isShowing()) {
			Context context = hostContext;
			if (context instanceof Activity) {
				// With a finishing Activity as host, the call returns without closing the dialog.
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			//Activity不为空时，再Dismiss
			if (progressView != null) {
				progressView.setVisibility(View.INVISIBLE);
			}
			super.dismiss();
		}
	}

	public void setHintText(String info) {
		if (hintText != null) {
			if (!TextUtils.isEmpty(info)) {
				hintText.setText(info);
				hintText.setVisibility(View.VISIBLE);
				hintText.setTextColor(App.getInstance().getResources().getColor(R.color.white));
			} else {
				// A null or empty hint hides the line entirely rather than leaving a blank gap.
				hintText.setVisibility(View.GONE);
			}
		}
		// Shows the dialog if it is hidden, so every hint update also brings it up, unless the
		// host Activity is finishing.
		if (hostContext != null && !isShowing()) {
			Context context = hostContext;
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			//Activity不为空时，再modal
			if (progressView != null) {
				progressView.setVisibility(View.VISIBLE);
			}
			super.show();
		}
	}

	/**
	 * Shows an upload's progress as the hint, e.g. "35%".
	 */
	public void setProgress(int progress) {
		setHintText(progress + "%");
	}
}
