/*
 * Robolectric tests for Setup, the Noti notification listener and the two components that restart
 * it. Setup lists installed apps, stores the ticked ones in package_table, sends the user to
 * notification access and goes on to Home. Noti stores notifications from watched packages in the
 * messeges table, sends a local "refresh" broadcast, writes a marker row for a deletion notice and
 * caches photos. install fakes installed packages, watch adds a watched package directly, and rows
 * prints the table for exact comparison.
 */
package com.pelvavex.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SetupCaptureTest {
    private static final String WA = "com.whatsapp";
    /**
     * The text stored in place of a deletion notice; the deletion test expects exactly this string
     * in the msg column.
     */
    private static final String MARKER = "\uD83D\uDC46 deleted msg above this line";
    private Application app;
    /**
     * The controller is kept so a test can pause and resume Setup, as if the user came back from
     * system settings.
     */
    private ActivityController<Setup> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * At most 100 rounds of a 20 ms sleep plus 10 ms of looper time. The final assert makes a
     * timeout fail the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    /**
     * A PackageInfo with only a package name and an ApplicationInfo is enough for the package
     * manager to report the app as installed.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The row goes straight into package_table, and closing the connection leaves the database
     * free for the code under test to open.
     */
    private void watch(String pkg) {
        ContentValues values = new ContentValues();
        values.put("package", pkg);
        SQLiteDatabase db = new DatabaseHelper(app).new OpenHelper(app).getWritableDatabase();
        db.insert("package_table", null, values);
        db.close();
    }

    /** Starts Setup over two installed apps and waits for the app list. */
    private Setup startSetup(Intent intent) throws Exception {
        // Two apps are installed; the list puts WA first, and the other app is never watched by
        // default.
        install("org.example.chat");
        install(WA);
        controller = Robolectric.buildActivity(Setup.class, intent).setup();
        Setup setup = controller.get();
        RecyclerView list = setup.findViewById(R.id.recycle);
        // The adapter appears only once the app list has been loaded, so waitFor polls for it.
        waitFor(() -> list.getAdapter() != null);
        // RecyclerView creates view holders only when measured and laid out. 480x800 leaves room
        // for both rows, so row() finds both.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return setup;
    }

    private static View row(Setup setup, int position) {
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, which
        // makes this throw.
        return ((RecyclerView) setup.findViewById(R.id.recycle)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void setupStoresTickedAppsAsksForAccessAndFinishes() throws Exception {
        Setup setup = startSetup(new Intent());
        // the messaging app comes first
        assertEquals(WA, ((TextView) row(setup, 0).findViewById(R.id.name)).getText().toString());
        // Clicking a row toggles its tick.
        row(setup, 0).performClick();
        setup.findViewById(R.id.button).performClick();
        // The button swaps in a layout with an allow button, and its view can appear only after
        // the click returns.
        waitFor(() -> setup.findViewById(R.id.allow) != null);
        // Only the ticked app is stored, so the untouched chat app is not in the list.
        assertEquals(Arrays.asList(WA), new DatabaseHelper(app).getPackages());

        setup.findViewById(R.id.allow).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(setup).getNextStartedActivity().getAction());
        // Pausing and resuming after the settings screen is what makes Setup finish. Two seconds
        // later it has set the setup flag, started Home and finished.
        controller.pause().resume();
        waitFor(() -> setup.setupLayout != null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(app.getSharedPreferences("SETUP", Context.MODE_PRIVATE).getBoolean("setup", false));
        assertEquals(HomeActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void setupWithNoAppTickedOnlyWarns() throws Exception {
        Setup setup = startSetup(new Intent());
        setup.findViewById(R.id.button).performClick();
        // With nothing ticked, Setup only shows a toast and never builds the allow layout.
        assertEquals("Please add one or more apps", ShadowToast.getTextOfLatestToast());
        assertNull(setup.findViewById(R.id.allow));
    }

    @Test
    public void setupFromSettingsTicksStoredApps() throws Exception {
        watch(WA);
        Setup setup = startSetup(new Intent().putExtra("key", 1));
        // Started with key 1, Setup preloads selectedApps from package_table and ticks the rows
        // that match.
        assertEquals(Arrays.asList(WA), setup.selectedApps);
        assertTrue(((CheckBox) row(setup, 0).findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) row(setup, 1).findViewById(R.id.check)).isChecked());
        // unticking drops it again
        row(setup, 0).performClick();
        assertTrue(setup.selectedApps.isEmpty());
    }

    private Noti startNoti() throws Exception {
        watch(WA);
        Noti noti = Robolectric.buildService(Noti.class).create().get();
        // Noti loads its stored items on create, so it is ready only once items is set.
        waitFor(() -> noti.items != null);
        return noti;
    }

    private static StatusBarNotification sbn(String pkg, String title, String text) {
        Notification n = new Notification();
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        // The arguments are package, op package, id 1, no tag, uid, pid, score, the notification,
        // the current user and a post time of now.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n, Process.myUserHandle(), System.currentTimeMillis());
    }

    private List<String> rows() {
        SQLiteDatabase db = new DatabaseHelper(app).new OpenHelper(app).getReadableDatabase();
        // Ordering by id gives insertion order, and unread is read as an integer.
        Cursor c = db.query("messeges", new String[]{"username", "msg", "package", "unread"}, null, null, null, null, "id");
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            // Each row becomes "username|msg|package|unread", such as
            // "Alice|hello|com.whatsapp|1".
            rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getInt(3));
        }
        c.close();
        db.close();
        return rows;
    }

    @Test
    public void captureStoresWatchedMessagesOnceAndRefreshes() throws Exception {
        Noti noti = startNoti();
        final List<String> refreshed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed.add(intent.getStringExtra("refresh"));
            }
        }, new IntentFilter("refresh"));
        // The repeated notice is stored once and the chat app isn't watched, so there is exactly
        // one row and one refresh broadcast, with WA as its extra.
        noti.onNotificationPosted(sbn(WA, "Alice", "hello"));
        noti.onNotificationPosted(sbn(WA, "Alice", "hello"));
        noti.onNotificationPosted(sbn("org.example.chat", "Bob", "hi"));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Alice|hello|" + WA + "|1"), rows());
        assertEquals(Arrays.asList(WA), refreshed);
    }

    @Test
    public void clearedDataIsReloadedSoTheSameMessageIsStoredAgain() throws Exception {
        Noti noti = startNoti();
        noti.onNotificationPosted(sbn(WA, "Alice", "hello"));
        // deleteAll empties the table, but Noti still remembers the message in items until the
        // noti_obserb broadcast makes it reload.
        new DatabaseHelper(app).deleteAll();
        Intent cleared = new Intent(app.getString(R.string.noti_obserb));
        LocalBroadcastManager.getInstance(app).sendBroadcast(cleared);
        // Once items is empty, the same message no longer counts as a duplicate and is stored a
        // second time.
        waitFor(() -> noti.items.isEmpty());
        noti.onNotificationPosted(sbn(WA, "Alice", "hello"));
        assertEquals(Arrays.asList("Alice|hello|" + WA + "|1"), rows());
    }

    @Test
    public void deletionNoticeStoresMarkerAndNotifies() throws Exception {
        Noti noti = startNoti();
        noti.onNotificationPosted(sbn(WA, "Alice", "hello"));
        // A deletion notice is stored as the marker row and posts one notification on the recover
        // channel.
        noti.onNotificationPosted(sbn(WA, "Alice", "This message was deleted"));
        assertEquals(Arrays.asList("Alice|hello|" + WA + "|1", "Alice|" + MARKER + "|" + WA + "|1"), rows());
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(App.recoverChannelId, posted.get(0).getChannelId());
    }

    @Test
    public void photoIsCachedAndKeptWhenDeleted() throws Exception {
        Noti noti = startNoti();
        File images = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        images.mkdirs();
        for (String name : new String[]{"IMG-old.jpg", "IMG-new.jpg"}) {
            FileOutputStream out = new FileOutputStream(new File(images, name));
            out.write(name.getBytes());
            out.close();
        }
        // Setting the first image's time 60 s back makes IMG-new the newest file in the images
        // folder.
        new File(images, "IMG-old.jpg").setLastModified(System.currentTimeMillis() - 60000);
        File appDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));

        // A photo notice copies only the newest image into the cache folder.
        noti.onNotificationPosted(sbn(WA, "Alice", "\uD83D\uDCF7 Photo"));
        assertTrue(new File(appDir, ".Cached Files/IMG-new.jpg").exists());
        assertFalse(new File(appDir, ".Cached Files/IMG-old.jpg").exists());

        // A deletion notice moves the cached image out of the cache into the app folder.
        noti.onNotificationPosted(sbn(WA, "Alice", "This message was deleted"));
        assertTrue(new File(appDir, "IMG-new.jpg").exists());
        assertFalse(new File(appDir, ".Cached Files/IMG-new.jpg").exists());

        // Another app's photo does not keep the newest WhatsApp image.
        watch("org.example.chat");
        // A photo from another watched package doesn't cache the newest image. The empty list also
        // shows IMG-new was moved out earlier.
        noti.onNotificationPosted(sbn("org.example.chat", "Bob", "\uD83D\uDCF7 Photo"));
        assertEquals(0, new File(appDir, ".Cached Files").list().length);
    }

    @Test
    public void markReadClearsOnlyThatPackage() throws Exception {
        Noti noti = startNoti();
        watch("org.example.chat");
        noti.onNotificationPosted(sbn(WA, "Alice", "hello"));
        noti.onNotificationPosted(sbn("org.example.chat", "Bob", "hi"));
        // markRead sets unread to 0 only for WA's rows; the chat message keeps unread as 1.
        new DatabaseHelper(app).markRead("test", WA);
        assertEquals(Arrays.asList("Alice|hello|" + WA + "|0", "Bob|hi|org.example.chat|1"), rows());
    }

    @Test
    public void foregroundServiceNotifiesAndRebindsListener() throws Exception {
        // The rebind count is static and carries over from earlier tests, so only the increase is
        // checked.
        int rebinds = ShadowNotificationListenerService.getRebindRequestCount();
        foreg service = Robolectric.buildService(foreg.class).create().get();
        assertEquals(App.foregroundChannelId, shadowOf(service).getLastForegroundNotification().getChannelId());
        final ComponentName listener = new ComponentName(app, Noti.class);
        // The service enables the listener component after starting, so this waits for that
        // setting.
        waitFor(() -> app.getPackageManager().getComponentEnabledSetting(listener) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount());
    }

    @Test
    public void dailyReceiverRestartsAndRebindsListener() {
        int rebinds = ShadowNotificationListenerService.getRebindRequestCount();
        // The "daily" extra makes the receiver start Noti, enable its component and ask once for
        // the listener to be rebound.
        new dailyreceive().onReceive(app, new Intent().putExtra("ext", "daily"));
        assertEquals(Noti.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, Noti.class)));
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount());
    }
}
