// Stand-in for AdMob's AdListener, written for this app: no ad server is reachable here, so only
// onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

/**
 * Events of one ad; subclasses override the ones they need.
 */
public abstract class AdListener {
    /**
     * Only onAdClosed and onAdFailedToLoad exist here; AdMob's class also has onAdLoaded and
     * onAdOpened.
     */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
