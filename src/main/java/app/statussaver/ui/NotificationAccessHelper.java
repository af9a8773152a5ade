/*
 * Tells whether this app is allowed to read notifications by checking the system's
 * enabled-listener setting.
 */
package app.statussaver.ui;

import android.content.Context;
import android.provider.Settings;

/**
 * Tells whether this app is among the enabled notification listeners.
 */
public class NotificationAccessHelper {
    public final Context context;

    public NotificationAccessHelper(Context context) {
        this.context = context;
    }

    public boolean isAccessGranted() {
        // The setting lists enabled listener components; a substring test on the package name,
        // as elsewhere in the app.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // The setting is null when no listener is enabled, which counts as no access.
        return flat != null && flat.contains(context.getPackageName());
    }
}
