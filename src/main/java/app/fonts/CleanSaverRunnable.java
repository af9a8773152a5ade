package app.fonts;

import android.content.Intent;

/**
 * Posted 500 ms after a tab callback to broadcast "cleansaver" through the host's context.
 */
public class CleanSaverRunnable implements Runnable {
    public final MainFragment host;

    public CleanSaverRunnable(MainFragment host) {
        this.host = host;
    }

    public void run() {
        c.r.a.a.a(host.context).a(new Intent("cleansaver"));
    }
}
