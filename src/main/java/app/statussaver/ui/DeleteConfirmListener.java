/*
 * On dialog confirmation, deletes each file behind activity.selectedUris that still exists. It
 * then removes the share layout, clears the selection, turns sharing off and broadcasts
 * "cleansaver" with the extra "del" set to 1.
 */
package app.statussaver.ui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvavex.whatsdelete.HomeActivity;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public DeleteConfirmListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        for (int i = 0; i < activity.selectedUris.size() ; i++) {
            // The URI's getPath() is used as a filesystem path. Missing files are skipped, and the
            // result of delete() is not checked.
            File file = new File(activity.selectedUris.get(i).getPath());
            if (file.exists()) {
                file.delete();
            }
        }

        activity.shareContainer.removeView(activity.shareLayout);
        activity.selectedUris.clear();
        activity.sharing = false;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cleansaver").putExtra("del",1));
    }


}
