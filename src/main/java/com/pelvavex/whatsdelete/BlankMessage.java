/*
 * Activity that builds a message made only of non-breaking spaces and hands it to another app or
 * to the clipboard. Each of the four image buttons calls buildEmptyMessage at click time, so the
 * line count typed in editText3 is read fresh on every click. Two buttons send to a fixed package,
 * one lets the system pick a receiver, and one copies to the clipboard. onCreate also loads a
 * banner, a native ad and an interstitial, back navigation calls showInterstitialIfReady, and
 * onDestroy destroys both ad objects made in onCreate.
 */
package com.pelvavex.whatsdelete;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.statussaver.ui.BannerAdListener;
import app.statussaver.ui.NativeAdListener;

public class BlankMessage extends AppCompatActivity {
    public AdView bannerAdView;
    public NativeAd nativeAd;
    public LinearLayout bannerContainer;
    public NativeAdLayout nativeAdLayout;
    /**
     * Holds the last valid count between clicks. An empty or unparsable entry leaves the previous
     * value in place, and the initial 1 yields a single line.
     */
    public int lineCount = 1;

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    // Builds a message of non-breaking spaces, one line per requested count
    public String buildEmptyMessage() {
        String text = ((EditText) findViewById(R.id.editText3)).getText().toString();
        // Empty input skips parsing, and a non-number such as "abc" throws and is ignored, so in
        // both cases lineCount keeps whatever it held before.
        if (!text.isEmpty()) {
            try {
                lineCount = Integer.parseInt(text);
            } catch (Exception e) {
            }
        }
        StringBuilder emptyText = new StringBuilder();
        // Counts above one produce that many pieces, each a newline plus six spaces. For example,
        // 3 gives 3 × 7 = 21 characters. Zero, negative values and 1 all fall through to the
        // single six-space line with no newline.
        if (lineCount > 1) {
            for (int i = 0; i < lineCount; i++) {
                emptyText.append("\n\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0");
            }
        } else {
            emptyText.append("\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0");
        }
        return emptyText.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.showInterstitialIfReady();
    }

    @Override
    public void onDestroy() {
        // Both ad objects are destroyed before the activity's own teardown so their resources are
        // released with the screen.
        bannerAdView.destroy();
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_message);
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        bannerAdView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new BannerAdListener(this));
        bannerAdView.loadAd();
        AdSettings.addTestDevice("TEST_DEVICE_HASH");

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener(this));
        nativeAd.loadAd();
        // Starts loading the interstitial during onCreate so one may be loaded by the time
        // onBackPressed asks to show it.
        MyApplication.loadInterstitial(this);

        // getSupportActionBar() returns null when the theme has no action bar. The catch keeps
        // that from aborting onCreate before the click listeners below are attached.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Send Empty Message");
        } catch (Exception e) {
        }
        findViewById(R.id.image1).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                try {
                    // buildEmptyMessage runs inside the click, so the current contents of
                    // editText3 decide the line count.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // Restricting the intent to one package makes startActivity throw when that
                    // app is not installed, and the catch turns that into the toast.
                    sendIntent.setPackage("com.facebook.orca");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, buildEmptyMessage() + "");
                    BlankMessage.this.startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.image2).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, buildEmptyMessage() + "");
                    BlankMessage.this.startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.image3).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // No package is set, so the system offers any app that accepts plain text. The
                    // toast appears only if no activity can handle the intent.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, buildEmptyMessage() + "");
                    BlankMessage.this.startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.image4).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) BlankMessage.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The label "empty" only describes the clip; what gets pasted is the
                    // space-only string.
                    android.content.ClipData clip = ClipData.newPlainText("empty", buildEmptyMessage() + "");
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
