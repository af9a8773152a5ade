/*
 * Sends a local broadcast with action "cleansaver" through the host fragment's context;
 * MainFragment posts it 500 ms after a tab is selected.
 */
package app.fonts;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CleanSaverRunnable implements Runnable {
    public final MainFragment host;

    public CleanSaverRunnable(MainFragment host) {
        this.host = host;
    }

    public void run() {
        LocalBroadcastManager.getInstance(host.context).sendBroadcast(new Intent("cleansaver"));
    }
}
