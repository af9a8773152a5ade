/*
 * Reports whether storage write permission is granted; hasPermission only reads the grant and
 * never requests it.
 */
package app.statussaver.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Storage permission check for the status screens; activity is the one a request goes through.
 */
public class PermissionHelper {
    public Activity activity;

    public PermissionHelper(Context context) {
        // A Context that is not an Activity fails this cast with a ClassCastException.
        this.activity = (Activity) context;
    }

    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
