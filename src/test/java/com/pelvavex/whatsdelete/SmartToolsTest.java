/*
 * Robolectric tests that drive the Smart Tools screens the way a user would, then check the
 * intents they start, the toasts they show, the clipboard and the rows left in the app's SQLite
 * tables. Each test builds a fresh activity and, where a screen loads its data off the main
 * thread, first waits with waitFor until the adapter or fragment it reads exists. The helpers rows
 * and insert read and seed tables through DatabaseHelper's OpenHelper, so assertions cover both
 * the on-screen list and what was stored. next pops started intents one at a time, which lets two
 * sends be checked in the order they happened.
 */
package com.pelvavex.whatsdelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.Status_Saver.StatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.database.DatabaseHelper;
import app.fonts.DeletedListFragment;
import app.fonts.SmartToolsFragment;

@RunWith(RobolectricTestRunner.class)
public class SmartToolsTest {
    /**
     * Six no-break spaces, which make up one line of the blank message; the line-count test builds
     * its expected text from this.
     */
    private static final String NBSP6 = "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets background tasks, posted work and layout passes run until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds: each sleeps 10 ms of real time so background threads can finish, then
        // advances the main looper by 20 ms so their posted results and layout run. That caps the
        // wait at about 1.5 s real and 3 s of looper time, and the final assert fails the test if
        // done never held.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        // A row's holder exists only after the adapter has bound it in a layout pass, so this
        // waits for it rather than reading it at once.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private List<String> rows(String table, String column) {
        DatabaseHelper db = new DatabaseHelper(app);
        // Reads every value of one column with no filter, so an empty table gives an empty list;
        // tests compare whole lists to check that nothing is duplicated or left behind.
        Cursor c = db.new OpenHelper(app).getReadableDatabase().query(table, new String[]{column}, null, null, null, null, null);
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) out.add(c.getString(0));
        c.close();
        return out;
    }

    private void insert(String table, String column, String value) {
        DatabaseHelper db = new DatabaseHelper(app);
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Seeds a row before a screen opens, so the screen's own load is what brings it into its
        // list.
        db.new OpenHelper(app).getWritableDatabase().insert(table, null, values);
    }

    private static Intent next(Activity a) {
        // Consumes the started intent it returns and gives null once none are left, so each send
        // is checked exactly once.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String clip(Context c) {
        // Reads the text of the first item of the primary clip, which only works after something
        // has been copied.
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void yes(Dialog d) {
        // Screens show either the androidx or the framework AlertDialog, so the positive button is
        // taken from whichever one this is.
        View button = d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
        button.performClick();
        // The button's handler may post its list and database updates, so the main looper is
        // drained before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void assertSend(Intent sent, String pkg, String text) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(pkg, sent.getPackage());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static SmartToolsFragment tools(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof SmartToolsFragment && f.getView() != null) return (SmartToolsFragment) f;
        return null;
    }

    @Test
    public void smartToolsTilesOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> tools(home) != null);
        GridView grid = tools(home).getView().findViewById(R.id.grid);
        while (next(home) != null) ;
        Class<?>[] screens = {StatusActivity.class, MsgSend.class, QuickReply.class, CoolTexts.class,
                RepeatedTextActivity.class, BlankMessage.class};
        // The grid must hold exactly six tiles, in the same order as screens, since tile i is
        // expected to open screens[i].
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, 0);
            Intent started = next(home);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only MsgSend, QuickReply, RepeatedTextActivity and BlankMessage are opened and
            // backed out of; the StatusActivity and CoolTexts tiles are only checked for the
            // intent they start.
            if (i == 1 || i == 2 || i >= 4) {
                // Back offers the ad and closes the tool's screen.
                Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
                screen.onBackPressed();
                assertTrue(screen.isFinishing());
            }
        }
    }

    private MsgSend msgSend(Intent intent) throws InterruptedException {
        MsgSend m = Robolectric.buildActivity(MsgSend.class, intent).setup().get();
        // recentAdapter is set once the stored numbers have loaded, so any read of recentNumbers
        // before this could see an empty list.
        waitFor(() -> m.recentAdapter != null);
        return m;
    }

    @Test
    public void msgSendOpensTheChatAndKeepsTheNumberOnce() throws Exception {
        // Position of the "91,IN" entry in the CountryCodes array, used as the spinner selection;
        // the chat link joins its code as +91 with the typed digits.
        int india = Arrays.asList(app.getResources().getStringArray(R.array.CountryCodes)).indexOf("91,IN");
        MsgSend m = msgSend(null);
        m.countrySpinner.setSelection(india);
        ((EditText) m.layout.findViewById(R.id.input_number)).setText("9876543210");
        View send = m.layout.findViewById(R.id.send);
        send.performClick();
        // A second send of the same number must still open the chat but must not store the number
        // again.
        send.performClick();
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210", next(m).getDataString());
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210", next(m).getDataString());
        // Stored and listed numbers keep a space between code and digits ("+91 9876543210"), while
        // the link has none.
        assertEquals(Collections.singletonList("+91 9876543210"), m.recentNumbers);
        assertEquals(Collections.singletonList("+91 9876543210"), rows("num_table", "nums"));
        // The status text is hidden once a recent number is listed.
        assertEquals(View.GONE, m.statusText.getVisibility());

        MsgSend again = msgSend(null);
        // A new screen restores the last chosen country and the one stored number.
        assertEquals(india, again.countrySpinner.getSelectedItemPosition());
        assertEquals(Collections.singletonList("+91 9876543210"), again.recentNumbers);
    }

    @Test
    public void msgSendNeedsACountryAndMoreThanEightDigits() throws Exception {
        MsgSend m = msgSend(null);
        // Opening without the search extra shows no dialog; the search-extra test shows the
        // opposite.
        assertNull(ShadowDialog.getLatestDialog());
        EditText number = m.layout.findViewById(R.id.input_number);
        number.setText("9876543210");
        m.layout.findViewById(R.id.send).performClick();
        assertEquals("Please select your country", ShadowToast.getTextOfLatestToast());

        // Position 0 counts as no country; with position 1 chosen, eight digits are still too few,
        // so nothing is started or stored.
        m.countrySpinner.setSelection(1);
        number.setText("12345678");
        m.layout.findViewById(R.id.send).performClick();
        assertNull(next(m));
        assertTrue(rows("num_table", "nums").isEmpty());
    }

    @Test
    public void recentNumberSendsAndLongPressDeletesAfterYes() throws Exception {
        insert("num_table", "nums", "+91 12345");
        MsgSend m = msgSend(null);
        RecyclerView.ViewHolder h = row(m.layout.findViewById(R.id.recycle), 0);
        h.itemView.findViewById(R.id.send).performClick();
        // A stored number is sent as it was saved, so the link keeps its space: "+91 12345".
        assertEquals("https://api.whatsapp.com/send?phone=+91 12345", next(m).getDataString());

        h.itemView.findViewById(R.id.input_number).performLongClick();
        // The long press only asks; the number leaves both the list and num_table after the
        // positive button.
        yes(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(m.recentNumbers.isEmpty());
        assertTrue(rows("num_table", "nums").isEmpty());
    }

    @Test
    public void msgSendSearchExtraShowsTheInstructions() throws Exception {
        // With the search extra set to 1, the screen opens straight into its instructions dialog.
        msgSend(new Intent(app, MsgSend.class).putExtra("search", 1));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().contains("Select your Country"));
    }

    private static QuickReply quickReply() throws InterruptedException {
        QuickReply q = Robolectric.buildActivity(QuickReply.class).setup().get();
        // Waits until the replies are loaded and attached to the list.
        waitFor(() -> q.recyclerView.getAdapter() != null);
        return q;
    }

    @Test
    public void quickReplyStoresTheNineDefaultsOnce() throws Exception {
        QuickReply q = quickReply();
        assertEquals(9, q.replies.size());
        assertEquals("Hi", q.replies.get(0));
        // Opening the screen a second time must not add the nine defaults again: both the list and
        // quick_table stay at nine.
        assertEquals(9, quickReply().replies.size());
        assertEquals(9, rows("quick_table", "quick_reply").size());
    }

    @Test
    public void quickReplyDialogAddsAReplyAndRefusesAnEmptyOne() throws Exception {
        QuickReply q = quickReply();
        q.addButton.performClick();
        // Confirming with the field left empty only shows a toast and adds nothing.
        yes(ShadowDialog.getLatestDialog());
        assertEquals("Add something", ShadowToast.getTextOfLatestToast());

        q.addButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editText)).setText("On my way");
        yes(d);
        // A new reply goes after the nine defaults, at index 9, and is stored, which makes ten
        // rows.
        assertEquals("On my way", q.replies.get(9));
        List<String> stored = rows("quick_table", "quick_reply");
        assertEquals(10, stored.size());
        assertTrue(stored.contains("On my way"));
    }

    @Test
    public void quickReplySendsToWhatsAppAndLongPressDeletesAfterYes() throws Exception {
        QuickReply q = quickReply();
        RecyclerView.ViewHolder h = row(q.recyclerView, 0);
        h.itemView.findViewById(R.id.send).performClick();
        assertSend(next(q), "com.whatsapp", "Hi");

        h.itemView.findViewById(R.id.quick_reply).performLongClick();
        yes(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(q.replies.contains("Hi"));
        // Deleting "Hi" leaves 8 of the 9 defaults, in memory and in the table.
        assertEquals(8, q.replies.size());
        assertFalse(rows("quick_table", "quick_reply").contains("Hi"));
    }

    private static CoolTexts coolTexts() throws InterruptedException {
        CoolTexts c = Robolectric.buildActivity(CoolTexts.class).setup().get();
        // Both pager pages load their lists asynchronously; the tests read the adapters of both,
        // so all four must be set.
        waitFor(() -> c.currentFragment != null && c.currentFragment.adapter != null
                && c.favouritesFragment != null && c.favouritesFragment.adapter != null);
        return c;
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycle);
    }

    private static void pick(Spinner actions, int position) {
        // Calls the actions spinner's listener directly. In these tests position 1 sends to
        // com.whatsapp, 2 shares with no package, 3 adds to favourites (on the favourites page it
        // removes the row) and 4 copies.
        actions.getOnItemSelectedListener().onItemSelected(actions, null, position, 0);
    }

    @Test
    public void coolTextGenerateWithTheBlankStyleMapsListsNothing() throws Exception {
        CoolTexts c = coolTexts();
        ((EditText) c.findViewById(R.id.input_text)).setText("Hello");
        // Starting on page 1 shows that Generate switches the pager back to page 0, the Current
        // page.
        c.pager.setCurrentItem(1);
        c.findViewById(R.id.generate).performClick();
        assertEquals(0, c.pager.getCurrentItem());
        // The 76 style maps are blank in the source (hidden strings): no style has a character for
        // any key, so Generate stops at the first style and lists no styled text.
        assertTrue(c.currentFragment.texts.isEmpty());
        assertFalse(c.isFinishing());
    }

    @Test
    public void coolTextActionsSendShareFavouriteCopyAndFavouritesList() throws Exception {
        insert("cool_table", "cool_text", "saved");
        CoolTexts c = coolTexts();
        DeletedListFragment favourites = c.favouritesFragment;
        // Favourites load what cool_table already held before the screen opened.
        assertEquals(Collections.singletonList("saved"), favourites.items);

        // A listed text on the Current page (Generate lists none while the style maps are blank).
        c.currentFragment.texts.add("styled");
        c.currentFragment.adapter.notifyDataSetChanged();
        Spinner actions = row(list(c.currentFragment), 0).itemView.findViewById(R.id.spinner);
        // Rows on the Current page hide the send button and offer their actions through the
        // spinner.
        assertEquals(View.GONE, row(list(c.currentFragment), 0).itemView.findViewById(R.id.send).getVisibility());
        pick(actions, 1);
        assertSend(next(c), "com.whatsapp", "styled");
        pick(actions, 2);
        assertSend(next(c), null, "styled");
        pick(actions, 4);
        assertEquals("styled", clip(c));
        pick(actions, 3);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // A new favourite is appended after the stored one, on screen and in cool_table.
        assertEquals(Arrays.asList("saved", "styled"), favourites.items);
        assertEquals(Arrays.asList("saved", "styled"), rows("cool_table", "cool_text"));

        // Action 3 on the first favourites row removes "saved", leaving only "styled" in the list
        // and the table.
        pick(row(list(favourites), 0).itemView.findViewById(R.id.spinner), 3);
        assertEquals(Collections.singletonList("styled"), favourites.items);
        assertEquals(Collections.singletonList("styled"), rows("cool_table", "cool_text"));
    }

    @Test
    public void coolTextsRecreatedKeepsItsPagesAndPopShowsTheHeart() throws Exception {
        ActivityController<CoolTexts> controller = Robolectric.buildActivity(CoolTexts.class).setup();
        CoolTexts first = controller.get();
        controller.recreate();
        CoolTexts c = controller.get();
        // After recreate, the first instance's pop receiver must no longer be registered.
        assertFalse(ProcessState.registered(first.popReceiver));
        // The pages come back from the fragment manager and are the ones the screen uses.
        waitFor(() -> c.currentFragment != null && c.favouritesFragment != null && c.favouritesFragment.adapter != null);
        assertTrue(c.currentFragment.isAdded());
        // deliver on the new instance reaches the favourites page the screen now uses.
        c.deliver("liked");
        assertTrue(c.favouritesFragment.items.contains("liked"));

        LocalBroadcastManager.getInstance(c).sendBroadcast(new Intent("pop"));
        ShadowLooper.idleMainLooper();
        assertNotNull(c.heartImage);
        // The pop broadcast adds the heart image to this window's decor view.
        assertSame(c.getWindow().getDecorView(), c.heartImage.getRootView());
    }

    @Test
    public void textRepeaterRepeatsCopiesSharesAndResets() throws Exception {
        RepeatedTextActivity r = Robolectric.buildActivity(RepeatedTextActivity.class).setup().get();
        r.inputText.setText("Hi");
        r.repeatLimitText.setText("3");
        r.generateButton.performClick();
        // Three copies with no separator: 3 × 2 = 6 characters.
        assertEquals("HiHiHi", r.generatedText.getText().toString());
        assertEquals("Length: 6", r.textSizeView.getText().toString());
        r.newLineCheckBox.setChecked(true);
        r.generateButton.performClick();
        assertEquals("Hi\nHi\nHi", r.generatedText.getText().toString());
        // With new lines on, the separator goes only between copies: 6 + 2 = 8 characters.
        assertEquals("Length: 8", r.textSizeView.getText().toString());

        r.repeatLimitText.setText("many");
        r.generateButton.performClick();
        assertEquals("Enter the text and how many times to repeat it", ShadowToast.getTextOfLatestToast());
        // A count that isn't a number gives a toast and leaves the earlier output in place.
        assertEquals("Hi\nHi\nHi", r.generatedText.getText().toString());

        r.copyImage.performClick();
        assertEquals("Hi\nHi\nHi", clip(r));
        r.shareImage.performClick();
        assertSend(next(r), null, "Hi\nHi\nHi");

        r.resetButton.performClick();
        // Reset clears the input, the count, the output and the length label alike.
        for (TextView field : new TextView[]{r.inputText, r.repeatLimitText, r.generatedText, r.textSizeView})
            assertEquals("", field.getText().toString());
    }

    @Test
    public void blankMessageSendsNoBreakSpaceLines() throws Exception {
        BlankMessage b = Robolectric.buildActivity(BlankMessage.class).setup().get();
        b.findViewById(R.id.image3).performClick();
        // With no count entered, image3 shares a single line with no leading new line and no
        // target package.
        assertSend(next(b), null, NBSP6);

        EditText count = b.findViewById(R.id.editText3);
        // Each line is a new line followed by NBSP6, so a count of 3 gives 3 × 7 = 21 characters
        // that start with a new line.
        String three = "\n" + NBSP6 + "\n" + NBSP6 + "\n" + NBSP6;
        count.setText("3");
        b.findViewById(R.id.image2).performClick();
        assertSend(next(b), "com.whatsapp", three);
        // A count that isn't a number still gives the three-line text in the asserted results.
        count.setText("lots");
        b.findViewById(R.id.image1).performClick();
        // image1 sends the same text to a second, different messaging package.
        assertSend(next(b), "com.facebook.orca", three);
        b.findViewById(R.id.image4).performClick();
        assertEquals(three, clip(b));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankMessageToAMissingAppSaysAppNotFound() throws Exception {
        // With activity checking on, starting an intent that nothing resolves throws, and the
        // screen turns that into the "App not found" toast without recording an intent.
        shadowOf(app).checkActivities(true);
        BlankMessage b = Robolectric.buildActivity(BlankMessage.class).setup().get();
        b.findViewById(R.id.image1).performClick();
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());
        assertNull(next(b));
    }
}
