package app.statussaver.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.StarterActivity;

/**
 * Countdown before another pattern attempt: each tick shows the retry text with the seconds left,
 * and on finish the pattern view returns with the chances restored.
 */
public class RetryTimer extends CountDownTimer {
    public final StarterActivity activity;

    public RetryTimer(StarterActivity starterActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = starterActivity;
    }

    @Override
    public void onFinish() {
        this.activity.chancesLeft = 6;
        this.activity.patternLockView.setVisibility(View.VISIBLE);
        this.activity.statusText.setText(this.activity.getResources().getString(R.string.drawPattern));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms left shows as 4.
        this.activity.statusText.setText(this.activity.getResources().getString(R.string.retry) + " " + millisUntilFinished / 1000);
    }
}
