/*
 * Main screen of the app, with one tab and page per package that DatabaseHelper reports, plus a
 * SMART TOOLS page. Fragments call back through onSelected and onAction. Outside share mode a
 * selected item opens a full-screen preview over the drawer layout. In share mode it is collected
 * in selectedUris, and the share bar offers sending, sharing or deleting the selection. The fields
 * sharing, selectedUris, shareLayout, previewOpen and previewLayout are shared by these paths. A
 * local "update" broadcast can end share mode, or send the user to notification-listener settings
 * and flag the pager for a rebuild in onResume. Most setup runs in a Handler post after onCreate
 * returns, so helper and drawerLayout stay null until it runs.
 */
package com.pelvavex.whatsdelete;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ortiz.touchview.TouchImageView;

import app.statussaver.ui.AppUpdateChecker;
import app.statussaver.ui.CancelClickListener;
import app.statussaver.ui.CleanBroadcastRunnable;
import app.statussaver.ui.DeleteConfirmListener;
import app.statussaver.ui.NotificationAccessHelper;
import app.statussaver.ui.SettingsListener;
import app.statussaver.ui.StringCallback;
import app.statussaver.ui.UsersFragment;
import app.statussaver.ui.back.BackPressHandler;
import app.database.DatabaseHelper;
import app.fonts.MainFragment;
import app.fonts.SmartToolsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements StringCallback, SettingsListener, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    public ViewPager pager;
    public DrawerLayout drawerLayout;
    public NotificationAccessHelper helper;
    public boolean loaded;
    /**
     * Assigned by HomePagerAdapter.getItem each time it builds a MainFragment for a package whose
     * name matches the branch.
     */
    public MainFragment whatsappFragment, business4bFragment, gbWhatsappFragment;
    public ConstraintLayout mainLayout;
    /**
     * True while an image or video preview sits on top of the drawer layout; onBackPressed checks
     * it before handing back to BackPressHandler, so the first back press removes the preview.
     */
    public boolean previewOpen = false;
    /**
     * Index of the tab last chosen through the tab listener in setupPager.
     */
    public int currentTab;
    public LinearLayout previewLayout;
    /**
     * Set when update code 60 arrives, so the pager is rebuilt after the user returns from the
     * settings screen; onResume clears it.
     */
    public boolean refreshOnResume = false;
    /**
     * Package of the MainFragment most recently built by getItem. It is static, so every instance
     * shares it and it outlives this activity. The pager also builds neighbouring pages ahead, so
     * it holds the last page built, which can differ from the visible one.
     */
    public static String selectedPackage = "";

    /**
     * Registered for the local "update" action in the delayed setup and unregistered in onDestroy.
     * The int extra "update" picks the branch; a missing extra reads as 0, which matches none of
     * them.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finish sharing
            if (intent.getIntExtra("update", 0) == 2 && sharing) {
                shareContainer.removeView(shareLayout);

                sharing = false;
                selectedUris.clear();
            }
            // Codes 55 and 3 are only logged.
            if (intent.getIntExtra("update", 0) == 55) {
                Log.d("sowloadlog", "show ntv");
            }

            if (intent.getIntExtra("update", 0) == 3) {
                Log.d("sowloadlog", "remove ntv");
            }

            // Code 60 flags a pager rebuild for the next onResume, then opens the system
            // notification-listener settings screen.
            if (intent.getIntExtra("update", 0) == 60) {
                refreshOnResume = true;
                try {
                    // From API 22 the settings screen opens on top of this activity. Below that,
                    // this instance also finishes and a fresh HomeActivity starts, which runs its
                    // whole setup again in onCreate. Any failure to start these activities is
                    // ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    else{
                        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                        finish();
                        Intent restart = new Intent(HomeActivity.this, HomeActivity.class);
                        startActivity(restart);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * A fragment calls this with a path or URI string. Outside share mode, .jpg, .png and .jpeg
     * open an image preview and .mp4 opens a video. Matching is case-sensitive, and any other
     * extension is ignored. In share mode the item is added to the selection instead, or taken out
     * of it when it is already there.
     */
    @Override
    public void onSelected(String s) {
        Log.d("selectlog", "do back received");
        try {
            if (!sharing) {
                Log.d("selectlog", "doback, not shring");

                if (s.endsWith(".jpg") || s.endsWith(".png") || s.endsWith(".jpeg")) {
                    openMedia(s, "image");
                    // Image previews have a black background, so the status bar is turned black to
                    // match; onBackPressed restores colorPrimaryDark when the preview closes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.setStatusBarColor(Color.BLACK);
                    }
                } else if (s.endsWith(".mp4"))
                    openMedia(s, "video");
            } else {
                Log.d("selectlog", "do back, add to path");
                // While sharing, addToShare adds the item, or takes it out when a tap unticks it.
                addToShare(s);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Fragments send either a command or an item string. "stop" leaves share mode and clears the
     * selection. "loadad" and "stopad" are accepted and do nothing. Any other string is treated as
     * an item and goes to addToShare, so it starts share mode or toggles the item in the
     * selection.
     */
    @Override
    public void onAction(String s) {

        try {
            if (s.equals("stop")) {
                Log.d("selectlog", "bhejo stop remove share view");

                // The share bar is only detached, not discarded, so the next addToShare re-adds
                // the same inflated view.
                shareContainer.removeView(shareLayout);
                sharing = false;
                selectedUris.clear();
                return;
            }
            if (s.equals("loadad")||s.equals("stopad")) {
            }
            else {
                Log.d("selectlog", "bhejo not equal stop");
                addToShare(s);
            }

        } catch (Exception e) {

        }

    }



    /**
     * Sets previewOpen before building anything. For "video" the URI goes to an external viewer
     * through ACTION_VIEW, and an in-app VideoView preview from buildVideoLayout is added as well.
     * For "image" a black full-screen LinearLayout holding a zoomable TouchImageView is added.
     * Either way, previewLayout refers to the added view, so onBackPressed can remove it. Any
     * other type sets the flag and adds nothing.
     */
    public final void openMedia(String s, String type) {
        previewOpen = true;
        if (type.equals("video")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(s), "video/mp4");
            startActivity(i);
            try {
                // A failure while building or adding the in-app video layout is ignored; the
                // external viewer has already been started.
                drawerLayout.addView(buildVideoLayout(s));
            } catch (Exception e) {
            }
        } else if (type.equals("image")) {
            // The preview becomes a child of drawerLayout, the root set in the delayed setup of
            // onCreate, so it covers the whole screen content.
            ViewGroup parent = drawerLayout;
            previewLayout = new LinearLayout(this);
            previewLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Clickable and focusable so touches on the preview are consumed and don't reach the
            // list underneath.
            previewLayout.setClickable(true);
            previewLayout.setFocusable(true);
            previewLayout.setBackgroundColor(Color.BLACK);
            TouchImageView imageView = new TouchImageView(this);
            previewLayout.addView(imageView);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageURI(Uri.parse(s));
            parent.addView(previewLayout);

        }
    }

    /**
     * Only the content view, the interstitial load and the topic subscription run right away.
     * Everything else is posted to the main thread with a 1 ms delay, so it runs after onCreate
     * returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        MyApplication.loadInterstitial(this);

        try {
            // Subscribes this install to the Firebase Cloud Messaging topic "deleted"; a failure
            // is ignored.
            FirebaseMessaging.getInstance().subscribeToTopic("deleted");
        } catch (Exception e) {
        }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // helper is created here, so it stays null until this Runnable has run.
                helper = new NotificationAccessHelper(HomeActivity.this);
                mainLayout = findViewById(R.id.main);

                try {
                    Toolbar toolbar = findViewById(R.id.toolbar);
                    setSupportActionBar(toolbar);
                    drawerLayout = findViewById(R.id.drawer_layout);
                    // Ties the toolbar's navigation icon to the drawer; syncState makes the icon
                    // match the drawer's current open or closed state.
                    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(HomeActivity.this,
                            drawerLayout,
                            toolbar,
                            R.string.navigation_drawer_open,
                            R.string.navigation_drawer_close);

                    drawerLayout.addDrawerListener(toggle);
                    toggle.syncState();
                    ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(HomeActivity.this);
                    enableNotificationListener();
                    loaded = false;
                    // Registered only when every earlier step in this block succeeds, because an
                    // exception skips the rest of the block.
                    LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(updateReceiver, new IntentFilter("update"));
                } catch (Exception e) {
                }

                // Runs outside the try block, so the pager is still built if the toolbar or drawer
                // setup failed.
                setupPager();


                // The first launch only records the flag. From the second launch on, the update
                // check and a second listener toggle run.
                if (helper.context.getSharedPreferences("FIRST_TIME", Context.MODE_PRIVATE).getBoolean("first_time", true)) {
                    Log.d("firslog", "first ");
                    SharedPreferences mPrefs = helper.context.getSharedPreferences("FIRST_TIME", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putBoolean("first_time", false);
                    editor.apply();

                } else {
                    Log.d("firslog", "first not");
                    try {
                        // Turns on update checking; any failure is ignored.
                        new AppUpdateChecker(HomeActivity.this).setUpdateChecking(true);
                    } catch (Exception e) {
                    }


                    enableNotificationListener();
                }
            }
        }, 1);


    }

    /**
     * Builds tabs and pager pages from the same list: the packages in the database, followed by
     * "smarttools". Tab index i and page index i therefore refer to the same entry. For example,
     * two stored packages give a list of three entries, so there are three tabs and three pages,
     * and SMART TOOLS is the third. The method runs again from onResume, so it first clears the
     * tabs and listeners of the earlier build.
     */
    @SuppressLint("WrongConstant")
    public void setupPager() {
        pager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab);
        tabLayout.removeAllTabs();
        // The listeners of an earlier build go with its tabs, so each is added once.
        tabLayout.clearOnTabSelectedListeners();
        pager.clearOnPageChangeListeners();

        DatabaseHelper helper = new DatabaseHelper(this);
        ArrayList<String> list = helper.getPackages();
        // Appended after the stored packages, which makes SMART TOOLS the last tab.
        list.add("smarttools");


        for (int i = 0; i < list.size(); i++) {
            Log.e("mylog", "setupPager: " + list.get(i));
            if (!list.get(i).equalsIgnoreCase("smarttools")) {
                PackageManager pm = getPackageManager();

                PackageInfo pinfo = null;
                try {
                    // For a package that is not installed, the exception leaves pinfo null; the
                    // tab text below handles that case.
                    pinfo = pm.getPackageInfo(list.get(i), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                TabLayout.Tab tab = tabLayout.newTab();
                Log.e("mylog", "setupPager: add tab");
                // The tab title is the installed app's label; an app no longer installed keeps
                // its tab, titled with its package name, so its messages can still be read.
                tab.setText(pinfo != null ? pm.getApplicationLabel(pinfo.applicationInfo) : list.get(i));
                tabLayout.addTab(tab);
            } else {
                Log.e("mylog", "setupPager: add tab smart tool");

                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText("SMART TOOLS");
                tabLayout.addTab(tab);
            }

        }

        tabLayout.setTabTextColors(getResources().getColor(R.color.dinwhite), getResources().getColor(R.color.white)); //set tab colors
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.moreDark));
        // A new adapter replaces any earlier one, so on a rebuild every page is created again from
        // the current list.
        pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), list));
        Log.d("setadapterlog", "set");

        // An int extra "pos" equal to 1 opens the second page; any other value, or no extra, keeps
        // the first page.
        if (getIntent().getIntExtra("pos", 0) == 1)
            pager.setCurrentItem(1);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            /**
             * Moves the pager to the selected tab and clears the sharing mode if open.
             *
             * @param tab the selected tab
             */
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    Log.d("oopopo", String.valueOf(tab.getPosition()));
                    int selectedPage = tab.getPosition();

                    pager.setCurrentItem(tab.getPosition());

                    if (sharing) {
                        // CleanBroadcastRunnable runs 500 ms later, after the share bar has been
                        // taken down.
                        new Handler().postDelayed(new CleanBroadcastRunnable(HomeActivity.this), 500);
                        shareContainer.removeView(shareLayout);

                        sharing = false;
                        selectedUris.clear();
                        shareContainer.removeView(shareLayout);
                    }

                    // An interstitial is offered on every tab change, whenever one is ready.
                    MyApplication.showInterstitialIfReady();
                    currentTab = selectedPage;
                } catch (Exception e) {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // Moves the tab indicator when the user swipes between pages. Tab taps move the pager
        // through the listener above, so the two stay in step both ways.
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);

        pager.addOnPageChangeListener(pageChangeListener);
        // The progress bar is hidden once the pager has its adapter.
        findViewById(R.id.progressBar2).setVisibility(View.GONE);
    }

    //Sharing vars
    public LinearLayout shareContainer;
    /**
     * The wrapper LinearLayout that holds the inflated vertical_share layout; it is created once
     * and then moved in and out of shareContainer.
     */
    public LinearLayout shareLayout;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView whatsappButton;
    public boolean sharing;
    /**
     * Parsed item strings in selection order; shareFiles reads their paths and then clears the
     * list.
     */
    public ArrayList<Uri> selectedUris;

    /**
     * The first selected item starts share mode and its URI is added; later items are added, or
     * taken out when already selected. The share bar is
     * inflated once and re-added to shareContainer in later sessions. selectedUris is created
     * together with it, so it is null until the first call.
     */
    public final void addToShare(String s) {
        //if it was not sharing already, now it would
        if (!sharing) {
            sharing = true;

            //If share layout isnt inflated
            if (shareLayout == null) {
                shareContainer = findViewById(R.id.share_container);

                selectedUris = new ArrayList<>();
                LinearLayout linearLayout = new LinearLayout(this);
                // inflate with a root attaches vertical_share inside the new LinearLayout and
                // returns that root, so shareLayout is the wrapper rather than the layout's own
                // top view.
                shareLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.vertical_share, linearLayout);
                shareLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                shareContainer.addView(shareLayout);
                shareContainer.setVisibility(View.VISIBLE);


                // Looked up in the activity's view tree, which now holds the share bar; the
                // activity is the click listener for all three buttons.
                whatsappButton = findViewById(R.id.whats);
                shareButton = findViewById(R.id.share);
                deleteButton = findViewById(R.id.del);

                whatsappButton.setOnClickListener(this);
                shareButton.setOnClickListener(this);
                deleteButton.setOnClickListener(this);
            }else
            {
                // This class removes shareLayout from shareContainer whenever it ends share mode,
                // which lets the same view be added again here; addView throws for a view that
                // still has a parent.
                shareContainer.addView(shareLayout);
                shareContainer.setVisibility(View.VISIBLE);

            }

            selectedUris.add(Uri.parse(s));
        } else if (sharing) {
            // remove returns false when the URI is not in the list, so each string toggles. A
            // first tap on "/a.jpg" adds it, and a second tap removes it. Uri equality compares
            // the full string form. Removing the last item leaves share mode on with an empty
            // list.
            if (!selectedUris.remove(Uri.parse(s)))
                selectedUris.add(Uri.parse(s));
        }
    }

    /**
     * Handles the three share-bar buttons, found by id in addToShare.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.whats:
                //    Send to whastapp
                shareFiles(selectedUris, 1);
                break;

            case R.id.share:
                //Share via
                shareFiles(selectedUris, 2);
                break;

            case R.id.del:
                //Delete
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("Warning")
                        .setMessage("Do you really want to delete?")
                        .setPositiveButton("Delete", new DeleteConfirmListener(this))
                        .setNegativeButton("Cancel", new CancelClickListener(this));
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }

    /**
     * Sends all files in one ACTION_SEND_MULTIPLE intent. A target of 1 restricts it to the
     * com.whatsapp package; any other value lets the system offer every app that accepts the
     * intent. Share mode ends only after startActivity returns, so a failure leaves the selection
     * and the bar in place.
     */
    public final void shareFiles(ArrayList<Uri> uris, int target) {
        try {
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            if (target == 1) {
                shareIntent.setPackage("com.whatsapp");
            }
            shareIntent.setType("*/*");
            // The selection holds file paths; the receiving app gets content URIs for them.
            ArrayList<Uri> streams = new ArrayList<>();
            for (Uri uri : uris)
                streams.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(uri.getPath())));
            shareIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, streams);
            startActivity(shareIntent);
            // startActivity returns without waiting for the receiving app, so the selection is
            // reset straight away.
            sharing = false;
            shareContainer.removeView(shareLayout);

            selectedUris.clear();
            new Handler().postDelayed(new CleanBroadcastRunnable(this), 500);


        } catch (Exception e) {

        }
    }


    /**
     * Back is handled in this order: close an open drawer, else close a preview, else defer to
     * BackPressHandler. Any exception finishes the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            // Looked up again instead of using the field, so back works even before the delayed
            // setup has assigned drawerLayout.
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                if (previewOpen) {
                    previewOpen = false;
                    // previewLayout is whichever preview openMedia or buildVideoLayout created
                    // last, image or video.
                    drawerLayout.removeView(previewLayout);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                } else {
                    BackPressHandler.INSTANCE.handle(this);
                }
            }
        } catch (Exception e) {
            Log.d("homehilog", e.toString());
            finish();
        }
    }

    /**
     * Pager adapter over the same list the tabs were built from; getCount() returns the size of
     * that list.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {
        public List<String> packages;

        public HomePagerAdapter(FragmentManager fm, List<String> packages) {

            super(fm);
            this.packages = packages;
        }

        /**
         * Picks the fragment by a substring match on the entry at position. An entry containing
         * "com.whatsapp" gets a MainFragment. So does one containing "com.gbwhatsapp", which does
         * not contain "com.whatsapp" and reaches the third branch. Both record their package in
         * selectedPackage. "smarttools" gets a SmartToolsFragment. Any other package gets a
         * UsersFragment with the package under the argument "pack".
         */
        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(position).contains("com.whatsapp")) {
                    selectedPackage = packages.get(position);
                    whatsappFragment = new MainFragment().newInstance(packages.get(position));
                    f = whatsappFragment;
                } else if (packages.get(position).contains("com.whatsapp.w4b")) {
                    selectedPackage = packages.get(position);
                    business4bFragment = new MainFragment().newInstance(packages.get(position));
                    f = business4bFragment;
                } else if (packages.get(position).contains("com.gbwhatsapp")) {
                    selectedPackage = packages.get(position);
                    gbWhatsappFragment = new MainFragment().newInstance(packages.get(position));
                    f = gbWhatsappFragment;

                } else if (packages.get(position).contains("smarttools")) {
                    Log.e("mylog", "getItem: " + packages.get(position));
                    f = new SmartToolsFragment();

                } else {
                    String pack = packages.get(position);
                    f = new UsersFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("pack", pack);
                    f.setArguments(bundle);
                }
            }
            return f;
        }

        @Override

        public int getCount() {
            // Matches the number of tabs, because setupPager builds both from the same list.
            return packages.size();
        }
    }

    /**
     * The help dialog has two buttons: "Done" only dismisses it, and "Allow autostart" opens the
     * system details screen for this app.
     */
    public final void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle(R.string.howitworks);
        builder.setMessage("* Ask your friend to send you a message!\n* When you receive the notification of his/her message, ask to delete the message\n* You can see the deleted messages here.\n* Also this app has many features, check them in SMART TOOLS. \n\n **If you are using devices like redmi, realme, oppo or vivo please allow Auto start to make this app work better.");
        builder.setNegativeButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton("Allow autostart", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package:" URI naming this app tells the details screen which app to show.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        builder.create().show();
    }

    /**
     * Switches the Noti component off and then on again. DONT_KILL_APP keeps this process running
     * through both changes. From API 24 requestRebind also asks the system to bind the listener
     * again. It then starts foreg as a foreground service and schedules the daily broadcast.
     */
    public void enableNotificationListener() {
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, Noti.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(this, Noti.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(getApplicationContext(), Noti.class));
        }
        // foreg keeps the listener connected from then on, and dailyreceive rebinds it once a day.
        ContextCompat.startForegroundService(this, new Intent(this, foreg.class));
        // First fires one day from now, then repeats about daily, and the timing may be batched
        // because the alarm is inexact. The PendingIntent has request code 0, the same intent and
        // FLAG_UPDATE_CURRENT, so repeated calls, such as the two in onCreate, replace one alarm
        // instead of adding more.
        Intent daily = new Intent(this, dailyreceive.class).putExtra("ext", "daily");
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(this, 0, daily, PendingIntent.FLAG_UPDATE_CURRENT));
    }


    /**
     * Settings opens SettingActivity and finishes this activity. Help shows the help dialog and
     * then falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            startActivity(new Intent(HomeActivity.this, SettingActivity.class));
            finish();
            return true;
        } else if (id == R.id.help) {
            try {
                showHelpDialog();
            } catch (Exception e) {

            }

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * The drawer's Help item opens the Help screen; the drawer closes after any pick.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_help)
            startActivity(new Intent(this, Help.class));
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;

    }

    /**
     * Builds the black full-screen video preview and stores it in previewLayout, the same view
     * onBackPressed later removes. Playback starts immediately, and a MediaController provides the
     * on-screen controls.
     */
    public final LinearLayout buildVideoLayout(String s) {
        previewLayout = new LinearLayout(this);
        previewLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        previewLayout.setClickable(true);
        previewLayout.setFocusable(true);
        previewLayout.setBackgroundColor(Color.BLACK);
        final VideoView videoView = new VideoView(this);
        previewLayout.addView(videoView);
        videoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVideoPath(s);
        MediaController mediaController = new MediaController(this) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Releasing Back while the controller has focus removes only the VideoView from
                // previewLayout; the event still goes on to MediaController's own handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    previewLayout.removeView(videoView);
                }
                return super.dispatchKeyEvent(event);
            }
        };

        videoView.setMediaController(mediaController);
        videoView.start();
        return previewLayout;
    }

    /**
     * Only request code 111 with a non-empty result is handled, and only the first result is read.
     * When it is granted, a folder named after app_name is created on external storage if it is
     * missing. Then remove_permission_framgent is broadcast both on the R.string.files action and
     * on the "saver" action. When it is denied, add_permission_fragment is sent on the same two
     * actions instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("notilog", "on request permision result");

        if (requestCode == 111 && grantResults.length > 0)

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                try {
                    File appDirectory = new File(
                            Environment.getExternalStorageDirectory().getAbsolutePath(), getString(R.string.app_name));

                    if (!appDirectory.exists()) {
                        // The mkdir result is not checked, and a failure here does not stop the
                        // broadcasts below.
                        appDirectory.mkdir();

                    }
                } catch (Exception e) {

                }
                Intent intent = new Intent(getString(R.string.files));
                Intent saverIntent = new Intent("saver");
                saverIntent.putExtra("saver", getString(R.string.remove_permission_framgent));
                intent.putExtra(getString(R.string.files), getString(R.string.remove_permission_framgent));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                LocalBroadcastManager.getInstance(this).sendBroadcast(saverIntent);


            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Intent intent = new Intent(getString(R.string.files));
                Intent saverIntent = new Intent("saver");
                saverIntent.putExtra("saver", getString(R.string.add_permission_fragment));
                intent.putExtra(getString(R.string.files), getString(R.string.add_permission_fragment));
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                LocalBroadcastManager.getInstance(this).sendBroadcast(saverIntent);
            }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in the delayed setup of onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    /**
     * Rebuilds the pager 800 ms after resuming, but only when refreshOnResume is set and access is
     * granted. The flag is then cleared, so later resumes leave the pager as it is.
     */
    @Override
    public void onResume() {
        super.onResume();

        // helper is non-null whenever refreshOnResume is true, because only updateReceiver sets
        // the flag and it is registered after helper is created.
        if (refreshOnResume && helper.isAccessGranted()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshOnResume = false;
                    setupPager();
                }
            }, 800);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
