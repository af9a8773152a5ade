/*
 * Builds an ACTION_SEND plain-text intent carrying the current content of the activity's
 * generatedText and starts it. If anything fails, a short toast is shown instead.
 */
package app.statussaver.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelvavex.whatsdelete.RepeatedTextActivity;

/**
 * Shares the generated text with any app that takes plain text.
 */
public class ShareClickListener implements View.OnClickListener {

    public final RepeatedTextActivity activity;

    public ShareClickListener(RepeatedTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, activity.generatedText.getText().toString());
            activity.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(activity, "App not found", Toast.LENGTH_SHORT).show();
        }
    }
}
