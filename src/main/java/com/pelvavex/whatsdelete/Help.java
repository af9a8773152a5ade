/*
 * Help screen that shows two HelpFragment pages in a pager, with tabs labelled Hindi and English.
 * Tab taps move the pager, and pager swipes move the tab selection, so either control drives the
 * other. Ads are loaded through Application_class when the screen is created.
 */
package com.pelvavex.whatsdelete;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pelvavex.whatsdelete.ADS.utils.Application_class;

import app.statussaver.ui.HelpFragment;

public class Help extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Application_class.loadAds(this);
        final TabLayout tab = findViewById(R.id.tab);
        final ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new HelpPagerAdapter(getSupportFragmentManager()));
        TabLayout.Tab languageTab = tab.newTab();
        languageTab.setText("हिंदी");
        // Only the first tab added is selected, which matches the pager's initial page 0.
        tab.addTab(languageTab, tab.getTabCount() == 0);

        TabLayout.Tab fontTab = tab.newTab();
        fontTab.setText("English");
        tab.addTab(fontTab, tab.getTabCount() == 0);

        tab.setTabGravity(TabLayout.GRAVITY_FILL);
        // Selected and unselected tabs both use white, so the text colour does not change with
        // selection.
        tab.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions line up with pager pages because the tabs were added in page
                // order.
                pager.setCurrentItem(tab.getPosition());
            }
        };

        tab.addOnTabSelectedListener(listener);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Help");
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class HelpPagerAdapter extends FragmentPagerAdapter {

        public HelpPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to argument 1 and position 1 to argument 2. The final return covers
            // any other position, which a count of 2 never requests.
            if (position == 0) {
                return new HelpFragment().newInstance(1);
            } else if (position == 1) {
                return new HelpFragment().newInstance(2);
            }
            return new HelpFragment().newInstance(1);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
