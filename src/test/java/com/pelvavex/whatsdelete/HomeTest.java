/*
 * Robolectric tests that drive HomeActivity and its screens against a real SQLite database, a
 * shadowed package manager, external storage and local broadcasts. The helpers seed watched
 * packages and messages, collect local broadcasts, write small files, and pump the main looper
 * until a condition holds. Each test then checks one area: tabs, menus and alarms; the share bar;
 * the users list; the empty view; deleted images; or the update check. Most steps wait for
 * background loading through waitFor, which fails the test if its condition never becomes true.
 */
package com.pelvavex.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.DeletedImagesFragment;
import app.database.DatabaseHelper;
import app.statussaver.ui.AppUpdateChecker;
import app.statussaver.ui.StatusMessageAdapter;
import app.statussaver.ui.UsersAdapter;
import app.statussaver.ui.UsersFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * message() always writes rows for TG, and unread() sums over TG's rows.
     */
    private static final String WA = "com.whatsapp", TG = "org.telegram.messenger";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Stores pkg as a watched package and installs it under label. */
    private void watch(String pkg, String label) {
        ContentValues v = new ContentValues();
        v.put("package", pkg);
        SQLiteDatabase db = new DatabaseHelper(app).new OpenHelper(app).getWritableDatabase();
        db.insert("package_table", null, v);
        db.close();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the label the package manager returns, and it becomes the home
        // tab's text.
        info.applicationInfo.nonLocalizedLabel = label;
        // The database row alone gives a package a tab; installing it only supplies the label, as
        // org.gone in the first test shows.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Inserts one row from user in TG without setting unread, so that column takes the table's
     * default.
     */
    private void message(String user, String msg, String time) {
        ContentValues v = new ContentValues();
        v.put("username", user);
        v.put("msg", msg);
        v.put("small_time", time);
        v.put("package", TG);
        SQLiteDatabase db = new DatabaseHelper(app).new OpenHelper(app).getWritableDatabase();
        db.insert("messeges", null, v);
        db.close();
    }

    /**
     * Sums the unread column over TG's rows; the result is 0 once every TG row is marked read.
     */
    private int unread() {
        SQLiteDatabase db = new DatabaseHelper(app).new OpenHelper(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT SUM(unread) FROM messeges WHERE package=?", new String[]{TG});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        db.close();
        return n;
    }

    /**
     * Returns a live list that the receiver appends to on every matching local broadcast. The
     * receiver is never unregistered, so it keeps listening for the rest of the test.
     */
    private List<Intent> listen(String action) {
        final List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                got.add(i);
            }
        }, new IntentFilter(action));
        return got;
    }

    /**
     * Creates any missing parent folders and writes three bytes, giving a non-empty file that can
     * be listed and copied.
     */
    private static void write(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    /** Lets background tasks, posted work and layouts run until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 150 rounds, each a 10 ms sleep plus 20 ms of main-looper time. This gives
        // background threads real time while posted and delayed work advances. The final assert
        // fails the test if done never became true.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static HomeActivity home() throws InterruptedException {
        // setup drives the activity through create, start, resume and visible. The pager adapter
        // is attached later, so the helper waits for it.
        final HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> a.pager != null && a.pager.getAdapter() != null);
        return a;
    }

    private static UsersFragment usersPage(HomeActivity a) {
        // Returns the first UsersFragment in the fragment manager, or null before the pager has
        // created one.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof UsersFragment) return (UsersFragment) f;
        return null;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until that row is laid out, so waitFor can
        // use it as a signal.
        return list == null ? null : list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeHasATabPerWatchedAppAndItsMenus() throws Exception {
        watch(WA, "WhatsApp");
        watch(TG, "Telegram");
        // A watched app that is no longer installed keeps its tab, under its package name.
        SQLiteDatabase db = new DatabaseHelper(app).new OpenHelper(app).getWritableDatabase();
        // Inserted directly, not through watch, so this package is never installed.
        db.execSQL("INSERT INTO package_table (package) VALUES (?)", new Object[]{"org.gone"});
        db.close();
        final HomeActivity a = home();

        TabLayout tabs = a.findViewById(R.id.tab);
        // Three watched packages plus the fixed SMART TOOLS tab make 4, with the watched tabs in
        // package_table order.
        assertEquals(4, tabs.getTabCount());
        assertEquals("WhatsApp", tabs.getTabAt(0).getText().toString());
        assertEquals("Telegram", tabs.getTabAt(1).getText().toString());
        assertEquals("org.gone", tabs.getTabAt(2).getText().toString());
        assertEquals("SMART TOOLS", tabs.getTabAt(3).getText().toString());
        // The first service started by the home screen is foreg.
        assertEquals(foreg.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The daily alarm reaches dailyreceive, which restarts the listener.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm daily = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        // Sending the alarm's PendingIntent directly avoids waiting a day; idling the main looper
        // then delivers the broadcast.
        daily.operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(Noti.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // In the background Android 8 and later refuse to start Noti; the listener is still rebound.
        int rebinds = ShadowNotificationListenerService.getRebindRequestCount();
        // The wrapper's startService throws the same IllegalStateException the platform throws.
        // The rebind count rising by one shows that onReceive still requests a rebind and lets no
        // exception escape.
        new dailyreceive().onReceive(new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service");
            }
        }, new Intent().putExtra("ext", "daily"));
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount());

        // The toolbar's drawer button opens the drawer, whose Help item opens Help and closes it.
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Clicking each ImageButton child reaches the navigation button without needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        // computeScroll is what each drawn frame calls to move the drawer.
        waitFor(() -> { a.drawerLayout.computeScroll(); return a.drawerLayout.isDrawerOpen(GravityCompat.START); });
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_help, 0);
        assertEquals(Help.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> { a.drawerLayout.computeScroll(); return !a.drawerLayout.isDrawerOpen(GravityCompat.START); });

        // WhatsApp gets the three-tab MainFragment, the other app a UsersFragment of its own.
        waitFor(() -> a.whatsappFragment != null && a.whatsappFragment.messagesFragment != null && usersPage(a) != null);
        assertEquals(WA, a.whatsappFragment.messagesFragment.packageName);
        assertEquals(TG, usersPage(a).packageName);
        TabLayout inner = a.whatsappFragment.getView().findViewById(R.id.tab);
        assertEquals(3, inner.getTabCount());
        // Tab 1 of the inner pager is Deleted Images; its title sits in the name TextView of a
        // custom tab view.
        assertEquals("Deleted Images", ((TextView) inner.getTabAt(1).getCustomView().findViewById(R.id.name)).getText().toString());

        shadowOf(a).clickMenuItem(R.id.help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        assertEquals(a.getString(R.string.howitworks), shadowOf(help).getTitle().toString());

        shadowOf(a).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening settings also finishes the home screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void selectionOpensTheShareBarWhoseDeleteRemovesTheFiles() throws Exception {
        ProcessState.forgetFileProviderRoots();
        watch(TG, "Telegram");
        HomeActivity a = home();
        List<Intent> clean = listen("cleansaver");
        File file = new File(Environment.getExternalStorageDirectory(), "s.jpg");
        write(file);

        File unticked = new File(Environment.getExternalStorageDirectory(), "u.jpg");
        write(unticked);

        // An onAction with a file path starts a sharing session and adds one view for that file to
        // the share bar.
        a.onAction(file.getAbsolutePath());
        LinearLayout bar = a.findViewById(R.id.share_container);
        assertTrue(a.sharing);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1, bar.getChildCount());
        // A long press ticks a second item, a tap on it unticks it again.
        a.onAction(unticked.getAbsolutePath());
        a.onSelected(unticked.getAbsolutePath());

        // Delete first asks for confirmation; only the positive button removes the files that are
        // still ticked.
        a.findViewById(R.id.del).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(file.exists());
        assertTrue(unticked.exists());
        assertFalse(a.sharing);
        assertEquals(0, bar.getChildCount());
        assertEquals(1, clean.get(0).getIntExtra("del", 0));

        // The local "update" broadcast with 2 ends a new session.
        a.onAction(file.getAbsolutePath());
        assertEquals(1, bar.getChildCount());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("update").putExtra("update", 2));
        ShadowLooper.idleMainLooper();
        assertFalse(a.sharing);
        assertEquals(0, bar.getChildCount());

        // Share hands the selection on as content URIs in one SEND_MULTIPLE.
        a.onAction(unticked.getAbsolutePath());
        a.findViewById(R.id.share).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // The expected URI is built with the same authority, the package name plus ".provider".
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", unticked),
                sent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
    }

    @Test
    public void usersListShowsLastMessagesAndOpensThem() throws Exception {
        watch(TG, "Telegram");
        message("Cy", "bye", "09:00");
        SQLiteDatabase db = new DatabaseHelper(app).new OpenHelper(app).getWritableDatabase();
        // Cy's only message is marked read before the others are added, so Cy has no badge while
        // Ann and Bob stay unread.
        db.execSQL("UPDATE messeges SET unread = 0");
        db.close();
        message("Ann", "hi", "10:00");
        message("Bob", "hello", "10:01");
        // The same text as Noti.MARKER, so this row is Bob's deletion marker.
        message("Bob", "\uD83D\uDC46 deleted msg above this line", "10:02");
        final HomeActivity a = home();
        waitFor(() -> usersPage(a) != null && row(usersPage(a).recyclerView, 1) != null);
        UsersFragment users = usersPage(a);

        // Newest conversation first; Bob's last row is the deletion marker.
        UsersAdapter.UserViewHolder bob = (UsersAdapter.UserViewHolder) row(users.recyclerView, 0);
        UsersAdapter.UserViewHolder ann = (UsersAdapter.UserViewHolder) row(users.recyclerView, 1);
        assertEquals("Bob", bob.nameView.getText().toString());
        // The marker row shows a red notice in place of its own text; trim drops the whitespace
        // around it.
        assertEquals("New deleted message found", bob.msgView.getText().toString().trim());
        assertEquals(a.getResources().getColor(R.color.red), bob.msgView.getCurrentTextColor());
        assertEquals("hi", ann.msgView.getText().toString());
        assertEquals("10:00", ann.timeView.getText().toString());
        assertEquals(View.VISIBLE, ann.unreadView.getVisibility());
        // Ann's row, reused for Cy who has read everything, drops the badge.
        users.adapter.onBindViewHolder(ann, 2);
        assertEquals("Cy", ann.nameView.getText().toString());
        assertEquals(View.GONE, ann.unreadView.getVisibility());
        users.adapter.onBindViewHolder(ann, 1);

        // The click hides the badge at once, but marking the rows read finishes later, which is
        // why unread() is awaited.
        ann.listLayout.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(MessegesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Ann", open.getStringExtra("name"));
        assertEquals(TG, open.getStringExtra("pack"));
        assertEquals(View.GONE, ann.unreadView.getVisibility());
        waitFor(() -> unread() == 0);

        // Bob's messages: a text row is copied, the marker only shows its hint.
        open.putExtra("name", "Bob");
        MessegesActivity m = Robolectric.buildActivity(MessegesActivity.class, open).setup().get();
        final RecyclerView list = m.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, 1) != null);
        assertEquals("Bob", m.usernameView.getText().toString());
        ((StatusMessageAdapter.MessageViewHolder) row(list, 0)).messageContainer.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ((StatusMessageAdapter.MessageViewHolder) row(list, 1)).messageContainer.performClick();
        assertEquals("Check deleted msg above this line", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Its back arrow closes the screen.
        m.findViewById(R.id.iv_back).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void withoutMessagesTheEmptyViewShowsAndRefreshLoadsNewOnes() throws Exception {
        watch(TG, "Telegram");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity a = controller.get();
        waitFor(() -> a.pager != null && a.pager.getAdapter() != null);
        waitFor(() -> usersPage(a) != null && usersPage(a).emptyView != null);
        final UsersFragment users = usersPage(a);
        // With no messages the adapter is never created and emptyView is shown instead.
        assertNull(users.adapter);

        // "Allow" sends "update" 60, on which the home screen opens the listener settings.
        users.emptyView.findViewById(R.id.allow).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.refreshOnResume);

        // Back with access granted, the tabs are rebuilt once, not added to.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/" + Noti.class.getName());
        TabLayout tabs = a.findViewById(R.id.tab);
        // Two pause and resume cycles check that the rebuild happens only on the first.
        // refreshOnResume is cleared, and the count stays at 2: TG's tab plus SMART TOOLS.
        for (int i = 0; i < 2; i++) {
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(2, tabs.getTabCount());
        }
        assertFalse(a.refreshOnResume);
        // The rebuilt pager has a page of its own; the old one no longer listens.
        assertFalse(ProcessState.registered(users.refreshReceiver));
        waitFor(() -> usersPage(a) != null && usersPage(a).emptyView != null);
        final UsersFragment page = usersPage(a);

        // The new row is picked up only after the refresh broadcast, when the page builds its
        // adapter with one item.
        message("Ann", "hi", "10:00");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("refresh").putExtra("refresh", "new"));
        waitFor(() -> page.adapter != null && page.adapter.getItemCount() == 1);
        // Once there are messages, the empty view and its allow button are gone from the page's
        // layout.
        assertNull(page.rootLayout.findViewById(R.id.allow));

        // Destroying the activity must unregister both the home screen's update receiver and the
        // page's refresh receiver.
        controller.pause().stop().destroy();
        assertFalse(ProcessState.registered(a.updateReceiver));
        assertFalse(ProcessState.registered(page.refreshReceiver));
    }

    @Test
    public void deletedImagesFollowStoragePermissionAndOpenThePreview() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        write(new File(dir, "a.jpg"));
        write(new File(dir, "b.png"));
        // note.txt is not an image, so only a.jpg and b.png are expected in the list.
        write(new File(dir, "note.txt"));
        watch(WA, "WhatsApp");
        final HomeActivity a = home();
        waitFor(() -> a.whatsappFragment != null && a.whatsappFragment.deletedImagesFragment != null
                && a.whatsappFragment.deletedImagesFragment.getView() != null);
        final DeletedImagesFragment images = a.whatsappFragment.deletedImagesFragment;
        // Without the storage grant, the fragment shows its permission layout and lists nothing.
        assertNotNull(images.permissionLayout);
        assertTrue(images.images.isEmpty());

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The grant is set on the shadow application first; then the result callback is delivered
        // with request code 111, as the activity would receive it.
        shadowOf(app).grantPermissions(perms);
        a.onRequestPermissionsResult(111, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertNull(images.permissionLayout);
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());

        // A tap opens the zoomable preview; back closes it, the next back closes the home screen.
        waitFor(() -> row(images.recyclerView, 0) != null);
        row(images.recyclerView, 0).itemView.performClick();
        // While previewOpen is set, the first back closes the preview instead of the screen.
        assertTrue(a.previewOpen);
        a.onBackPressed();
        assertFalse(a.previewOpen);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // A later denial brings the permission layout back.
        a.onRequestPermissionsResult(111, perms, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertNotNull(images.permissionLayout);
    }

    @Test
    public void updateCheckEndsQuietlyWhenNoStorePageCanBeReached() throws Exception {
        // Sets first_time to false in FIRST_TIME and a connected Wi-Fi network, so the checker
        // below actually starts a task.
        app.getSharedPreferences("FIRST_TIME", 0).edit().putBoolean("first_time", false).commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        List<Intent> updates = listen("update");
        watch(TG, "Telegram");
        HomeActivity a = home();

        AppUpdateChecker checker = new AppUpdateChecker(a);
        checker.setUpdateChecking(true);
        // Without a readable store page, the background check ends within 30 seconds with a null
        // result, and no update broadcast follows.
        assertNull(checker.updateTask.get(30, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        assertTrue(updates.isEmpty());

        // A listed 1.10 is newer than an installed 1.9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        // Calling onPostExecute directly tests the comparison alone. 1.10 must count as newer than
        // 1.9, which a character-by-character string comparison would get wrong.
        checker.new VersionCheckTask().onPostExecute("1.10");
        ShadowLooper.idleMainLooper();
        assertEquals(1, updates.get(0).getIntExtra("update", 0));

        // Without a network no check starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppUpdateChecker offline = new AppUpdateChecker(a);
        offline.setUpdateChecking(true);
        assertNull(offline.updateTask);
    }
}
