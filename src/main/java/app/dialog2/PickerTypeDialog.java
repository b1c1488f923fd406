/*
 * Lets the user pick between a photo option and a video option, reports the pick as an int to the
 * listener given at construction, and then closes. Cancel and outside taps close it without a
 * callback. show() and dismiss() act only while the host activity is not finishing and the dialog
 * is not already in the target state.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.belnobex.tymy.R;

import app.util.ScreenUtils2;

public class PickerTypeDialog extends Dialog {

    public View contentView;
    public OnTypeSelectedListener listener;

    public interface OnTypeSelectedListener {
        void onTypeSelected(int choiceMode);
    }

    public Activity activity;

    public PickerTypeDialog(@NonNull Activity context, OnTypeSelectedListener onTypeSelectedListener) {
        super(context, R.style.CommonDialogTheme);
        activity = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_picker_type, null);
        }
        this.listener = onTypeSelectedListener;
        this.contentView.findViewById(R.id.ll_photo).setOnClickListener(this::onPhotoClick);
        this.contentView.findViewById(R.id.ll_video).setOnClickListener(this::onVideoClick);
        this.contentView.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        setCanceledOnTouchOutside(true);

        setContentView(contentView);

        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        // The width leaves spToPx(42) on each side; e.g. with a 1080px screen and 126px per side,
        // the width is 828px.
        window.setLayout(ScreenUtils2.getScreenWidth() - ScreenUtils2.spToPx(42) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The listener must be non-null. It is called before dismiss(), so it runs while the dialog is
     * still showing.
     */
    private void onPhotoClick(View view) {
        this.listener.onTypeSelected(19);
        dismiss();
    }

    private void onVideoClick(View view) {
        // Passes 20 where the photo option passes 19.
        this.listener.onTypeSelected(20);
        dismiss();
    }

    @Override
    public void dismiss() {
        if (activity != null
                && !activity.isFinishing()
                && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (activity != null
                && !activity.isFinishing()
                && !isShowing()) {
            super.show();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
