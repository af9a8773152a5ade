/*
 * Application subclass that enables MultiDex before anything else loads. At process start it
 * initializes the ads SDK and, on API 26 and up, registers two notification channels whose IDs
 * equal the static recoverChannelId and foregroundChannelId strings. Failures in either step are
 * caught and ignored, so a failed init does not stop the app from starting.
 */
package com.pelvavex.whatsdelete;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;

public class App extends Application {
    /**
     * Channels are matched by exact ID, so these values must stay identical to the literals passed
     * to NotificationChannel in onCreate for posts through them to land in the registered
     * channels.
     */
    public static String recoverChannelId = "RECOVER DELETED MESSEGE";
    public static String foregroundChannelId = "FOREGROUND DELETED MESSAGE";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex.install must run here, after super, so classes in secondary dex files can
            // be loaded before onCreate touches them.
            MultiDex.install(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Log.d("speedlog", "app create");
            AudienceNetworkAds.initialize(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "View Deleted Messages";
                String description = "Recover deleted messeges";
                // High importance lets notifications on this channel make sound and appear as
                // heads-up alerts.
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel("RECOVER DELETED MESSEGE", name, importance);
                channel.setDescription(description);

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Foreground Deleted messge";
                String description = "Recover deleted messeges";
                // With IMPORTANCE_NONE, notifications posted to this channel are not shown to the
                // user.
                int importance = NotificationManager.IMPORTANCE_NONE;
                NotificationChannel channel = new NotificationChannel("FOREGROUND DELETED MESSAGE", name, importance);
                channel.setDescription(description);

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

        } catch (Exception e) {
        }
    }
}
