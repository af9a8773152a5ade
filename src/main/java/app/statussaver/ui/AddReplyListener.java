/*
 * Saves a quick reply typed into a dialog's EditText. A non-empty entry is appended to
 * QuickReply's in-memory list, inserted into the database and shown through its adapter, and then
 * the dialog is cancelled. An empty entry only shows a toast, and this code does not cancel the
 * dialog.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvavex.whatsdelete.QuickReply;

import app.database.DatabaseHelper;

public class AddReplyListener implements DialogInterface.OnClickListener {

    public final QuickReply reply;
    public final EditText input;

    public AddReplyListener(QuickReply reply, EditText input) {
        this.reply = reply;
        this.input = input;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String s = input.getText().toString();
        if(input.getText().toString().length()>0){
            // The list is updated before the insert, so the reply still shows in the list when the
            // insert fails, since the empty catch swallows that failure.
            reply.replies.add(s);
            DatabaseHelper helper = reply.replyDatabase;
            try {
                // A fresh OpenHelper is opened for each insert and closed right after it; the row
                // goes into column quick_reply of quick_table.
                SQLiteDatabase writableDatabase = helper.new OpenHelper(helper.context).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("quick_reply", s);
                writableDatabase.insert("quick_table", null, values);
                writableDatabase.close();
            } catch (Exception e) {}
            reply.replyAdapter.notifyDataSetChanged();
            dialog.cancel();
        }else
            Toast.makeText( reply, "Add something", Toast.LENGTH_SHORT).show();
    }

}
