/*
 * Robolectric tests for the settings list, pattern-lock setup and the pattern check at start, the
 * Help pages with their ads and rating, and the splash, warning, drawer and video screens. The
 * helpers share one pattern: lock seeds the preferences the screens read, draw turns dot ids into
 * touch events, and row builds a list row on demand. waitFor mixes real sleeps with looper time
 * because some work finishes on other threads. Ad settings live in static fields, so resetAds
 * clears them around every test.
 */
package com.pelvavex.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.patternlockview.PatternLockView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pelvavex.whatsdelete.ADS.activity.WarningActivity;
import com.pelvavex.whatsdelete.ADS.utils.Application_class;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseHelper;
import app.statussaver.ui.HelpFragment;
import app.statussaver.ui.PatternSetupFragment;
import app.statussaver.ui.ads.config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingsLockHelpTest {
    /**
     * Robolectric gives each test its own application, so preferences and files written here don't
     * carry over to the next test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The annotations run this reset both before and after each test. Static ad fields outlive a
     * test, so one test's ids can't leak into another.
     */
    @Before
    @After
    public void resetAds() {
        AdConfig.admobAdId = "";
        AdConfig.facebookAdId = "";
        AdConfig.appnextEnabled = "0";
        Application_class.adShowCount = 0;
    }

    /**
     * Mode 0 is MODE_PRIVATE. The file name comes from a string resource, which keeps this helper
     * on the same file the app uses.
     */
    private SharedPreferences settings() {
        return app.getSharedPreferences(app.getString(R.string.SAVED_SETTINGS), 0);
    }

    /**
     * It also sets the setup flag that Setup stores when it finishes. Both writes use commit(), so
     * they are on disk before the next activity is built.
     */
    private void lock(boolean on, String pattern) {
        app.getSharedPreferences("SETUP", 0).edit().putBoolean("setup", true).commit();
        settings().edit().putBoolean(app.getString(R.string.passonoroff), on)
                .putString(app.getString(R.string.pdata), pattern).commit();
    }

    /** Draws the dots (ids 0..8, row by row) with one finger stroke on a 300x300 view. */
    private static void draw(PatternLockView view, int... ids) {
        // Without a layout the view has zero size and no touch could land on a dot. The 300x300
        // bounds give a 3x3 grid of 100-pixel cells.
        view.layout(0, 0, 300, 300);
        // The stroke starts with a DOWN on the first dot. The MOVE loop then passes over every
        // dot, the first one included, and the UP on the last dot ends the pattern.
        touch(view, MotionEvent.ACTION_DOWN, ids[0]);
        for (int id : ids) {
            touch(view, MotionEvent.ACTION_MOVE, id);
        }
        touch(view, MotionEvent.ACTION_UP, ids[ids.length - 1]);
    }

    private static void touch(View view, int action, int id) {
        // The column is id % 3 and the row is id / 3, each placed at the centre of its cell. For
        // example, id 5 lands at x = 50 + 2*100 = 250 and y = 50 + 1*100 = 150.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50 + id % 3 * 100, 50 + id / 3 * 100, 0));
    }

    /** The drawn pattern is a secret: no log line holds it. */
    private static void assertNotLogged(String pattern) {
        // Every message logged during the whole test is checked, and the failing message is shown.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(pattern));
        }
    }

    private static View row(SettingActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // Passing a null convertView builds a new row for that position from the adapter, so no
        // laid-out list is needed.
        return list.getAdapter().getView(position, null, list);
    }

    private static String next(Activity activity) {
        // This consumes the next started intent, and fails with a NullPointerException if nothing
        // was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets background work finish and the main thread (with its frames) run, until done. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 250 rounds, each a 20 ms sleep plus 20 ms of looper time. If the condition never
        // holds, this returns quietly and the caller's asserts report the failure.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void settingsRowZeroSetsUpPatternLock() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Five rows: 0 toggles the lock, 1 opens Setup, 2 clears data, 3 opens notification access
        // and 4 opens the app details.
        assertEquals(5, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
        // With the lock off, ticking the switch opens the pattern setup fragment under the tag
        // "frag".
        row(activity, 0).findViewById(R.id.switch1).performClick();
        // Idling lets the fragment transaction commit, so the fragment and its view exist below.
        ShadowLooper.idleMainLooper();
        PatternSetupFragment fragment = (PatternSetupFragment) activity.getSupportFragmentManager().findFragmentByTag("frag");
        TextView message = fragment.getView().findViewById(R.id.text);
        PatternLockView lockView = fragment.getView().findViewById(R.id.patternLockView2);

        // Three dots are below the four-dot minimum, so the attempt is rejected.
        draw(lockView, 0, 1, 2);
        assertEquals(app.getString(R.string.atleast_4dots), message.getText().toString());
        // A valid first pattern is held, and the user is asked to draw it again.
        draw(lockView, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.confirmpattern), message.getText().toString());
        // A different second pattern is refused.
        draw(lockView, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.passdonotmatch), message.getText().toString());
        // The first pattern survives the mismatch, so drawing it once more still matches.
        draw(lockView, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.patternmatched), message.getText().toString());
        fragment.getView().findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(settings().getBoolean(app.getString(R.string.passonoroff), false));
        // The pattern is stored as its dot ids joined in order: 0, 1, 2, 5 becomes "0125".
        assertEquals("0125", settings().getString(app.getString(R.string.pdata), null));
        assertNotLogged("0125");
        // Confirming saves the pattern and removes the fragment, and the list keeps its five rows.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("frag"));
        assertEquals(5, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void backDuringPatternSetupClosesOnlyTheSetup() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        row(activity, 0).findViewById(R.id.switch1).performClick();
        ShadowLooper.idleMainLooper();
        // With the setup fragment open, back only pops that fragment: the activity stays and
        // nothing new is started.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("frag"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        // The lock starts out on, so tapping the switch turns it off directly instead of opening
        // setup.
        lock(true, "0125");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View lockRow = row(activity, 0);
        lockRow.findViewById(R.id.switch1).performClick();
        assertFalse(settings().getBoolean(app.getString(R.string.passonoroff), true));
        // The list binds row 0 again into the same view: that is no toggle, so no setup opens.
        ListView list = activity.findViewById(R.id.list);
        // Binding row 0 into the reused lockRow mirrors what the list does while scrolling. If
        // that set the switch's state and counted as a tap, the pattern setup would open.
        list.getAdapter().getView(0, lockRow, list);
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("frag"));

        row(activity, 3).findViewById(R.id.main).performClick();
        // Each row click starts its intent at once, so the intents are read back in click order.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        row(activity, 4).findViewById(R.id.main).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
        row(activity, 1).findViewById(R.id.main).performClick();
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(Setup.class.getName(), setup.getComponent().getClassName());
        // The key extra of 1 marks a start from settings; SetupCaptureTest shows Setup then ticks
        // the apps already stored.
        assertEquals(1, setup.getIntExtra("key", 0));
        // Settings finishes itself after handing over to Setup.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsBackAndUpReturnHome() {
        SettingActivity back = Robolectric.buildActivity(SettingActivity.class).setup().get();
        back.onBackPressed();
        // Back and the up arrow both explicitly start HomeActivity and finish settings, rather
        // than relying on the back stack.
        assertEquals(HomeActivity.class.getName(), next(back));
        assertTrue(back.isFinishing());
        SettingActivity up = Robolectric.buildActivity(SettingActivity.class).setup().get();
        up.onSupportNavigateUp();
        assertEquals(HomeActivity.class.getName(), next(up));
        assertTrue(up.isFinishing());
    }

    /**
     * Opens row 2's confirmation dialog, presses its positive button and checks the toast. The
     * toast can appear after the click returns, so waitFor polls for it.
     */
    private void clearData() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        row(activity, 2).findViewById(R.id.main).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("All data cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsRowTwoClearsMessagesEvenWithoutAnAppFolder() throws Exception {
        // OpenHelper is an inner class and needs a DatabaseHelper instance to be created. The row
        // goes in through SQL with bound arguments.
        DatabaseHelper helper = new DatabaseHelper(app);
        helper.new OpenHelper(app).getWritableDatabase().execSQL("INSERT INTO messeges (username, msg, package) VALUES (?, ?, ?)",
                new Object[]{"Ann", "hi", "com.whatsapp"});
        // No app folder exists in this test, so clearing must succeed with the database as the
        // only thing to delete.
        clearData();
        assertTrue(helper.loadAll().isEmpty());
    }

    @Test
    public void settingsRowTwoClearsAllData() throws Exception {
        // The app folder is named after the app_name resource, at the root of external storage,
        // with a ".Cached Files" folder inside it.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        File cached = new File(folder, ".Cached Files");
        cached.mkdirs();
        File image = new File(folder, "a.jpg");
        File cachedImage = new File(cached, "b.jpg");
        // createNewFile returns true only for a file it actually created, so both files are known
        // to be present beforehand.
        assertTrue(image.createNewFile() && cachedImage.createNewFile());
        DatabaseHelper helper = new DatabaseHelper(app);
        helper.new OpenHelper(app).getWritableDatabase().execSQL("INSERT INTO messeges (username, msg, package) VALUES (?, ?, ?)",
                new Object[]{"Ann", "hi", "com.whatsapp"});

        clearData();
        // Clearing removes files both at the top of the app folder and in its cache folder.
        assertFalse(image.exists());
        assertFalse(cachedImage.exists());
        assertTrue(helper.loadAll().isEmpty());
    }

    @Test
    public void rightPatternAtStartOpensHome() {
        lock(true, "0125");
        StarterActivity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
        // The start screen acts only after some main-thread time has passed. 300 ms is enough
        // here, and noLockAtStartOpensHome relies on the same wait.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        draw(activity.patternLockView, 0, 1, 2, 5);
        assertEquals(HomeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
        assertNotLogged("0125");
    }

    @Test
    public void wrongPatternsUseUpChancesThenWait() {
        lock(true, "0125");
        StarterActivity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // One wrong pattern leaves five chances, so six wrong patterns in total use them all up.
        draw(activity.patternLockView, 0, 3, 6, 7);
        assertEquals("5 CHANCE LEFT", activity.statusText.getText().toString());
        for (int i = 0; i < 5; i++) {
            draw(activity.patternLockView, 0, 3, 6, 7);
        }
        // Once the chances run out, the lock view is hidden so nothing more can be drawn.
        assertEquals(View.INVISIBLE, activity.patternLockView.getVisibility());
        ShadowLooper.idleMainLooper();
        // The countdown starts at 20, shown after the retry text.
        assertEquals(app.getString(R.string.retry) + " 20", activity.statusText.getText().toString());
        // 21 seconds of looper time carries the clock past the 20-second wait.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.patternLockView.getVisibility());
        assertEquals(app.getString(R.string.drawPattern), activity.statusText.getText().toString());
        // A lock-out never opens another screen, whatever happens in it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the wait the chances start again.
        draw(activity.patternLockView, 0, 3, 6, 7);
        // After the wait the count starts again at six, so one wrong pattern leaves five.
        assertEquals("5 CHANCE LEFT", activity.statusText.getText().toString());
    }

    @Test
    public void noLockAtStartOpensHome() {
        // The pattern is stored but the lock is off, so start goes straight to Home without
        // drawing.
        lock(false, "0125");
        StarterActivity activity = Robolectric.buildActivity(StarterActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), next(activity));
    }

    /** The Help page of that language once its layout is inflated. */
    private static HelpFragment page(Help help, int which) throws Exception {
        // A one-element array lets the lambda hand back the page, since a lambda can't assign a
        // local variable.
        HelpFragment[] page = new HelpFragment[1];
        waitFor(() -> {
            for (Fragment f : help.getSupportFragmentManager().getFragments()) {
                // The cast assumes every fragment in Help is a HelpFragment; any other fragment
                // would throw.
                HelpFragment p = (HelpFragment) f;
                // A page counts only once its which argument matches and its layout has children,
                // meaning it has been inflated.
                if (p.getArguments().getInt("which") == which && p.layout != null && p.layout.getChildCount() > 0) {
                    page[0] = p;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void helpShowsTabsLinksRatingAndLoadsAds() throws Exception {
        // Help reads the ad settings from the "adida" preferences as JSON. The INS values end up
        // in AdConfig ("fb1" and "am1"), and loading them raises adShowCount to 1.
        app.getSharedPreferences("adida", Context.MODE_PRIVATE).edit().putString("ids", "{\"appnextenable\":\"1\",\"ADS\":{"
                + "\"FACEBOOK\":{\"INS\":\"fb1\",\"V\":\"\",\"N\":\"\",\"NB\":\"\"},\"ADMOB\":{\"INS\":\"am1\",\"N\":\"\",\"B\":\"\"},"
                + "\"APPNEXT\":{\"APP\":\"\"}}}").commit();
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        assertEquals("fb1", AdConfig.facebookAdId);
        assertEquals("am1", AdConfig.admobAdId);
        assertEquals(1, Application_class.adShowCount);

        TabLayout tabs = help.findViewById(R.id.tab);
        // Tab 1 is labelled English, and selecting it moves the pager to item 1.
        assertEquals("English", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) help.findViewById(R.id.pager)).getCurrentItem());

        // ViewPager keeps the pages next to the current one inflated, so this page can be found
        // while item 1 is shown.
        HelpFragment page = page(help, 2);
        page.layout.findViewById(R.id.watch_video_main).performClick();
        // The video button starts a view intent for a fixed video address.
        assertEquals("https://www.youtube.com/watch?v=cOIJqKsy11g", shadowOf(help).getNextStartedActivity().getDataString());
        page.layout.findViewById(R.id.allow_notification).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(help).getNextStartedActivity().getAction());
        page.layout.findViewById(R.id.allow_autostart).performClick();
        // The autostart button opens this app's details page, named by a package: data URI.
        assertEquals("package:" + app.getPackageName(), shadowOf(help).getNextStartedActivity().getDataString());
        page.layout.findViewById(R.id.contact).performClick();
        // The contact button's URI carries the email resource as its scheme-specific part.
        assertEquals(app.getString(R.string.email), shadowOf(help).getNextStartedActivity().getData().getSchemeSpecificPart());

        View rating = page.layout.findViewById(R.id.ratingContainer);
        assertEquals(View.VISIBLE, rating.getVisibility());
        // image2 stands for a rating of 2. Tapping it hides the rating box, shows a thank-you
        // toast and stores 2 under ratingnumber.
        page.layout.findViewById(R.id.image2).performClick();
        assertEquals(View.GONE, rating.getVisibility());
        assertEquals("Thanks for your Feedback", ShadowToast.getTextOfLatestToast());
        assertEquals(2, app.getSharedPreferences(app.getString(R.string.rating), 0).getInt("ratingnumber", 0));
        // A fresh Help reads the stored rating, so the box is hidden from the start, checked here
        // on page 1.
        Help again = Robolectric.buildActivity(Help.class).setup().get();
        assertEquals(View.GONE, page(again, 1).layout.findViewById(R.id.ratingContainer).getVisibility());
    }

    @Test
    public void splashWithNetworkMovesOnWhenTheAdFails() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network sends the splash down its network path. No ad can load here,
        // so it has to move on by itself.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the queue untouched, so next() below still sees the intent started later.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Within two seconds of looper time the splash gives up on the ad and starts
        // StarterActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(StarterActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void warningCardOpensStarter() {
        WarningActivity activity = Robolectric.buildActivity(WarningActivity.class).setup().get();
        activity.findViewById(R.id.swipe_btn_card).performClick();
        assertEquals(StarterActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newHomeFabShowsSnackbarAndDrawerItemClosesDrawer() {
        // The activity is built through resume only, so the postCreate and visible steps that
        // setup() would add don't run.
        newHome activity = Robolectric.buildActivity(newHome.class).create().start().resume().get();
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        // The Snackbar's text view has a fixed id in the Material library, so it can be found from
        // the activity.
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Replace with your own action", snackbar.getText().toString());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // An item with id 7 is added at runtime, so there is a known item to select.
        nav.getMenu().add(0, 7, 0, "Item");
        drawer.openDrawer(GravityCompat.START);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Selecting any item runs the navigation listener, and that listener closes the drawer.
        nav.getMenu().performIdentifierAction(7, 0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void playerPlaysThePathGiven() {
        // The video path reaches Player as the "path" extra.
        Intent intent = new Intent(app, Player.class).putExtra("path", "/sdcard/v.mp4");
        Player player = Robolectric.buildActivity(Player.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video));
        assertEquals("/sdcard/v.mp4", video.getVideoPath());
        // START means Player called start() on the video view after setting the path.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Only releasing back closes the player; a volume key does not.
        MediaController controls = ReflectionHelpers.getField(player.findViewById(R.id.video), "mMediaController");
        // A volume key press goes through the controller without finishing the player.
        controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(player.isFinishing());
        // Back finishes the player only on ACTION_UP.
        controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }
}
