/*
 * Activity with an input box, a generate button and a two-page pager. Page 0 is a FontListFragment
 * that transforms the typed text, and page 1 is a DeletedListFragment holding a favourites list.
 * The pager adapter stores both fragments in fields, which deliver and the generate button rely
 * on; deliver is the StringCallback entry that appends a string to the favourites list. A local
 * broadcast with action "pop" triggers a heart animation inflated lazily from a ViewStub. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.pelvavex.whatsdelete;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.statussaver.ui.PagerTabListener;
import app.callback.StringCallback;
import app.fonts.DeletedListFragment;
import app.fonts.FontListFragment;

public class CoolTexts extends AppCompatActivity implements StringCallback {
    public ViewPager pager;
    public FontListFragment currentFragment;
    public DeletedListFragment favouritesFragment;
    public ImageView heartImage;

    @Override
    public void deliver(String current) {
        // Precondition: the adapter must already have instantiated page 1, because
        // favouritesFragment is assigned only there.
        List<String> favourites = favouritesFragment.items;
        try {
            // The contains check keeps duplicates out, so delivering the same string twice adds it
            // only once. The list adapter is notified only when the list actually grew.
            if (favourites != null && !favourites.contains(current)) {
                favourites.add(current);
                favouritesFragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }


    /**
     * The first call inflates the stub and caches the ImageView in heartImage. Later calls skip
     * that, because a ViewStub can be inflated only once and is removed from the layout
     * afterwards.
     */
    public void showHeartAnimation() {
        if (heartImage == null) {
            ViewStub stub = findViewById(R.id.stub);

            // set layout of viewStub and inflate it

            stub.setLayoutResource(R.layout.getimageview);            // inflate viewStub
            View inflatedView = stub.inflate();
            heartImage = inflatedView.findViewById(R.id.image);
            heartImage.setImageResource(R.drawable.heart);
        }
        // The animation is loaded anew on each call and started on the same cached view, so
        // repeated pops replay it from the start.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup);
        heartImage.startAnimation(animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cool_texts);
        MyApplication.loadInterstitial(this);

        EditText inputText = findViewById(R.id.input_text);


        pager = findViewById(R.id.pager);
        pager.setAdapter(new TextsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        TabLayout.Tab current = tabLayout.newTab();
        TabLayout.Tab favourites = tabLayout.newTab();

        current.setText("Current");
        // getTabCount() == 0 is true only for the first tab added, so Current starts selected and
        // Favourites does not, matching the pager's initial page 0.
        tabLayout.addTab(current, tabLayout.getTabCount() == 0);

        favourites.setText("Favourites");
        tabLayout.addTab(favourites, tabLayout.getTabCount() == 0);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Unselected tabs use dim_white and the selected tab uses white.
        tabLayout.setTabTextColors(getResources().getColor(R.color.dim_white), getResources().getColor(R.color.white));

        // Pager swipes update the selected tab through this listener, while tab selections go to
        // PagerTabListener.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new PagerTabListener(this));

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Fancy Text maker");
        } catch (Exception e) {
        }

        Button generate = findViewById(R.id.generate);


        // Registered with the local broadcast manager, so only "pop" broadcasts sent through it
        // inside this app reach popReceiver. The matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(popReceiver, new IntentFilter("pop"));
        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String text = inputText.getText().toString();
                    if (!text.isEmpty()) {
                        // When the user is on Favourites, the pager first returns to page 0 so the
                        // transformed text is visible.
                        if (pager.getCurrentItem() == 1) {
                            pager.setCurrentItem(0, true);
                        }
                        // currentFragment is set only when the adapter instantiates page 0.
                        currentFragment.transformText(text);
                        // hide the soft keyboard
                        // getCurrentFocus() can return null. Failure is swallowed so the
                        // interstitial below still gets its chance.
                        try {
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e1) {
                        }
                        MyApplication.showInterstitialIfReady();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * Each instantiateItem call stores the page's fragment, whether getItem made it or the
     * fragment manager restored it after a recreation, so the fields always point at the pages
     * shown.
     */
    public class TextsPagerAdapter extends FragmentPagerAdapter {

        public TextsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }


        /**
         * getItem is called only when the fragment manager holds no fragment for the position.
         * Setting the fields here alone would miss fragments restored after recreation, which is
         * why instantiateItem also sets them.
         */
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the favourites page; getCount limits positions to 0
            // and 1.
            if (position == 0) {
                currentFragment = new FontListFragment();
                return currentFragment;
            } else {
                favouritesFragment = new DeletedListFragment();
                return favouritesFragment;
            }
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super returns either the fragment the manager already holds for this position or the
            // one getItem creates. The casts hold because each position only ever gets one
            // fragment type.
            Object page = super.instantiateItem(container, position);
            if (position == 0) {
                currentFragment = (FontListFragment) page;
            } else {
                favouritesFragment = (DeletedListFragment) page;
            }
            return page;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Each "pop" broadcast shows a short toast and plays the heart animation. Exceptions are
     * caught so a failure in the toast or the animation does not escape onReceive.
     */
    public BroadcastReceiver popReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Toast.makeText(getApplicationContext(), "received", Toast.LENGTH_SHORT).show();
                showHeartAnimation();
            } catch (Exception ex) {
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the manager stops delivering to, and holding,
        // this destroyed activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(popReceiver);
    }
}
