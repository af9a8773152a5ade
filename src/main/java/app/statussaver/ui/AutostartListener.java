/*
 * Opens the system details page for this app from the how-it-works dialog, and ignores any failure
 * to start it.
 */
package app.statussaver.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Allow autostart" of the how-it-works dialog: opens this app's system details page; failures to
 * open it are swallowed.
 */
public class AutostartListener implements DialogInterface.OnClickListener {
    public final UsersFragment fragment;

    public AutostartListener(UsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with the app's own name selects this app's details page.
            intent.setData(Uri.fromParts("package", fragment.context.getPackageName(), null));
            fragment.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
