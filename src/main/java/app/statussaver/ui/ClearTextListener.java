/*
 * Click handler that empties inputText, repeatLimitText, generatedText and textSizeView of a
 * RepeatedTextActivity, in that order.
 */
package app.statussaver.ui;

import android.view.View;

import com.pelvavex.whatsdelete.RepeatedTextActivity;

public class ClearTextListener implements View.OnClickListener {

    public final RepeatedTextActivity activity;

    public ClearTextListener(RepeatedTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputText.setText("");
        activity.repeatLimitText.setText("");
        activity.generatedText.setText("");
        activity.textSizeView.setText("");
    }
}
