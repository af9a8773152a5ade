/*
 * Records each message notification from a watched package as a row in the messeges table, then
 * sends a local "refresh" broadcast naming the package. onCreate loads the last-message map
 * through NotiSaveTask and registers reloadReceiver, which reloads the map whenever the
 * noti_obserb action is sent; onDestroy unregisters it. onNotificationPosted filters the
 * notification and drops repeats by checking items. It moves or caches photo copies through photos
 * and cachePhoto, inserts the row, and only then updates items so the next repost is skipped.
 */
package com.pelvavex.whatsdelete;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.DatabaseHelper;
import app.statussaver.ui.NotificationSender;
import app.statussaver.ui.NotiSaveTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stores every message notification of the watched packages as a row of its sender (the title)
 * and tells the users lists to refresh. A deletion notice stores the marker row and posts the
 * "deleted message" notification; a photo keeps a copy of the app's newest received image.
 */
public class Noti extends NotificationListenerService {
    /**
     * These texts are matched with equals. PHOTO triggers cachePhoto, and DELETED is replaced by
     * MARKER before storing, so rows written here hold MARKER and never DELETED.
     */
    public static final String PHOTO = "\uD83D\uDCF7 Photo";
    public static final String DELETED = "This message was deleted";
    public static final String MARKER = "\uD83D\uDC46 deleted msg above this line";

    public Context context;
    /**
     * Last message stored per package + "/" + sender, filled by NotiSaveTask.
     */
    public HashMap<String, String> items;
    /**
     * The cached copy of each sender's photo while it is the sender's last message.
     */
    public HashMap<String, File> photos = new HashMap<>();
    /**
     * Setup and ClearDataTask announce changed data on the noti_obserb action: items is loaded anew.
     */
    public final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            new NotiSaveTask(Noti.this).execute();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Loads items in the background. If a notification arrives before this finishes,
        // onNotificationPosted loads the map itself.
        new NotiSaveTask(this).execute();
        // Registered on the application context's LocalBroadcastManager, which is the same
        // instance onDestroy unregisters from.
        LocalBroadcastManager.getInstance(context).registerReceiver(reloadReceiver, new IntentFilter(getString(R.string.noti_obserb)));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        // A group summary ("3 messages from 2 chats") is no message of its own.
        if (title == null || text == null || (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        String pack = sbn.getPackageName();
        DatabaseHelper helper = new DatabaseHelper(context);
        // getPackages is queried for every posted notification; this service keeps no copy of the
        // watched packages.
        if (!helper.getPackages().contains(pack)) {
            return;
        }
        // items is still null when NotiSaveTask has not finished yet, so loadAll fills it here to
        // make sure the duplicate check below always has a map.
        if (items == null) {
            items = helper.loadAll();
        }
        String username = title.toString();
        String msg = text.toString();
        boolean deleted = msg.equals(DELETED);
        if (deleted) {
            msg = MARKER;
        }
        // Example: a repost from Ann in package p whose text is still "hi" finds items["p/Ann"]
        // equal to "hi" and returns before any insert. A new text "ok" passes the check and later
        // replaces the entry.
        String key = pack + "/" + username;
        // Apps post a chat's notification again with the same last message: it is stored once.
        if (msg.equals(items.get(key))) {
            return;
        }
        // The entry is removed for every new stored message from this sender, so a copy is tracked
        // only while the photo is the sender's latest message. A later ordinary message leaves the
        // copy in .Cached Files but forgets it.
        File photo = photos.remove(key);
        if (deleted && photo != null) {
            // the deleted message was the photo: its copy moves up to <app_name>/
            photo.renameTo(new File(photo.getParentFile().getParentFile(), photo.getName()));
        }
        // Runs after the remove above, so a new photo message gets a fresh entry under the same
        // key.
        if (msg.equals(PHOTO)) {
            cachePhoto(pack, key);
        }

        SQLiteDatabase db = helper.new OpenHelper(helper.context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("msg", msg);
        // Stores only hour and minute in 12-hour form with AM/PM, formatted in the default locale
        // from the notification's post time rather than the current time.
        values.put("small_time", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(sbn.getPostTime())));
        values.put("package", pack);
        values.put("unread", 1);
        db.insert("messeges", null, values);
        db.close();
        // Updated only after the insert, so the map mirrors the last row stored for this key.
        items.put(key, msg);

        // The broadcast is local, so only receivers inside this app get it; the extra names the
        // package whose list changed.
        Intent intent = new Intent("refresh");
        intent.putExtra("refresh", pack);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        if (deleted) {
            // The alert is posted only after the marker row is stored and the refresh has been
            // sent.
            new NotificationSender(null, context, "Deleted message detected", username + " deleted a message").run();
        }
    }

    /**
     * Copies the newest image of the app's received images folder to <app_name>/.Cached Files.
     * Only the three WhatsApp variants have a known folder; other apps keep no photo.
     */
    public void cachePhoto(String pack, String key) {
        String folder;
        if (pack.equals("com.whatsapp")) {
            folder = "/WhatsApp/Media/WhatsApp Images";
        } else if (pack.equals("com.whatsapp.w4b")) {
            folder = "/WhatsApp Business/Media/WhatsApp Business Images";
        } else if (pack.equals("com.gbwhatsapp")) {
            folder = "/GBWhatsApp/Media/GBWhatsApp Images";
        } else {
            return;
        }
        // listFiles returns null when the folder is missing or cannot be listed, and that ends the
        // method without a copy.
        File[] images = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folder).listFiles();
        if (images == null) {
            return;
        }
        File newest = null;
        for (File image : images) {
            // Skips subfolders and names starting with a dot. When two files have equal
            // lastModified, the first one found is kept, because only a strictly later time
            // replaces newest.
            if (image.isFile() && !image.getName().startsWith(".") && (newest == null || image.lastModified() > newest.lastModified())) {
                newest = image;
            }
        }
        if (newest == null) {
            return;
        }
        // If this folder cannot be created, opening the output stream below throws an IOException,
        // which is only logged, and photos gets no entry for key.
        File cache = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/.Cached Files");
        cache.mkdirs();
        // The copy keeps the source name, so a later photo with the same name overwrites the
        // earlier copy.
        File copy = new File(cache, newest.getName());
        try (InputStream in = new FileInputStream(newest); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Recorded only after the whole file is written, so a copy that failed is never
            // tracked.
            photos.put(key, copy);
        } catch (IOException e) {
            Log.d("notilog", "photo copy failed " + e);
        }
    }
}
