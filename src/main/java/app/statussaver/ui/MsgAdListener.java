/*
 * Facebook ads listener for MsgSend that logs errors under the FBBAN tag and leaves the other
 * three callbacks empty; it keeps the MsgSend reference but does not use it.
 */
package app.statussaver.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.pelvavex.whatsdelete.MsgSend;

//adlisteners

public class MsgAdListener implements AdListener {
    public final MsgSend msgSend;

    public MsgAdListener(MsgSend msgSend) {
        this.msgSend = msgSend;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FBBAN", "onError: " + adError.getErrorMessage());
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
