/*
 * Reports the native ad's lifecycle events for BlankMessage to the log under one tag and takes no
 * other action.
 */
package app.statussaver.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.pelvavex.whatsdelete.BlankMessage;

/**
 * Native ad listener for BlankMessage; logs each event under tag BLANKNTV.
 */
public class NativeAdListener implements com.facebook.ads.NativeAdListener {

    /**
     * The activity argument is not stored, and the listener keeps no state.
     */
    public NativeAdListener(BlankMessage activity) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.d("BLANKNTV", "media downloaded");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only errors are logged at error level; the other events go to the debug log.
        Log.e("BLANKNTV", "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("BLANKNTV", "loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("BLANKNTV", "clicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("BLANKNTV", "impression");
    }
}
