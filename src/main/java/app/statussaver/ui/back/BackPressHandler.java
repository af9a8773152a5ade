/*
 * A stateless singleton: handle asks MyApplication to show an interstitial and then always
 * finishes the given activity, whether or not an ad was shown.
 */
package app.statussaver.ui.back;

import com.pelvavex.whatsdelete.HomeActivity;
import com.pelvavex.whatsdelete.MyApplication;

/**
 * What back does on the home screen once nothing is open over it: the interstitial, if one is
 * ready, then the home screen closes.
 */
public class BackPressHandler {
    public static final BackPressHandler INSTANCE = new BackPressHandler();

    public void handle(HomeActivity activity) {
        MyApplication.showInterstitialIfReady();
        activity.finish();
    }
}
