// Stand-in for Audience Network's AdError, written for this app: no ad server is reachable here,
// so every load ends in NETWORK_ERROR.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Why an ad did not load.
 */
public class AdError {
    /**
     * This is the only error in this stub, and it has no code; the library's AdError also gives
     * getErrorCode.
     */
    public static final AdError NETWORK_ERROR = new AdError("Network Error");

    /**
     * Time a request takes to fail. The answer is never immediate, so a listener that loads again
     * from onError does not keep the main thread busy.
     */
    static final long FAILURE_DELAY_MS = 1000;

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Runs the listener call of a failed load on the main thread, once the request has failed.
     */
    static void reportLater(Runnable report) {
        new Handler(Looper.getMainLooper()).postDelayed(report, FAILURE_DELAY_MS);
    }
}
