/*
 * Holds process-wide ad state for the app: one Audience Network interstitial and one AdMob
 * interstitial in static fields that every caller shares. onCreate sets the singleton, initializes
 * both ad SDKs and reports the package name when the stored counter is 0. If both AdConfig ids are
 * empty, it also reads the ad ids from JSON cached in preferences and creates both interstitials.
 * loadAds uses adShowCount to choose between showInterstitialAndReload, which tries Audience
 * Network first, and showInterstitial, which tries AdMob first. Either one shows a non-cancelable
 * loading dialog for 3000 ms, then shows the ad and replaces the used ad object with a new loading
 * one. The show methods dereference the static interstitials, so onCreate or loadAds must have
 * assigned them first.
 */
package com.pelvavex.whatsdelete.ADS.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.pelvavex.whatsdelete.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import app.statussaver.ui.ads.config.AdConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Application_class extends Application {

    /**
     * Built lazily by getRequestQueue and null until the first request is queued.
     */
    public RequestQueue requestQueue;

    /**
     * Assigned in onCreate and returned by getInstance, so it is null until the Application object
     * has been created.
     */
    @SuppressLint("StaticFieldLeak")
    public static Application_class instance;
    /**
     * One shared ad per network; the show methods replace each one after it is closed, or when it
     * was not ready.
     */
    public static InterstitialAd facebookInterstitial;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Rotation counter for loadAds: it cycles 0, 1, 2 when appnext is enabled and 0, 1 otherwise.
     */
    public static int adShowCount;
    /**
     * Points at the ad_pref preferences opened in onCreate.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * Builds an interstitial for AdConfig.facebookAdId and starts loading it; loading is
     * asynchronous, so callers check isAdLoaded before showing.
     */
    public static InterstitialAd createFacebookInterstitial(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context, AdConfig.facebookAdId);
        interstitialAd.loadAd();
        return interstitialAd;
    }


    /**
     * Builds an AdMob interstitial for AdConfig.admobAdId and loads it with a default request;
     * callers check isLoaded before showing.
     */
    public static com.google.android.gms.ads.InterstitialAd createAdmobInterstitial(Context context) {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.admobAdId);
        AdRequest.Builder builder;
        builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
        return interstitialAd;
    }

    /**
     * Prefers AdMob: if its ad is loaded, it shows that ad after the delay. Otherwise it starts a
     * new AdMob load and tries the Audience Network ad the same way. If neither is ready, nothing
     * is shown on this call.
     */
    public static void showInterstitial(final Context context) {
        if (admobInterstitial.isLoaded()){
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.adloading, null));
            // Not cancelable, so the user cannot close the placeholder before the ad appears.
            dialog.setCancelable(false);
            dialog.show();
            // Stretches the dialog to the full screen width with content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A Handler made with no arguments binds to the calling thread's Looper, so this must
            // run on a thread that has one, such as the main thread.
            Handler diaHandler = new Handler();
            diaHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception from dismiss is ignored, for example when the context's window
                    // is gone after the delay, so the ad is still shown.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    admobInterstitial.show();
                    // When the user closes the ad, a new interstitial is created and starts
                    // loading, so a later call can find a fresh ad.
                    admobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            admobInterstitial = createAdmobInterstitial(context);
                        }
                    });
                }
            }, 3000);
        }else {
            // Requests a new AdMob ad before trying the fallback, so a later call may find it
            // loaded.
            admobInterstitial = createAdmobInterstitial(context);
            if (facebookInterstitial.isAdLoaded()) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.adloading, null));
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Handler diaHandler = new Handler();
                diaHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }

                        facebookInterstitial.show();
                        facebookInterstitial.setAdListener(new AbstractAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                facebookInterstitial = createFacebookInterstitial(context);
                            }
                        });
                    }
                }, 3000);
            } else {
                // Neither network is ready: the Audience Network ad is destroyed and reloaded, and
                // this call shows nothing.
                facebookInterstitial.destroy();
                facebookInterstitial = createFacebookInterstitial(context);

            }
        }
    }


    /**
     * Makes sure ids and interstitials exist, then advances adShowCount and picks which show
     * method to call.
     */
    public static void loadAds(final Context context) {
        // The cached JSON is parsed only when both ids are empty; if either id is set, the
        // existing interstitials are reused as they are.
        if (AdConfig.admobAdId.equalsIgnoreCase("") && AdConfig.facebookAdId.equalsIgnoreCase("")) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("adida",
                        Context.MODE_PRIVATE);
                // The JSON sits under "ids" in the "adida" preferences. If the key is absent, the
                // empty default makes the JSONObject constructor throw JSONException, which is
                // logged, and the AdConfig values stay as they were.
                String json = preferences.getString("ids", "");
                JSONObject json_new = new JSONObject(json);
                AdConfig.appnextEnabled = json_new.getString("appnextenable");
                JSONObject jsonObject_adds = json_new.getJSONObject("ADS");
                //Facebook Ads Ids

                JSONObject jsonObject_facebook = jsonObject_adds.getJSONObject("FACEBOOK");
                AdConfig.facebookAdId = jsonObject_facebook.getString("INS");
                // These values are discarded, but a missing key throws JSONException and skips the
                // rest of the block, so the AdMob id would then not be read.
                jsonObject_facebook.getString("V");
                jsonObject_facebook.getString("N");
                jsonObject_facebook.getString("NB");
                //Google Ads Ids

                JSONObject jsonObject_admob = jsonObject_adds.getJSONObject("ADMOB");
                AdConfig.admobAdId = jsonObject_admob.getString("INS");
                // As above, these act only as presence checks on the ADMOB object.
                jsonObject_admob.getString("N");
                jsonObject_admob.getString("B");
                //App next Ads Ids
                JSONObject jsonObject_appNext = jsonObject_adds.getJSONObject("APPNEXT");
                jsonObject_appNext.getString("APP");
            } catch (JSONException e) {
                Log.e("Apps123", "run: " + e.getLocalizedMessage());
            }
            if (AdConfig.appnextEnabled.equalsIgnoreCase("1")) {
                // Both interstitials start loading with the ids just parsed, or with the previous
                // AdConfig values if parsing failed.
                facebookInterstitial = createFacebookInterstitial(context);
                admobInterstitial = createAdmobInterstitial(context);
            } else {
                facebookInterstitial = createFacebookInterstitial(context);
                admobInterstitial = createAdmobInterstitial(context);
            }
        }
        // With appnext set to "1", calls run as 0→1 (Audience Network first), 1→2 (AdMob first),
        // then 2→0 (no ad), so two of every three calls try to show an ad. Otherwise calls
        // alternate 0→1 (Audience Network first) and 1→0 (AdMob first).
        if (AdConfig.appnextEnabled.equalsIgnoreCase("1")) {
            if (adShowCount == 0) {
                adShowCount = 1;
                showInterstitialAndReload(context);
            } else if (adShowCount == 1) {
                adShowCount = 2;
                showInterstitial(context);
            } else {
                adShowCount = 0;
            }
        } else {
            if (adShowCount == 0) {
                adShowCount = 1;
                showInterstitialAndReload(context);
            } else {
                adShowCount = 0;
                showInterstitial(context);
            }
        }

    }

    /**
     * The mirror of showInterstitial, with Audience Network preferred. If that ad is not loaded,
     * it is destroyed and reloaded before AdMob is tried. If AdMob is not ready either, AdMob is
     * reloaded and nothing shows.
     */
    public static void showInterstitialAndReload(final Context context) {
        if (facebookInterstitial.isAdLoaded()) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.adloading, null));
            dialog.setCancelable(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            Handler diaHandler = new Handler();
            diaHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }

                    facebookInterstitial.show();
                    facebookInterstitial.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            super.onInterstitialDismissed(ad);
                            // The shown ad is destroyed before the field is pointed at its
                            // replacement.
                            facebookInterstitial.destroy();
                            facebookInterstitial = createFacebookInterstitial(context);

                        }
                    });
                }
            }, 3000);
        } else {
            facebookInterstitial.destroy();
            facebookInterstitial = createFacebookInterstitial(context);

            if (admobInterstitial.isLoaded()){

                final Dialog dialog = new Dialog(context);
                dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.adloading, null));
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Handler diaHandler = new Handler();
                diaHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        admobInterstitial.show();
                        admobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                admobInterstitial = createAdmobInterstitial(context);
                            }
                        });
                    }
                }, 3000);
            }else {
                admobInterstitial = createAdmobInterstitial(context);
            }
        }
    }

    /**
     * Runs once per process, before any activity. It sets the singleton, opens the preferences,
     * initializes both SDKs, may send the install report and preloads ads using the same parse as
     * loadAds.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
        sharedPreferences = getSharedPreferences("ad_pref", Context.MODE_PRIVATE);

        // The completion callback is empty; the ads created below do not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);

        SharedPreferences preferences = getSharedPreferences("my_pref",
                Context.MODE_PRIVATE);
        // The key defaults to 0, so the report is sent whenever the key is absent or holds 0.
        int isdowncount = preferences.getInt("isadd_indownload", 0);
        if (isdowncount == 0) {
            sendDownloadCount();
        }

        // Same parse as in loadAds. If no JSON is stored, it throws, the error is logged, and the
        // interstitials are built with whatever ids AdConfig already holds.
        if (AdConfig.admobAdId.equalsIgnoreCase("") && AdConfig.facebookAdId.equalsIgnoreCase("")) {
            try {
                SharedPreferences preferenceshome = getSharedPreferences("adida",
                        Context.MODE_PRIVATE);
                String json = preferenceshome.getString("ids", "");
                JSONObject json_new = new JSONObject(json);
                AdConfig.appnextEnabled = json_new.getString("appnextenable");
                JSONObject jsonObject_adds = json_new.getJSONObject("ADS");
                JSONObject jsonObject_facebook = jsonObject_adds.getJSONObject("FACEBOOK");
                AdConfig.facebookAdId = jsonObject_facebook.getString("INS");
                jsonObject_facebook.getString("V");
                jsonObject_facebook.getString("N");
                jsonObject_facebook.getString("NB");

                JSONObject jsonObject_admob = jsonObject_adds.getJSONObject("ADMOB");
                AdConfig.admobAdId = jsonObject_admob.getString("INS");
                jsonObject_admob.getString("N");
                jsonObject_admob.getString("B");

                JSONObject jsonObject_appNext = jsonObject_adds.getJSONObject("APPNEXT");
                jsonObject_appNext.getString("APP");
            } catch (JSONException e) {
                Log.e("Apps123", "run: " + e.getLocalizedMessage());
            }

            if (AdConfig.appnextEnabled.equalsIgnoreCase("1")) {
                facebookInterstitial = createFacebookInterstitial(this);
                admobInterstitial = createAdmobInterstitial(this);
            } else {
                facebookInterstitial = createFacebookInterstitial(this);
                admobInterstitial = createAdmobInterstitial(this);
            }
        }
    }

    /**
     * synchronized only guards this read; instance itself is set once, in onCreate.
     */
    public static synchronized Application_class getInstance() {
        return instance;
    }

    /**
     * Every request queued here shares the one lazily built queue.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Built on first use with the application context, so the queue does not keep an activity
     * alive.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Fire-and-forget: both the success and error listeners do nothing, so the response is ignored
     * and a failed report is not retried here.
     */
    public void sendDownloadCount() {
        // POST request reporting this install's package name
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://dashboard.example/app_dashboard/dashboard/download_count.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onErrorResponse(VolleyError errorString) {
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getPackageName());

                return params;
            }

        };
        // Goes through the singleton; when called from onCreate, instance has already been set to
        // this object.
        getInstance().addToRequestQueue(stringRequest);
    }
}
