/*
 * Thread that, when run, starts StarterActivity from the splash activity and then finishes the
 * splash. It adds no delay of its own, so any timing depends on how the caller starts it.
 */
package app.statussaver.ui;

import android.content.Intent;

import com.pelvavex.whatsdelete.SplashActivity;
import com.pelvavex.whatsdelete.StarterActivity;

public class SplashThread extends Thread {

    public final SplashActivity splashActivity;

    public SplashThread(SplashActivity splashActivity){
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.startActivity(new Intent(splashActivity, StarterActivity.class));
        splashActivity.finish();
    }
}
