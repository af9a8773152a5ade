// Stand-in for Audience Network's InterstitialAd, written for this app: no ad server is reachable
// here, so nothing loads or shows.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad that is never loaded; each load tells the listener it failed.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * The context and placement id are ignored here; the library needs the placement id to request
     * an ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    @Override
    public void loadAd() {
        AdError.reportLater(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Returns whether the ad was shown; with nothing loaded it never is.
     */
    public boolean show() {
        return false;
    }

    /**
     * After this the listener hears nothing more, not even a pending failure.
     */
    public void destroy() {
        listener = null;
    }
}
