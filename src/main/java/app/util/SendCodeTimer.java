/*
 * Counts down on a TextView after a code is sent. Each tick disables the view and shows the
 * remaining seconds, and finishing re-enables it. App.sessionTimeout mirrors the remaining
 * milliseconds throughout.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;

public class SendCodeTimer extends CountDownTimer {

    public TextView textView;

    public SendCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.danzise));
        // Reset to a full 60 seconds once the countdown ends.
        App.getInstance().sessionTimeout = 60 * 1000;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59,600 ms left shows as "59s…".
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.texthuise));
        App.getInstance().sessionTimeout = millisUntilFinished;
    }

}
