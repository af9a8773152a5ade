// Stand-in for Audience Network's AdListener, written for this app: no ad server is reachable
// here, so only onError is ever called.
package com.facebook.ads;

/**
 * Events of one ad.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
