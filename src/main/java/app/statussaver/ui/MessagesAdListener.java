/*
 * Facebook ads listener for MessegesActivity that only logs errors under the FBBAN tag; the
 * loaded, clicked and impression callbacks do nothing, and the stored activity is never read here.
 */
package app.statussaver.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pelvavex.whatsdelete.MessegesActivity;

public class MessagesAdListener implements AdListener {
    public final MessegesActivity activity;

    public MessagesAdListener(MessegesActivity messegesActivity) {
        this.activity = messegesActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FBBAN", "onError:--> " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
