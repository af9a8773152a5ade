// Stand-in for AdMob's AdRequest, written for this app: no ad server is reachable here, so a
// request is never answered with an ad.
package com.google.android.gms.ads;

/**
 * A request for one ad, made with a Builder.
 */
public class AdRequest {
    /** The code a failed load reports: the ad server could not be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * Has only build(), unlike AdMob's Builder, which also adds keywords and test devices.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
