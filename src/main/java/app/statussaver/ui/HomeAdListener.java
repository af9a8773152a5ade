/*
 * Ad listener that passes each event on to AbstractAdListener and then logs load success or the
 * error message under the "homeadlog" tag.
 */
package app.statussaver.ui;

import android.util.Log;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public class HomeAdListener extends AbstractAdListener {


    public HomeAdListener(StatusMessageAdapter adapter) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        Log.d("homeadlog","loaded");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        super.onError(ad, error);
        Log.d("homeadlog","error "+error.getErrorMessage());

    }
}
