/*
 * Builds two tabs and a ViewPager whose TabsPagerAdapter receives the tab count, then links the
 * two both ways: swiping a page selects the matching tab, and tapping a tab moves the pager.
 */
package com.pelvavex.whatsdelete.Status_Saver;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvavex.whatsdelete.R;

import app.gallery.TabsPagerAdapter;

/**
 * Status saver of SMART TOOLS: the Images and Videos tabs of WhatsApp's ".Statuses" folder.
 */
public class StatusActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        setTitle("Status saver");

        tabLayout = findViewById(R.id.status_tabs);
        // Tab order fixes the page positions: Images is position 0 and Videos is position 1.
        tabLayout.addTab(tabLayout.newTab().setText("Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));

        viewPager = findViewById(R.id.status_pager);
        // The count is read after both tabs are added, so the adapter is built with 2.
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
