/*
 * Dialog button listener that cancels its dialog, which also fires any cancel listener set on that
 * dialog.
 */
package app.statussaver.ui;

import android.content.DialogInterface;

import com.pelvavex.whatsdelete.HomeActivity;

public class CancelClickListener implements DialogInterface.OnClickListener{
    public final HomeActivity activity;

    public CancelClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
