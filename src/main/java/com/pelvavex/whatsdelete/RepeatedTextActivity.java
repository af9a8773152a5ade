/*
 * Screen for building repeated text: it finds its input, limit, checkbox, button and output views,
 * then hands the activity itself to the reset, generate, copy and share listeners, which can reach
 * those views through its public fields. A Facebook banner is placed in banner_container, and the
 * shared interstitial is replaced at the end of onCreate so a back press can show it.
 */
package com.pelvavex.whatsdelete;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.statussaver.ui.GenerateClickListener;
import app.statussaver.ui.CopyClickListener;
import app.statussaver.ui.ShareClickListener;
import app.statussaver.ui.InterstitialAdListener2;
import app.statussaver.ui.ClearTextListener;

public class RepeatedTextActivity extends AppCompatActivity {
    public CheckBox newLineCheckBox;
    public EditText inputText;
    public EditText repeatLimitText;
    public Button resetButton;
    public Button generateButton;
    public ImageView copyImage;
    public ImageView shareImage;
    public TextView generatedText;
    public TextView textSizeView;
    public String textValue = "";
    public StringBuilder generatedBuilder;

    public AdView bannerAd; //facebook ad

    @Override
    public void onBackPressed() {

        // The interstitial is shown after the default back handling has started finishing the
        // screen.
        super.onBackPressed();
        MyApplication.showInterstitialIfReady();
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the activity goes away.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeated_text);

        inputText = findViewById(R.id.repeatedText_text);

        repeatLimitText = findViewById(R.id.repeatedText_repeatLimit);

        resetButton = findViewById(R.id.repeatedText_resetButton);
        generateButton = findViewById(R.id.repeatedText_generateButton);
        copyImage = findViewById(R.id.repeatedText_copyImage);
        shareImage = findViewById(R.id.repeatedText_shareImage);
        generatedText = findViewById(R.id.repeatedText_generatedText);
        textSizeView = findViewById(R.id.repeatedText_textSize);
        newLineCheckBox = findViewById(R.id.newLineCheckBox);

        // Each listener gets this activity rather than single views, so all of them share the
        // fields set above.
        resetButton.setOnClickListener(new ClearTextListener(this));
        generateButton.setOnClickListener(new GenerateClickListener(this));
        copyImage.setOnClickListener(new CopyClickListener(this));
        shareImage.setOnClickListener(new ShareClickListener(this));

        /**
         * Facebook Ad
         */
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        // The placement id comes from the fb_banner string resource; the banner is 50 dp high.
        bannerAd = new AdView(RepeatedTextActivity.this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();

        // Set a listener to get notified on changes or when the user interact with the ad.
        bannerAd.setAdListener(new InterstitialAdListener2(RepeatedTextActivity.this));
        bannerAd.loadAd();


        // Replaces the app-wide interstitial with a new one loaded for this screen.
        MyApplication.loadInterstitial(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar reports android.R.id.home; it closes the screen with
        // RESULT_CANCELED and returns true to consume the event, without the interstitial that
        // back shows.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
