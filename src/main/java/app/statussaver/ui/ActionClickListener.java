/*
 * Click listener that asks the StatusSaver activity to show its delete confirmation; any exception
 * thrown while showing it is caught and dropped, so the click then does nothing.
 */
package app.statussaver.ui;

import android.view.View;

import com.pelvavex.whatsdelete.StatusSaver;

//statussaver

public class ActionClickListener implements View.OnClickListener {
    public final StatusSaver statusSaver;

    public ActionClickListener(StatusSaver statusSaver) {
        this.statusSaver = statusSaver;
    }

    @Override
    public void onClick(View view) {
        try {
            this.statusSaver.showDeleteConfirmation();
        } catch (Exception e) {
        }
    }
}
