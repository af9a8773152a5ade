// Stand-in for Audience Network's AudienceNetworkAds, written for this app: no ad server is
// reachable here, so there is nothing to set up.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here; the library starts its SDK.
     */
    public static void initialize(Context context) {
    }

    /**
     * The stand-in runs no process of its own, so the caller is never in it.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
