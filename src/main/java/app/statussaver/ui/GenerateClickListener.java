/*
 * Reads the text and the repeat count from RepeatedTextActivity, rejects blank or invalid input,
 * and writes the result back into the activity's fields and views.
 */
package app.statussaver.ui;

import android.view.View;
import android.widget.Toast;

import com.pelvavex.whatsdelete.RepeatedTextActivity;

/**
 * Repeats the input text the asked number of times, one repeat a line when the box is ticked, and
 * shows the result with its length.
 */
public class GenerateClickListener implements View.OnClickListener {

    public final RepeatedTextActivity activity;

    public GenerateClickListener(RepeatedTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputText.getText().toString();
        int times;
        try {
            // Non-numeric or blank input becomes 0, which the check below rejects.
            times = Integer.parseInt(activity.repeatLimitText.getText().toString().trim());
        } catch (Exception e) {
            times = 0;
        }
        // An empty text or a count below 1 shows a toast and leaves the previous result untouched.
        if (text.isEmpty() || times < 1) {
            Toast.makeText(activity, "Enter the text and how many times to repeat it", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.generatedBuilder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            // The separator goes before every repeat except the first. For example, "hi" three
            // times gives "hi\nhi\nhi" when ticked and "hihihi" when not.
            if (i > 0 && activity.newLineCheckBox.isChecked())
                activity.generatedBuilder.append("\n");
            activity.generatedBuilder.append(text);
        }
        activity.textValue = activity.generatedBuilder.toString();
        activity.generatedText.setText(activity.textValue);
        // The length counts newlines too: the ticked example above gives 8.
        activity.textSizeView.setText("Length: " + activity.textValue.length());
    }
}
