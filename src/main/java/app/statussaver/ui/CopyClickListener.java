/*
 * Puts the text currently shown in the result view on the clipboard and confirms with a short
 * toast.
 */
package app.statussaver.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pelvavex.whatsdelete.RepeatedTextActivity;

/**
 * Copies the generated text to the clipboard.
 */
public class CopyClickListener implements View.OnClickListener {

    public final RepeatedTextActivity activity;

    public CopyClickListener(RepeatedTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The view's current text is copied, not activity.textValue, under the clip label
        // "repeated".
        clipboard.setPrimaryClip(ClipData.newPlainText("repeated", activity.generatedText.getText().toString()));
        Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
    }
}
