/*
 * Send-button handler for MsgSend. It checks that a country is chosen and that the typed number is
 * longer than eight characters. It then opens a WhatsApp send link built from the dialing code and
 * the number, saves the spinner position if it changed, and records the number in num_table and in
 * the shared recent list. It reads the spinner, the code list, recentNumbers and the adapter that
 * LoadCountriesTask set up before attaching it.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.database.DatabaseHelper;

import com.pelvavex.whatsdelete.MsgSend;
import com.pelvavex.whatsdelete.MyApplication;

public class SendClickListener implements View.OnClickListener {

    public final LoadCountriesTask task;
    public final EditText input;
    public final int selectedPosition;

    public SendClickListener(LoadCountriesTask task, EditText input, int selectedPosition) {
        this.task = task;
        this.input = input;
        this.selectedPosition = selectedPosition;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Position 0 counts as no country chosen; the send stops and a toast is shown.
        if (this.task.activity.countrySpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(this.task.activity.getApplicationContext(), "Please select your country", Toast.LENGTH_LONG).show();
            return;
        }

        // Only the length of the raw text is checked: nine or more characters pass, and eight or
        // fewer do nothing, with no message.
        if (this.input.getText().toString().length() > 8) {
            MyApplication.showInterstitialIfReady();
            // The spinner position indexes countryCodes, so a code of 91 gives +91; the typed text
            // is then appended unchanged, so 9876543210 becomes +919876543210.
            final String countryCode = "+" + this.task.countryCodes.get(this.task.activity.countrySpinner.getSelectedItemPosition());
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + countryCode + this.input.getText().toString()));
            this.task.activity.startActivity(intent);
            // The comparison uses the position read when this listener was built, not the last one
            // saved, so after a change every later send writes it again.
            if (this.selectedPosition != this.task.activity.countrySpinner.getSelectedItemPosition()) {
                MsgSend msgSend = this.task.activity;
                int selected = msgSend.countrySpinner.getSelectedItemPosition();
                SharedPreferences.Editor edit = msgSend.getSharedPreferences("SELECTED_COUNTRY", Context.MODE_PRIVATE).edit();
                edit.putInt("position", selected);
                edit.apply();
            }
            // Entries take the form +91 9876543210, and this exact string is the key checked
            // against recentNumbers for duplicates.
            String entry = countryCode+" "+this.input.getText().toString();
            try {
                if (!this.task.activity.recentNumbers.contains(entry)) {
                    DatabaseHelper db = new DatabaseHelper(this.task.activity);
                    try {
                        // If the insert throws, the inner catch swallows it, and the steps below
                        // still add the entry to the list on screen.
                        SQLiteDatabase writableDatabase = db.new OpenHelper(db.context).getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("nums", entry);
                        writableDatabase.insert("num_table", null, values);
                        writableDatabase.close();
                    } catch (Exception e) {
                    }
                    this.task.activity.recentNumbers.add(entry);
                    this.task.activity.recentAdapter.notifyDataSetChanged();
                    // statusText is assigned only when the list started empty; otherwise this call
                    // throws and the outer catch logs it, after the list and adapter were already
                    // updated.
                    this.task.activity.statusText.setVisibility(View.GONE);
                    Log.d("updateog", "ip00");
                }
            } catch (Exception e) {
                Log.e("updateog", "err " + e.toString());
            }
        }
    }
}
