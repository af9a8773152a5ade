/*
 * Turns the activity's selected files into FileProvider content URIs under the package name plus
 * .provider and sends them as STREAM extras. Selection is cleared in both the activity and the
 * media adapter only after startActivity returns. If no matching app is installed or a URI cannot
 * be made, the exception is logged under errw and nothing is cleared.
 */
package app.statussaver.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.pelvavex.whatsdelete.StatusSaver;

import java.io.File;
import java.util.ArrayList;

// Status saver listeners

public class ShareWhatsAppListener implements View.OnClickListener {

    /**
     * Sends all selected status files to WhatsApp in one SEND_MULTIPLE intent, then clears the
     * selection and refreshes the adapter.
     */
    public final StatusSaver statusSaver;
    public ShareWhatsAppListener(StatusSaver statusSaver) {
        this.statusSaver = statusSaver;
    }

    @Override
    public void onClick(View view) {
        try {
            Log.d("listlg", "start");
            ArrayList<Uri> files = new ArrayList<>();
            for (File file : this.statusSaver.selectedFiles) {
                files.add(FileProvider.getUriForFile(statusSaver, statusSaver.getPackageName() + ".provider", file));
                Log.d("listlg", Uri.parse(file.getPath()).toString());
            }
            Intent withIntent = new Intent("android.intent.action.SEND_MULTIPLE");
            withIntent.setType("*/*");
            // setPackage limits the intent to the com.whatsapp package, so no other app is
            // offered.
            withIntent.setPackage("com.whatsapp");
            withIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", files);
            this.statusSaver.startActivity(withIntent);
            this.statusSaver.clearSelection();
            this.statusSaver.mediaFragment.adapter.clearSelection();
        } catch (Exception ex) {
            Log.d("errw", ex.toString());
        }
    }
}
