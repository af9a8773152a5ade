/*
 * Reports the banner ad's lifecycle events to the log under one tag and takes no other action.
 */
package app.statussaver.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pelvavex.whatsdelete.BlankMessage;

/**
 * Banner ad listener for BlankMessage; logs each event under tag BLANKBAN.
 */
public class BannerAdListener implements AdListener {

    /**
     * The activity argument is not stored, and the listener keeps no state.
     */
    public BannerAdListener(BlankMessage activity) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only errors are logged at error level; the other events go to the debug log.
        Log.e("BLANKBAN", "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("BLANKBAN", "loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("BLANKBAN", "clicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("BLANKBAN", "impression");
    }
}
