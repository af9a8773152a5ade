/*
 * Reports ad lifecycle events for RepeatedTextActivity to the log under the tag REPEAT and takes
 * no other action.
 */
package app.statussaver.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pelvavex.whatsdelete.RepeatedTextActivity;

/**
 * Banner ad listener for RepeatedTextActivity; logs each event under tag REPEAT.
 */
public class InterstitialAdListener2 implements AdListener {

    /**
     * The activity argument is not stored, and the listener keeps no state.
     */
    public InterstitialAdListener2(RepeatedTextActivity activity) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only errors are logged at error level; the other events go to the debug log.
        Log.e("REPEAT", "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("REPEAT", "loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("REPEAT", "clicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("REPEAT", "impression");
    }
}
