/*
 * Opens the system notification listener settings from Setup and shows a toast asking the user to
 * allow access. On Android 5.1 and later Setup stays open; on older versions, and whenever
 * starting an activity throws, Setup finishes and HomeActivity starts.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.pelvavex.whatsdelete.HomeActivity;
import com.pelvavex.whatsdelete.Setup;

public class NotificationAccessClickListener implements View.OnClickListener {
    public final Setup setup;

    public NotificationAccessClickListener(Setup setup) {
        this.setup = setup;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Set before the launch, so it is true even when opening the settings fails.
        setup.settingsOpened = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                setup.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                Toast.makeText(setup.getApplicationContext(), "allow View Deleted Message", Toast.LENGTH_LONG).show();
            } else {
                setup.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                Toast.makeText(setup.getApplicationContext(), "allow View Deleted Message", Toast.LENGTH_LONG).show();

                setup.finish();
                setup.startActivity(new Intent(setup, HomeActivity.class));
            }

        } catch (Exception ex) {
            setup.finish();
            setup.startActivity(new Intent(setup, HomeActivity.class));
        }
    }
}
