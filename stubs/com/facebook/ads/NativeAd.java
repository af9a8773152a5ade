// Stand-in for Audience Network's NativeAd, written for this app: no ad server is reachable here,
// so nothing loads.
package com.facebook.ads;

import android.content.Context;

/**
 * A native ad that is never loaded; each load tells the listener it failed.
 */
public class NativeAd implements Ad {
    private NativeAdListener listener;

    /**
     * Both arguments are ignored here; the library requests the ad by this placement id.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        listener = adListener;
    }

    @Override
    public void loadAd() {
        AdError.reportLater(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * After this the listener hears nothing more, not even a pending failure.
     */
    public void destroy() {
        listener = null;
    }
}
