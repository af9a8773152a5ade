// Stand-in for Audience Network's InterstitialAdListener, written for this app: no ad server is
// reachable here, so no interstitial is ever displayed.
package com.facebook.ads;

/**
 * Events of a full-screen ad.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
