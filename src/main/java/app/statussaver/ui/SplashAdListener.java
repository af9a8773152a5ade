/*
 * Interstitial ad callbacks for SplashActivity. Both a load error and a successful load start
 * StarterActivity and finish the splash. On a successful load, the interstitial held by
 * splashActivity is shown between those two calls. The remaining callbacks only log.
 */
package app.statussaver.ui;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.InterstitialAdListener;
import com.pelvavex.whatsdelete.SplashActivity;
import com.pelvavex.whatsdelete.StarterActivity;

public class SplashAdListener implements InterstitialAdListener {
    public final SplashActivity splashActivity;

    public SplashAdListener(SplashActivity splashActivity){

        this.splashActivity=splashActivity;
    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
        // Interstitial ad displayed callback
        Log.e("FBad", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
        // Interstitial ad dismissed callback
        Log.e("FBad", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
        // Ad error callback
        Log.e("FBad", "Interstitial ad failed to load: " + adError.getErrorMessage());
        // A failed load still moves on to StarterActivity, so leaving the splash does not depend
        // on the ad loading.
        splashActivity.startActivity(new Intent(splashActivity, StarterActivity.class));
        splashActivity.finish();
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("FBad", "Interstitial ad is loaded and ready to be displayed!");
        // The order is: start StarterActivity, show the ad, finish the splash. This relies on
        // splashActivity.interstitialAd being set.
        splashActivity.startActivity(new Intent(splashActivity, StarterActivity.class));
        splashActivity.interstitialAd.show();
        splashActivity.finish();
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
        // Ad clicked callback
        Log.d("FBad", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {
        // Ad impression logged callback
        Log.d("FBad", "Interstitial ad impression logged!");
    }
}
