/*
 * Shows a toast, then reloads the fragment with a fresh grid when running below Android 6.0 or
 * when storage permission is granted; otherwise it appends the permission prompt to the content
 * layout. Any exception is swallowed.
 */
package app.statussaver.ui;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

public class RefreshClickListener implements View.OnClickListener {
    public final SavedStatusFragment fragment;

    public RefreshClickListener(SavedStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(fragment.context, "Refreshing", Toast.LENGTH_SHORT).show();
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                fragment.loadStatuses(true);
            } else if (fragment.permissionChecker.hasPermission()) {
                fragment.loadStatuses(true);
            } else
                fragment.contentLayout.addView(fragment.createPermissionView());
        } catch (Exception e) {
        }
    }
}
