/*
 * Counts down the resend delay for a code-request button. On each tick the button is disabled and
 * shows the remaining seconds, and on finish it is re-enabled. Each tick also stores the remaining
 * milliseconds in the app's sessionTimeout, which finish resets to 60000.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;

public class CodeCountDownTimer extends CountDownTimer {
    public TextView codeButton;
    public CodeCountDownTimer(TextView codeButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.codeButton=codeButton;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        codeButton.setClickable(false);
        // Integer division truncates, so 59999 ms remaining shows "59s".
        codeButton.setText((millisUntilFinished / 1000) + "s" + "后重新获取");
        codeButton.setTextColor(ContextCompat.getColor(codeButton.getContext(),R.color.white));
        App.getInstance().sessionTimeout = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        codeButton.setText("重新获取");
        codeButton.setClickable(true);
        codeButton.setTextColor(ContextCompat.getColor(codeButton.getContext(),R.color.white));
        // 重置时间
        App.getInstance().sessionTimeout = 60000L;
    }
}
