package com.pelvavex.whatsdelete;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.statussaver.ui.LoadCountriesTask;
import app.statussaver.ui.MsgAdListener;
import app.adapters.RecentNumbersAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a centred progress bar until the callback passed to AsyncLayoutInflater delivers the inflated
 * activity_msg_sending view. Only then are the country list and the banner ad set up.
 */
public class MsgSend extends AppCompatActivity
{

    public AdView bannerAd; //facebook ad
    public LinearLayout layout;
    public ArrayList<String> recentNumbers;
    public ProgressBar progressBar;
    public TextView statusText;
    public Spinner countrySpinner;
    public RecentNumbersAdapter recentAdapter;

    @Override
    public boolean onSupportNavigateUp()
    {
        finish();
        return super.onSupportNavigateUp();
    }

    public final void showInstructions()
    {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("Message");
        dialog.setMessage(" * Select your Country\n * Input the number \n * Click the send button");
        dialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialogInterface, int which) {

                dialogInterface.cancel();

            }
        });
        dialog.create().show();

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        MyApplication.showInterstitialIfReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        // The progress bar sits in the middle.
        layout.setGravity(Gravity.CENTER);
        setContentView(layout);

        // This replaces the shared interstitial in MyApplication, so a back press here shows the
        // ad requested by this screen.
        MyApplication.loadInterstitial(this);


        progressBar = new ProgressBar(this);
        layout.addView(progressBar);
        try
        {
            // Only a "search" extra of 1 opens the instructions dialog. A missing extra reads as 0
            // and skips it.
            int i = getIntent().getIntExtra("search", 0);
            if (i == 1)
                showInstructions();
        }
        catch (Exception exception)
        {
        }
        (new AsyncLayoutInflater(this)).inflate(R.layout.activity_msg_sending, new ConstraintLayout(this), new AsyncLayoutInflater.OnInflateFinishedListener() {


            public void onInflateFinished(View view, int i, ViewGroup viewgroup)
            {
                // The ad setup must run after the inflated view is added, because loadBannerAd looks
                // up R.id.banner_container, which only exists in that view.
                layout.removeView(progressBar);
                layout.addView(view);
                loadCountries();
                loadBannerAd();


            }

        }
        );
    }

    @Override
    public void onDestroy()
    {
        // The banner exists only once the layout has been inflated.
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();

    }

    private void loadCountries(){
        ArrayList<String> countryNames = new ArrayList<>();
        ArrayList<String> countryCodes = new ArrayList<>();
        List<String> codes = Arrays.asList(getResources().getStringArray(R.array.CountryCodes));

        LoadCountriesTask task = new LoadCountriesTask(this,codes, countryNames, countryCodes);
        task.execute(new Void[0]);

    }

    private void loadBannerAd(){

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        // R.id.banner_container must be a LinearLayout in activity_msg_sending, or the cast in the
        // next lookup fails.
        bannerAd = new AdView(MsgSend.this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();

        // The listener is set before this second load call, so callbacks for this request reach
        // MsgAdListener.
        bannerAd.setAdListener(new MsgAdListener(MsgSend.this));
        bannerAd.loadAd();

    }

}
