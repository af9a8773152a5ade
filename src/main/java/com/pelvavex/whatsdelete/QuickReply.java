/*
 * Lists saved quick-reply texts from a local SQLite table and lets the user add more through a
 * dialog. On the first run a background thread seeds the table with nine default greetings and
 * records that in shared preferences. On every run it then reads all rows and builds the adapter
 * off the main thread, posting only the setAdapter call back through a Handler made in onCreate.
 * Adding goes through AddReplyListener, which receives the activity and the dialog's text field.
 */
package com.pelvavex.whatsdelete;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.statussaver.ui.AddReplyListener;
import app.statussaver.ui.CancelReplyListener;
import app.adapters.QuickReplyAdapter;
import app.database.DatabaseHelper;

import java.util.ArrayList;

public class QuickReply extends AppCompatActivity {
    public FloatingActionButton addButton;
    public RecyclerView recyclerView;
    public ArrayList<String> replies;
    public Handler handler;
    public QuickReplyAdapter replyAdapter;
    public DatabaseHelper replyDatabase;

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication.showInterstitialIfReady();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reply);

        MyApplication.loadInterstitial(this);

        addButton = findViewById(R.id.floatingActionButton);
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        replies = new ArrayList<>();
        // Created on the main thread in onCreate, so runnables posted to it run there, where the
        // RecyclerView may be touched.
        handler = new Handler();
        try {
            setTitle(R.string.quick_reply);
            // getSupportActionBar returns null when the theme has no action bar; the catch keeps
            // that from stopping onCreate.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }
        // Database and preference work runs here to keep it off the main thread; until it finishes
        // the list has no adapter and shows nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                replyDatabase = new DatabaseHelper(QuickReply.this);
                SharedPreferences prefs = getSharedPreferences("QUICK_REPLY", Context.MODE_PRIVATE);
                // Defaults to true when the key is missing, which is the case until this block has
                // run once.
                boolean is_first = prefs.getBoolean("first_time", true);
                if (is_first) {
                    ArrayList<String> quick_replies = new ArrayList<>();
                    quick_replies.add("Hi");
                    quick_replies.add("Hello");
                    quick_replies.add("How are you?");
                    quick_replies.add("I am fine. Thank you!");
                    quick_replies.add("What are you doing?");
                    quick_replies.add("Good Morninng! \uD83C\uDF1E");
                    quick_replies.add("Good Afternoon!");
                    quick_replies.add("Good evening!");
                    quick_replies.add("Good night!");
                    try {
                        SQLiteDatabase writableDatabase = replyDatabase.new OpenHelper(replyDatabase.context).getWritableDatabase();
                        // One ContentValues is reused: put overwrites the "quick_reply" key on
                        // each pass, so every insert writes one row holding the current text, nine
                        // rows in all.
                        ContentValues values = new ContentValues();
                        for (int i = 0; i < quick_replies.size(); i++) {
                            values.put("quick_reply", quick_replies.get(i));
                            writableDatabase.insert("quick_table", null, values);
                        }
                        writableDatabase.close();
                    } catch (Exception ignored) {
                    }
                    // The flag is written even if the inserts above threw, so seeding is attempted
                    // only on the first run.
                    SharedPreferences.Editor editor = getSharedPreferences("QUICK_REPLY", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("first_time", false);
                    editor.apply();
                }
                ArrayList<String> savedReplies = new ArrayList<>();
                try {
                    SQLiteDatabase readable = replyDatabase.new OpenHelper(replyDatabase.context).getReadableDatabase();
                    // With no selection, grouping or order, this returns the quick_reply value of
                    // every row in whatever order SQLite yields; column 0 is that value.
                    Cursor cursor = readable.query("quick_table", new String[]{"quick_reply"}, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        savedReplies.add(cursor.getString(0));
                    }
                    cursor.close();
                    readable.close();
                    Log.d("dblog", "" + savedReplies.size());
                } catch (Exception e) {
                    Log.d("dblog", "err " + e.getMessage());
                }
                // On a read error the list keeps whatever rows were read before it, possibly none,
                // and the adapter is still built from it.
                replies = savedReplies;
                replyAdapter = new QuickReplyAdapter(replies, QuickReply.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(replyAdapter);
                    }
                });
            }
        }).start();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder addQuick = new AlertDialog.Builder(QuickReply.this);
                // With a non-null root, inflate attaches the layout to that root and returns the
                // root, so replyView is the new LinearLayout and findViewById searches the
                // inflated content inside it.
                View replyView = LayoutInflater.from(QuickReply.this).inflate(R.layout.add_text_view, new LinearLayout(QuickReply.this));
                addQuick.setView(replyView);
                EditText replyText = replyView.findViewById(R.id.editText);

                addQuick.setMessage("Add your quick reply text here");

                AddReplyListener addListener = new AddReplyListener(QuickReply.this, replyText);
                addQuick.setPositiveButton("Add", addListener);
                CancelReplyListener cancelListener = new CancelReplyListener(QuickReply.this);
                addQuick.setNegativeButton("Cancel", cancelListener);
                addQuick.create().show();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
