/*
 * Hosts a three-tab screen: a TabLayout of custom tab views drives a ViewPager whose
 * TabPagerAdapter creates the messages, deleted-images and status-saver fragments, each given the
 * same "pack" argument. Tab and page stay in step both ways, since selecting a tab sets the pager
 * item and the pager's page listener selects the matching tab. Each selection also asks for an
 * interstitial, sends an "update" broadcast at once and a "cleansaver" broadcast 500 ms later,
 * then restyles the tab views. The context and pack fields set in onCreate are read later by the
 * listeners and the adapter.
 */
package app.fonts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.pelvavex.whatsdelete.MyApplication;
import com.pelvavex.whatsdelete.R;

import app.DeletedImagesFragment;
import app.statussaver.ui.SavedStatusFragment;
import app.statussaver.ui.UsersFragment;

public class MainFragment extends Fragment {

    public ViewPager pager;
    public View rootView;
    /**
     * Read from the arguments in onCreate and copied into each page fragment's arguments; stays
     * null when no arguments were set.
     */
    public String pack;
    public MainFragment() {
    }
    /**
     * The "pack" key here must match the one read back in onCreate.
     */
    public MainFragment newInstance(String pack) {
        // Builds a separate fragment whose arguments carry pack; the instance it is called on is
        // left unchanged.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString("pack", pack);
        fragment.setArguments(args);
        return fragment;
    }


    public Context context;
    /**
     * Set by TabPagerAdapter.getItem; null until pages 2 and 0 have been created.
     */
    public SavedStatusFragment statusFragment;
    public UsersFragment messagesFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there are no arguments, the exception is swallowed after context has already been
        // assigned, so pack stays null.
        try {

            context = getContext();
            pack = getArguments().getString("pack");
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.wa_fragment, container, false);
        // Loading is requested here; onTabSelected later calls showInterstitialIfReady.
        MyApplication.loadInterstitial(getContext());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        pager = rootView.findViewById(R.id.pager);

        TabLayout mTabLayout = rootView.findViewById(R.id.tab);
        // Titles and icons are indexed together by tab position and must follow the adapter's page
        // order: 0 messages, 1 deleted images, 2 status saver.
        String[] tabTitle = {"Messages", "Deleted Images", "Status saver"};
        int[] tabImage = {R.drawable.message, R.drawable.image_icon, R.drawable.download_icon};
        for (int i = 0; i < 3; ++i) {
            LinearLayout parent_layout = new LinearLayout(context);
            // Inflating with a root attaches the layout and returns that root, so view is
            // parent_layout and the id lookups search inside it.
            View view = LayoutInflater.from(context).inflate(R.layout.wa_custom_tab, parent_layout);
            ImageView icont_tab = view.findViewById(R.id.icon);
            LinearLayout back_tab = view.findViewById(R.id.back);
            TextView textv_name = view.findViewById(R.id.name);
            textv_name.setText(tabTitle[i]);
            icont_tab.setImageResource(tabImage[i]);
            TabLayout.Tab tab = mTabLayout.newTab();
            // The custom view set here is what the first-tab styling and the listeners look up
            // by id.
            tab.setCustomView(view);
            // Only the first tab added is marked selected, because the count is 0 only then. This
            // happens before the listener is attached, so that tab gets no onTabSelected callback.
            mTabLayout.addTab(tab, mTabLayout.getTabCount() == 0);
        }
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        pager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        // Styles the first tab as selected by hand, because its selection happened before the
        // listener existed; a missing view is ignored.
        try {
            View view = mTabLayout.getTabAt(0).getCustomView();
            ImageView icont_tab = view.findViewById(R.id.icon);
            LinearLayout back_tab = view.findViewById(R.id.back);
            back_tab.setBackgroundResource(R.drawable.purp_bg);
            icont_tab.setColorFilter(Color.WHITE);
            TextView textv_name = view.findViewById(R.id.name);
            textv_name.setTextColor(context.getResources().getColor(R.color.white));
        } catch (Exception e) {
        }

        // All three callbacks repeat the same icon, back and name lookups on the tab's custom
        // view. Reselection uses a different background drawable than selection.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                try {
                    View view = tab.getCustomView();
                    ImageView icont_tab = view.findViewById(R.id.icon);
                    LinearLayout back_tab = view.findViewById(R.id.back);
                    back_tab.setBackgroundResource(R.drawable.custom_tab_fillcolor);
                    icont_tab.setColorFilter(Color.WHITE);
                    TextView textv_name = view.findViewById(R.id.name);
                    textv_name.setTextColor(context.getResources().getColor(R.color.white));
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                try {
                    View view = tab.getCustomView();
                    ImageView icont_tab = view.findViewById(R.id.icon);
                    icont_tab.setColorFilter(context.getResources().getColor(R.color.colorPrimaryDark));
                    TextView textv_name = view.findViewById(R.id.name);
                    textv_name.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    LinearLayout back_tab = view.findViewById(R.id.back);
                    back_tab.setBackgroundResource(R.drawable.custom_tab_whitecolor);
                } catch (Exception e) {
                }

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MyApplication.showInterstitialIfReady();
                try {

                    // A new Handler on the main thread delays the cleansaver broadcast by 500 ms
                    // and keeps MainFragment.this until it runs.
                    new Handler().postDelayed(new CleanSaverRunnable(MainFragment.this), 500);

                    // Sent before the pager switches, carrying the int extra update = 2.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update").putExtra("update", 2));

                    // The tab position is used as the page index, so it must line up with the adapter's
                    // positions.
                    pager.setCurrentItem(tab.getPosition());
                    View view = tab.getCustomView();
                    ImageView icont_tab = view.findViewById(R.id.icon);
                    LinearLayout back_tab = view.findViewById(R.id.back);
                    back_tab.setBackgroundResource(R.drawable.purp_bg);
                    icont_tab.setColorFilter(Color.WHITE);
                    TextView textv_name = view.findViewById(R.id.name);
                    textv_name.setTextColor(context.getResources().getColor(R.color.white));
                } catch (Exception e) {
                }

            }
        };
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Passes page swipes back to the TabLayout, so swiping selects the matching tab and in
        // turn runs onTabSelected.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        pager.setCurrentItem(0);
    }

    /**
     * Inner class, so getItem can read pack and record each fragment it creates in the outer
     * fields.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position,
            // so each stored reference is the latest fragment created for its page.
            if (position == 0) {
                UsersFragment fragment = new UsersFragment();
                Bundle args = new Bundle();
                args.putString("pack", pack);
                fragment.setArguments(args);
                messagesFragment = fragment;
                return messagesFragment;
            } else if (position == 1) {
                DeletedImagesFragment fragment = new DeletedImagesFragment();
                Bundle args = new Bundle();
                args.putString("pack", pack);
                fragment.setArguments(args);
                deletedImagesFragment = fragment;
                return deletedImagesFragment;
            } else {
                // Reached for every position other than 0 and 1, which with a count of 3 means
                // only 2; newInstance runs on a throwaway instance and its result is kept.
                statusFragment = new SavedStatusFragment().newInstance(pack);
                return statusFragment;
            }
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs added in onActivityCreated, since tab positions map
            // one-to-one to pages.
            return 3;
        }
    }

    /**
     * Set by getItem for page 1; null until that page is created.
     */
    public DeletedImagesFragment deletedImagesFragment;
}
