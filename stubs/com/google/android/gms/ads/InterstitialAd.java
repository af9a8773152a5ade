// Stand-in for AdMob's (older) InterstitialAd, written for this app: no ad server is reachable
// here, so nothing loads or shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that is never loaded; each load tells the listener it failed.
 */
public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit would only name the ad to the server, which is not there.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * The failure is posted to the main thread and reaches the listener set when it runs.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * Fixed at false, unlike AdMob's, which is true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * With nothing loaded there is nothing to show.
     */
    public void show() {
    }
}
