/*
 * Builds a content URI for each selected file through the app's FileProvider, whose authority is
 * the package name plus .provider. It sends them all in one SEND_MULTIPLE intent with no target
 * package, so any app that accepts it can receive the files. Only after startActivity returns does
 * it clear the selection in both the activity and the media adapter. If a URI cannot be made for
 * any file, nothing is sent.
 */
package app.statussaver.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.pelvavex.whatsdelete.StatusSaver;

import java.io.File;
import java.util.ArrayList;

/**
 * Like ShareWhatsAppListener but lets the user pick any app.
 * Failures are silently ignored, leaving the selection in place.
 */
public class ShareClickListener2 implements View.OnClickListener {

    public final StatusSaver statusSaver;
    public ShareClickListener2(StatusSaver statusSaver) {
        this.statusSaver = statusSaver;
    }

    @Override
    public void onClick(View view) {
        try {
            ArrayList<Uri> files = new ArrayList<>();
            for (File file : this.statusSaver.selectedFiles) {
                files.add(FileProvider.getUriForFile(statusSaver, statusSaver.getPackageName() + ".provider", file));
            }
            Intent withIntent = new Intent("android.intent.action.SEND_MULTIPLE");
            withIntent.setType("*/*");
            withIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", files);
            this.statusSaver.startActivity(withIntent);
            this.statusSaver.clearSelection();
            this.statusSaver.mediaFragment.adapter.clearSelection();
        } catch (Exception ex) {}
    }
}
