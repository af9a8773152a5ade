/*
 * Robolectric tests for the status-saving screens. Each test writes dummy files of set sizes and
 * modification times into an external-storage status folder, opens a screen, and checks the listed
 * rows, selection mode, the files on disk, the intents started and the receivers still registered.
 * The screens load asynchronously, so waitFor idles the main looper until a field such as the
 * adapter appears. layout then measures the window at a fixed size so that RecyclerView and pager
 * rows bind, and cell and fragment find bound rows and pages by name or type rather than by
 * position.
 */
package com.pelvavex.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavex.whatsdelete.Status_Saver.DisplayActivity;
import com.pelvavex.whatsdelete.Status_Saver.StatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.gallery.ImagesAdapter;
import app.gallery.ImagesFragment;
import app.gallery.StatusItem;
import app.gallery.VideoItem;
import app.gallery.VideoTabFragment;
import app.gallery.VideosAdapter;
import app.statussaver.ui.SavedStatusFragment;
import app.statussaver.ui.StatusAdapter;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File ext;
    private File statuses;

    @Before
    public void setUp() throws Exception {
        // ProcessState keeps FileProvider root state; it is reset before each test, before any
        // content URI is built.
        ProcessState.forgetFileProviderRoots();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ext = Environment.getExternalStorageDirectory();
        statuses = new File(ext, "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // The static selectedPackage is set before any screen opens, so the scan uses the
        // com.whatsapp folders.
        HomeActivity.selectedPackage = "com.whatsapp";
    }

    private void grant() {
        // Without these two grants the status fragment shows its permission prompt instead of
        // loading.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void installWhatsApp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        // Registers the com.whatsapp package so that "is it installed" checks pass; before this,
        // those buttons show install_app_first.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
    }

    private static File file(File dir, String name, int size, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the length matters: it drives the size label and the length checks on saved
            // copies.
            out.write(new byte[size]);
        }
        // The modification time sets the sort order; the newest-first test depends on it.
        file.setLastModified(modified);
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            // Idles before the first check and stops as soon as done holds; after 150 rounds of
            // about 20 ms each it fails with "timed out".
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Lays the window out, as a frame would, so pagers and lists bind their rows. */
    private static void layout(View view) {
        View root = view.getRootView();
        // An exact 1080 × 1920 measure and layout of the whole window makes lists and pagers
        // create and bind their visible rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        layout(list);
        // Null if the row at position falls outside the laid-out window.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static StatusAdapter.StatusViewHolder cell(SavedStatusFragment fragment, String name) {
        for (int i = 0; i < fragment.items.size(); i++) {
            // Rows are found by file name because the listed order follows the scan, not the order
            // the files were written.
            if (fragment.items.get(i).name.equals(name)) {
                return (StatusAdapter.StatusViewHolder) row(fragment.recyclerView, i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // Lays the window out first so the pager has created its pages; returns the first fragment
        // of the type.
        layout(activity.getWindow().getDecorView());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not shown");
    }

    private static String customToast() {
        // These screens show a toast with a custom view, so its text is read from the
        // toast_txtMessage view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txtMessage)).getText().toString();
    }

    private Uri content(File file) {
        // The expected content URI, built with the "<package>.provider" authority that shared
        // files must use.
        return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
    }

    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void statusTabListsStatusesSelectsOnLongPressAndCleansaverDropsSelection() throws Exception {
        grant();
        File image = file(statuses, "IMG-0001.jpg", 3 * 1024, 1000);
        file(statuses, "VID-0001.mp4", 2 * 1024 * 1024 + 9000, 2000);
        // The .nomedia file must not be listed, which leaves 2 items.
        file(statuses, ".nomedia", 0, 0);
        StatusSaver saver = Robolectric.buildActivity(StatusSaver.class).setup().get();
        SavedStatusFragment fragment = saver.mediaFragment;
        waitFor(() -> fragment.adapter != null);
        assertEquals(2, fragment.items.size());

        StatusAdapter.StatusViewHolder video = cell(fragment, "VID-0001.mp4");
        // 2 × 1024 × 1024 + 9000 = 2,106,152 bytes shows as "2 MB"; 3 × 1024 bytes shows as "3
        // KB".
        assertEquals("2 MB", video.sizeView.getText().toString());
        // The number in the display name depends on the row's place in the list, so either 1 or 2
        // is accepted.
        assertTrue(video.nameView.getText().toString().matches("Status Video [12]\\.mp4"));
        assertEquals(View.VISIBLE, video.playIcon.getVisibility());
        StatusAdapter.StatusViewHolder cell = cell(fragment, "IMG-0001.jpg");
        assertEquals("3 KB", cell.sizeView.getText().toString());
        assertTrue(cell.nameView.getText().toString().matches("Status Image [12]\\.jpg"));

        // A long press starts selection and the host's bar; tapping the only selected item ends
        // it without opening a preview.
        cell.mainLayout.performLongClick();
        assertEquals(View.VISIBLE, cell.tickIcon.getVisibility());
        assertTrue(saver.selectionMode);
        assertEquals(image.getAbsolutePath(), saver.selectedFiles.get(0).getAbsolutePath());
        // In selection mode the bottom bar is attached to the host's mainLayout and detached again
        // when selection ends.
        assertSame(saver.mainLayout, saver.bottomBar.getParent());
        cell.mainLayout.performClick();
        assertFalse(saver.selectionMode);
        assertNull(saver.bottomBar.getParent());
        assertNull(ShadowDialog.getLatestDialog());

        cell.mainLayout.performLongClick();
        // The cleansaver broadcast with del=1 drops the selected item from the list and clears the
        // sharing flag and every selected flag.
        LocalBroadcastManager.getInstance(saver).sendBroadcast(new Intent("cleansaver").putExtra("del", 1));
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragment.items.size());
        assertEquals("VID-0001.mp4", fragment.items.get(0).name);
        assertFalse(fragment.adapter.sharing);
        assertFalse(fragment.selectedFlags.contains(true));
    }

    @Test
    public void allStatusSaverScansEveryFolderPreviewsAndDeletesSelection() throws Exception {
        grant();
        File image = file(statuses, "a.jpg", 100, 1000);
        File other = file(new File(ext, "GBWhatsApp/Media/.Statuses"), "b.mp4", 100, 1000);
        StatusSaver saver = Robolectric.buildActivity(StatusSaver.class,
                new Intent(app, StatusSaver.class).putExtra("all", "all")).setup().get();
        SavedStatusFragment fragment = saver.mediaFragment;
        waitFor(() -> fragment.adapter != null);
        assertEquals(2, fragment.items.size());

        StatusAdapter.StatusViewHolder cell = cell(fragment, "a.jpg");
        cell.mainLayout.performClick();
        // A tap outside selection mode opens a preview dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Back leaves selection mode first and keeps the screen.
        cell.mainLayout.performLongClick();
        saver.onBackPressed();
        assertFalse(saver.selectionMode);
        assertFalse(saver.isFinishing());
        assertEquals(View.GONE, cell(fragment, "a.jpg").tickIcon.getVisibility());

        cell(fragment, "a.jpg").mainLayout.performLongClick();
        saver.bottomBar.findViewById(R.id.del).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(image.exists());
        // Only the selected file is removed; the file in the other folder stays.
        assertTrue(other.exists());
        assertEquals(1, fragment.items.size());
        assertFalse(saver.selectionMode);
        assertNull(saver.bottomBar.getParent());
    }

    @Test
    public void sharedStatusesAreUntickedSoALaterDeleteKeepsThem() throws Exception {
        grant();
        File shared = file(statuses, "a.jpg", 100, 1000);
        File deleted = file(statuses, "b.jpg", 100, 2000);
        StatusSaver saver = Robolectric.buildActivity(StatusSaver.class).setup().get();
        SavedStatusFragment fragment = saver.mediaFragment;
        waitFor(() -> fragment.adapter != null);

        cell(fragment, "a.jpg").mainLayout.performLongClick();
        saver.bottomBar.findViewById(R.id.share).performClick();
        Intent share = next(saver);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(content(shared), share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));
        // Sharing clears the tick on the shared item.
        assertEquals(View.GONE, cell(fragment, "a.jpg").tickIcon.getVisibility());

        cell(fragment, "b.jpg").mainLayout.performLongClick();
        saver.bottomBar.findViewById(R.id.whats).performClick();
        Intent whats = next(saver);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, whats.getAction());
        assertEquals("com.whatsapp", whats.getPackage());
        assertEquals(content(deleted), whats.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));

        // Sending ends the selection, so b is long-pressed again to select it for the delete.
        cell(fragment, "b.jpg").mainLayout.performLongClick();
        saver.bottomBar.findViewById(R.id.del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(deleted.exists());
        // a was unticked by the share, so the delete removes only b.
        assertTrue(shared.exists());
        assertEquals(1, fragment.items.size());
        assertEquals("a.jpg", fragment.items.get(0).name);
    }

    @Test
    public void reloadDropsTheEarlierSelectionAndDestroyReleasesTheReceivers() throws Exception {
        grant();
        file(statuses, "a.jpg", 100, 1000);
        file(statuses, "b.jpg", 100, 2000);
        ActivityController<StatusSaver> controller = Robolectric.buildActivity(StatusSaver.class).setup();
        SavedStatusFragment fragment = controller.get().mediaFragment;
        waitFor(() -> fragment.adapter != null);
        StatusAdapter first = fragment.adapter;
        cell(fragment, "a.jpg").mainLayout.performLongClick();

        // What HomeActivity broadcasts once storage permission is granted: the list reloads.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("saver").putExtra("saver", app.getString(R.string.remove_permission_framgent)));
        // The reload installs a new adapter; waiting for a different instance shows it has
        // finished.
        waitFor(() -> fragment.adapter != first);
        assertEquals(View.GONE, cell(fragment, "a.jpg").tickIcon.getVisibility());
        // The reload starts selection over: one flag per listed item, a's tick cleared, and the
        // old adapter's receiver unregistered.
        assertEquals(2, fragment.selectedFlags.size());
        assertFalse(ProcessState.registered(first.cleanReceiver));

        controller.pause().stop().destroy();
        // Destroy must unregister the fragment's receiver and the current adapter's receiver.
        assertFalse(ProcessState.registered(fragment.statusReceiver));
        assertFalse(ProcessState.registered(fragment.adapter.cleanReceiver));
    }

    @Test
    public void emptyStatusesOfferAllSaverAndRefreshRescans() throws Exception {
        grant();
        StatusSaver saver = Robolectric.buildActivity(StatusSaver.class).setup().get();
        SavedStatusFragment fragment = saver.mediaFragment;
        waitFor(() -> fragment.emptyLayout != null);
        assertEquals("No status found", ShadowToast.getTextOfLatestToast());

        fragment.emptyLayout.findViewById(R.id.view).performClick();
        // The empty layout's view button reopens StatusSaver with the "all" extra, which scans
        // every folder.
        Intent all = next(saver);
        assertEquals(StatusSaver.class.getName(), all.getComponent().getClassName());
        assertEquals("all", all.getStringExtra("all"));

        file(statuses, "late.jpg", 10, 1000);
        // Refresh rescans, so a file written after the first scan is listed.
        fragment.emptyLayout.findViewById(R.id.refresh).performClick();
        waitFor(() -> fragment.adapter != null);
        assertEquals("late.jpg", fragment.items.get(0).name);
    }

    @Test
    public void withoutPermissionThePromptAsksAndAGrantLoads() throws Exception {
        file(statuses, "a.jpg", 10, 1000);
        StatusSaver saver = Robolectric.buildActivity(StatusSaver.class).setup().get();
        SavedStatusFragment fragment = saver.mediaFragment;
        // Without the grants the permission layout sits inside contentLayout and no adapter is
        // made.
        assertSame(fragment.contentLayout, fragment.permissionLayout.getParent());
        assertNull(fragment.adapter);

        fragment.permissionLayout.findViewById(R.id.button).performClick();
        // The prompt's button asks for permission with request code 111.
        assertEquals(111, shadowOf(saver).getLastRequestedPermission().requestCode);

        // What HomeActivity broadcasts once request 111 is granted.
        grant();
        LocalBroadcastManager.getInstance(saver).sendBroadcast(
                new Intent("saver").putExtra("saver", app.getString(R.string.remove_permission_framgent)));
        waitFor(() -> fragment.adapter != null);
        assertEquals(1, fragment.items.size());
    }

    @Test
    public void galleryTabsOpenSaveAndShareTheirRows() throws Exception {
        grant();
        File image = file(statuses, "IMG.jpg", 50, 1000);
        File video = file(statuses, "VID.mp4", 70, 1000);
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
        // Saved copies go under <external storage>/<app_name>, in an Images or Videos subfolder.
        String saved = ext + "/" + app.getString(R.string.app_name);

        ImagesFragment images = fragment(activity, ImagesFragment.class);
        waitFor(() -> images.images.size() == 1);
        ImagesAdapter.ImageHolder imageRow = (ImagesAdapter.ImageHolder) row(images.imageList, 0);
        imageRow.open.performClick();
        Intent open = next(activity);
        assertEquals(DisplayActivity.class.getName(), open.getComponent().getClassName());
        // The open button passes the row's StatusItem under the "images" extra, carrying the
        // file's path.
        assertEquals(image.getAbsolutePath(), ((StatusItem) open.getSerializableExtra("images")).path);
        imageRow.save.performClick();
        assertEquals(50, new File(saved + "/Images/IMG.jpg").length());
        imageRow.share.performClick();
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals("image/*", share.getType());

        VideoTabFragment videos = fragment(activity, VideoTabFragment.class);
        VideosAdapter.VideoViewHolder videoRow = (VideosAdapter.VideoViewHolder) row(videos.videoList, 0);
        videoRow.open.performClick();
        assertEquals(video.getAbsolutePath(), ((VideoItem) next(activity).getSerializableExtra("videos")).path);
        videoRow.save.performClick();
        assertEquals(70, new File(saved + "/Videos/VID.mp4").length());
        videoRow.share.performClick();
        // The video row's share targets the com.whatsapp package through the same chooser
        // wrapping.
        assertEquals("com.whatsapp", ((Intent) next(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        videoRow.whatsapp.performClick();
        // The whatsapp button only shows the install_app_first toast until the package exists.
        assertEquals(app.getString(R.string.install_app_first), ShadowToast.getTextOfLatestToast());
        installWhatsApp();
        imageRow.whatsapp.performClick();
        assertEquals("image/*", ((Intent) next(activity).getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Pull to refresh rescans the folder.
        file(statuses, "VID2.mp4", 10, 2000);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(videos.refreshLayout, "mListener")).onRefresh();
        assertEquals(2, videos.videos.size());
    }

    @Test
    public void displaySavesUnderAppFolderAndSendsToWhatsAppOnlyWhenInstalled() throws Exception {
        grant();
        File image = file(statuses, "IMG.jpg", 50, 1000);
        StatusItem item = new StatusItem();
        item.path = image.getAbsolutePath();
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, new Intent(app, DisplayActivity.class)
                .putExtra("flag", "Images").putExtra("images", item)).setup().get();
        assertEquals("Images", display.titleView.getText().toString());

        display.findViewById(R.id.aGallery_ivSave).performClick();
        File saved = new File(ext, app.getString(R.string.app_name) + "/Images/IMG.jpg");
        assertEquals(50, saved.length());
        // Save copies the file under the app folder and names the destination path in the custom
        // toast.
        assertEquals("Saved to " + saved.getPath(), customToast());

        display.findViewById(R.id.aGallery_ivWhatsapp).performClick();
        assertEquals(app.getString(R.string.install_app_first), customToast());
        // Without the package installed, nothing is started.
        assertNull(next(display));

        installWhatsApp();
        display.findViewById(R.id.aGallery_ivWhatsapp).performClick();
        Intent sent = next(display);
        assertEquals("com.whatsapp", sent.getPackage());
        // Once installed, the send goes straight to com.whatsapp with a content URI rather than
        // through a chooser.
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        display.findViewById(R.id.aGallery_ivSend).performClick();
        assertEquals("image/*", ((Intent) next(display).getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void galleryImagesComeNewestFirstAndErrorViewRetries() throws Exception {
        grant();
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
        ImagesFragment images = fragment(activity, ImagesFragment.class);
        // With no status files the images tab shows its error view.
        waitFor(() -> images.errorView.getVisibility() == View.VISIBLE);

        File old = file(statuses, "old.jpg", 10, 1_000_000L);
        File recent = file(statuses, "new.png", 10, 5_000_000L);
        // clip.mp4 is the newest file but is left out: only image files are listed, so png and jpg
        // files make 2 rows.
        file(statuses, "clip.mp4", 10, 9_000_000L);
        images.errorView.findViewById(R.id.errorView_btnRetry).performClick();
        waitFor(() -> images.images.size() == 2);
        List<StatusItem> listed = images.images;
        // Sorted by modification time, newest first: new.png (5,000,000 ms) comes before old.jpg
        // (1,000,000 ms).
        assertEquals(recent.getAbsolutePath(), listed.get(0).path);
        assertEquals(old.getAbsolutePath(), listed.get(1).path);
        assertEquals(View.GONE, images.errorView.getVisibility());
    }
}
