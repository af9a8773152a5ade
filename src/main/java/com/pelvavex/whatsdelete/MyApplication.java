/*
 * Keeps one interstitial ad in a static field shared by every activity, after the Audience Network
 * SDK is set up when the process starts. Activities call loadInterstitial from onCreate, which
 * replaces any earlier ad with a new one and starts loading it, and call showInterstitialIfReady
 * on back. Dismissal or a load error starts another load on the current ad, so a later back press
 * can show an ad again.
 */
package com.pelvavex.whatsdelete;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MyApplication extends Application {
    public static InterstitialAd interstitialAd; //facebook ad

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }

    /**
     * The context supplies the resources that hold the placement id and is handed to the new ad.
     */
    public static void loadInterstitial(Context context) {

        // The ad it replaces is destroyed, so its loads and callbacks stop.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial));

        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

                // Interstitial ad displayed callback
                Log.e("FBad", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FBad", "Interstitial ad dismissed.");
                // Reloads as soon as the ad closes, so the same object can be ready for the next
                // back press.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAd.loadAd();
                Log.e("FBad", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBad", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FBad", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FBad", "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }


    public static void showInterstitialIfReady() {
        // Nothing is shown when loadInterstitial has never run or the current load has not
        // finished; the call just returns.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

            // An ad the SDK reports as invalidated is skipped and stays in the field until the
            // next loadInterstitial replaces it.
            if (interstitialAd.isAdInvalidated()) {
                return;
            } else {

                interstitialAd.show();
            }

        }
    }
}
