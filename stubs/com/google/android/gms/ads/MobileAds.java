// Stand-in for AdMob's MobileAds, written for this app: no ad server is reachable here, so
// there are no adapters to start.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Tells the listener, on the main thread, that setting up is done.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // The context is ignored, and the listener is called back on a later main-thread turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
