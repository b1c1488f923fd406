/*
 * A centered, undimmed upload spinner with a text line for progress or hints; touching outside
 * does not close it. show() and dismiss() skip a finishing Activity host and a dialog already in
 * the target state, and they toggle the spinner's visibility along with the dialog. The text
 * setters only change the label and do not show the dialog.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.materialprogressview.MaterialProgressView;

import java.util.Locale;

import app.util.ScreenUtils2;

/**
 * 加载动画
 */

public class UploadProgressDialog extends Dialog {

	public View contentView;
	public TextView hintText;
	public final MaterialProgressView progressView;

	public Context context;

    public UploadProgressDialog(@NonNull Context context) {
        super(context, R.style.dialog_upload_theme);
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upload_view, null);
		}
		this.context = context;
		hintText = contentView.findViewById(R.id.loadingHintText);
		progressView = contentView.findViewById(R.id.progress_view);
		// The spinner draws in white.
		progressView.setColorSchemeColors(new int[]{ContextCompat.getColor(this.context, R.color.white)});
		setContentView(contentView);
		Window window = this.getWindow();
		if (window == null) {
			return;
		}
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// A width and height of 120dp are written to the window's attributes object after
		// setLayout.
		attributes.width = ScreenUtils2.dpToPx(120);
		attributes.height = ScreenUtils2.dpToPx(120);
		// 除去遮罩层
		window.setDimAmount(0);

		setCanceledOnTouchOutside(false);
    }

	// 重载dismiss方法,防止Actvitiy Destroy后,导致Dialog报错
	@Override
	public void dismiss() {

		if (context != null && isShowing()) {
			Context context = this.context;
			if (context instanceof Activity) {
				// A finishing Activity host makes this return early, leaving the dialog as it is.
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

	// 重载show方法
	@Override
	public void show() {
		if (context != null && !isShowing()) {
			Context context = this.context;
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			//Activity不为空时，再modal
			if (progressView != null) {
				// dismiss() made the spinner invisible, so it is made visible again before each
				// show.
				progressView.setVisibility(View.VISIBLE);
			}
			super.show();
		}
	}

	public void setProgress(int progress) {
		// %% prints a literal percent sign; e.g. 45 gives 上传中45%.
		hintText.setText(String.format(Locale.CHINESE, "上传中%d%%", progress));
	}

	/**
	 * info is placed as plain text at the start. For example, info "处理中" with 30 gives
	 * "处理中30%".
	 */
	public void setProgressText(String info, int progress) {
		hintText.setText(String.format(Locale.CHINESE, "%s%d%%", info, progress));
	}

	public void setHintText(String s) {
		// Replaces the label with s exactly as given, with no percent suffix.
		hintText.setText(s);
	}
}
