// Stand-in for Audience Network's AdView, written for this app: no ad server is reachable here, so
// nothing loads and the banner stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty banner view; each load tells the listener it failed.
 */
public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    /**
     * The placement id and size are ignored here; the library uses them to request the banner and
     * lay it out.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    @Override
    public void loadAd() {
        AdError.reportLater(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdView.this, AdError.NETWORK_ERROR);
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
