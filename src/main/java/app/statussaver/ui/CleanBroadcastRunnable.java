/*
 * When run, sends an in-process local broadcast with the action "cleansaver" and no extras, using
 * the activity's application context.
 */
package app.statussaver.ui;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvavex.whatsdelete.HomeActivity;

public class CleanBroadcastRunnable implements Runnable {

    public final HomeActivity activity;

    public CleanBroadcastRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("cleansaver"));
    }

}
