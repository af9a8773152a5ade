/*
 * Shows the conversation whose "name" and "pack" extras started this activity. onCreate loads the
 * ads, shows the name and starts MessagesLoadTask. The task reads the matching rows of the
 * messeges table off the main thread and, when it finishes, fills the RecyclerView with a
 * StatusMessageAdapter. A banner ad lives in banner_container until onDestroy. An interstitial is
 * loaded on create and offered on back and on taps of the animation.
 */
package com.pelvavex.whatsdelete;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.statussaver.ui.MessagesAdListener;
import app.statussaver.ui.StatusMessageAdapter;
import app.statussaver.ui.StringPair;
import app.database.DatabaseHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored messages of one user of one app package, each with its short time.
 */
public class MessegesActivity extends AppCompatActivity {
    public TextView usernameView;
    public LottieAnimationView animationView;
    /**
     * Created in onCreate and destroyed in onDestroy, so onCreate must have reached the banner
     * block before the activity is destroyed.
     */
    public AdView adView;

    /**
     * Up, enabled by the task once the list is shown, closes this activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Back closes this activity and offers the interstitial.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.showInterstitialIfReady();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messeges);

        MyApplication.loadInterstitial(this);


        // BANNER ADS
        {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
            // Audience Network banner, 50 dp high, using the placement id from R.string.fb_banner.
            adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.banner_container);

            adContainer.addView(adView);
            adView.loadAd();
            // MessagesAdListener gets this activity and receives the banner's ad events.
            adView.setAdListener(new MessagesAdListener(this));
            adView.loadAd();
        }


        usernameView = findViewById(R.id.username);
        animationView = findViewById(R.id.lottieanim);
        // The shake animation plays once on the animation view when the screen opens.
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        animationView.startAnimation(myanim);

        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.showInterstitialIfReady();
            }
        });


        // The back icon goes through onBackPressed, so it also offers the interstitial.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessegesActivity.this.onBackPressed();
            }
        });

        LinearLayout container = findViewById(R.id.container);


        //Get data from intent
        try {
            // These extras are both the text shown and the query arguments; a missing extra reads
            // as null.
            String name = getIntent().getStringExtra("name");
            String pack = getIntent().getStringExtra("pack");
            usernameView.setText(name);
            MessagesLoadTask task = new MessagesLoadTask(new WeakReference<>(this));
            // Passed as a String[], the array doInBackground casts its params to.
            task.execute(new String[]{name, pack});
        } catch (Exception e) {

        }
    }

    /**
     * Untyped AsyncTask: execute passes a String[], and the result is a List of StringPair. It
     * holds the activity weakly, so a pending task does not keep a closed activity in memory;
     * onPostExecute then works on a null reference inside its try.
     */
    public static class MessagesLoadTask extends AsyncTask {
        public WeakReference<MessegesActivity> activityRef;

        private MessagesLoadTask(WeakReference<MessegesActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public Object doInBackground(Object[] param) {

            String[] params = (String[]) param;

            // Uses the application context for the database, so the helper is not tied to this
            // activity.
            DatabaseHelper helper = new DatabaseHelper(activityRef.get().getApplicationContext());

            String name = params[0];
            String pack = params[1];

            List<StringPair> messages = new ArrayList<>();
            try {

                // OpenHelper is an inner class of DatabaseHelper and needs an outer instance,
                // hence helper.new.
                SQLiteDatabase sqLiteDatabase = helper.new OpenHelper(helper.context).getWritableDatabase();
                // Selects msg and small_time from rows whose username and package equal the two
                // extras, passed as bound ? arguments. No ordering is requested.
                Cursor c = sqLiteDatabase.query("messeges", new String[]{"msg", "small_time"}, "username=? AND package=?", new String[]{name, pack}, null, null, null);

                while (c.moveToNext()) {
                    // Each row becomes a pair of message text and short time, in cursor order.
                    messages.add(new StringPair(c.getString(c.getColumnIndex("msg")), c.getString(c.getColumnIndex("small_time"))));
                }
                c.close();
                sqLiteDatabase.close();
            } catch (Exception e) {
                // A failure is logged, and the list keeps whatever rows were read before it,
                // possibly none.
                Log.d("dblog", "error: " + e);
            }

            return messages;
        }

        @Override
        public void onPostExecute(Object result) {
            List<StringPair> list = (List<StringPair>) result;
            super.onPostExecute(list);
            try {
                activityRef.get().findViewById(R.id.progressBar).setVisibility(View.GONE);
                RecyclerView recyclerView = activityRef.get().findViewById(R.id.recyclerView);
                LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(activityRef.get().getApplicationContext());
                // Stacking from the end keeps the list anchored to the bottom, so the last rows
                // are on screen when it opens.
                verticalLayoutManager.setStackFromEnd(true);
                recyclerView.setLayoutManager(verticalLayoutManager);
                recyclerView.setAdapter(new StatusMessageAdapter(activityRef.get().getApplicationContext(), list));
                // Enables the Up arrow, which onSupportNavigateUp handles by finishing.
                activityRef.get().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
