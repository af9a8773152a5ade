// Stand-in for Audience Network's NativeAdListener, written for this app: no ad server is
// reachable here, so no media is ever downloaded.
package com.facebook.ads;

/**
 * Events of a native ad.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
