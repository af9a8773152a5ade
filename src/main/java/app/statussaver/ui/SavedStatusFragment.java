/*
 * Lists status images and videos as a two-column grid of StatusItem entries inside one vertical
 * contentLayout. onCreate keeps the context, builds the PermissionHelper and listens for local
 * "saver" broadcasts; onCreateView creates contentLayout; onActivityCreated copies the "all"
 * intent extra into filterMode and then either calls loadStatuses or shows a storage permission
 * prompt. loadStatuses runs an AsyncTask that fills items and selectedFlags off the main thread,
 * either by walking external storage for ".Statuses" folders or by listing one folder chosen from
 * the "pack" argument. It then swaps in a grid, or an empty layout when nothing matched.
 */
package app.statussaver.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedStatusFragment extends Fragment {
    /**
     * Taken from getContext() in onCreate; it is null before that, and every view and preference
     * call here reads it.
     */
    public Context context;
    /**
     * Root view returned by onCreateView; the progress views, grid, permission prompt and empty
     * layout each replace one another inside it.
     */
    public LinearLayout contentLayout;
    /**
     * Last prompt built by createPermissionView; it stays set after removePermissionView detaches
     * it, and the add branch of statusReceiver checks it for null.
     */
    public LinearLayout permissionLayout;
    public ConstraintLayout emptyLayout;
    public PermissionHelper permissionChecker;
    /**
     * Rebuilt on each doInBackground run; when reload is true the new grid's adapter is given this
     * list.
     */
    public List<StatusItem> items;
    public StatusAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Holds one false per entry of items, matched by index, and is handed to the adapter along
     * with them.
     */
    public ArrayList<Boolean> selectedFlags = new ArrayList<>();
    /**
     * Filled by scanDirectory only in "all" mode; it may hold folders and non-media files, which
     * the extension checks later skip.
     */
    public ArrayList<File> statusFiles;
    /**
     * Count of every entry in the single package folder, media or not; set only outside "all"
     * mode.
     */
    public int statusCount;
    /**
     * Reacts to local broadcasts on action "saver" by comparing the "saver" extra with two string
     * resources: one removes the prompt and reloads, the other adds the prompt. A missing extra
     * makes equals throw, and that exception is swallowed.
     */
    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("saverlog", "on receive" + intent.getStringExtra("files"));

            try {
                if (intent.getStringExtra("saver").equals(context.getString(R.string.remove_permission_framgent))) {
                    removePermissionView();
                } else if (intent.getStringExtra("saver").equals(context.getString(R.string.add_permission_fragment))) {

                    // Adds a prompt only while permissionLayout is still null, that is before any
                    // prompt has been built.
                    if (permissionLayout == null)
                        contentLayout.addView(createPermissionView());
                    Log.d("fragfiles", "add");
                }
            } catch (Exception error) {
            }

        }
    };
    /**
     * Stays "none" unless the activity's intent carries an "all" extra; the value "all" switches
     * doInBackground to the whole-storage scan.
     */
    public String filterMode = "none";

    /**
     * Reads the "adtime" millisecond timestamp from the private "ADTIME" preferences and returns
     * whether at least 15 minutes, 900000 ms, have passed. A missing value reads as 0, so the
     * result is true. Example: adtime 1000000 and now 1600000 give diff 600000, below 900000, so
     * false.
     */
    public final boolean isAdTimeElapsed() {
        SharedPreferences adPref = context.getSharedPreferences("ADTIME", Context.MODE_PRIVATE);
        long adTime = adPref.getLong("adtime", 0);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - adTime;
        Log.d("timelog", "curr " + currentTime + "  \n adtime " + adTime + "  diff " + diff);
        return diff >= 15 * 60 * 1000;
    }

    /**
     * Detaches the prompt if one was built and then reloads with a fresh grid either way; any
     * exception is only logged.
     */
    public void removePermissionView() {
        try {
            if (permissionLayout != null)
                contentLayout.removeView(permissionLayout);
            else Log.d("fragfiles", "permission layout null");
            loadStatuses(true);
            Log.d("fragfiles", "remove");
        } catch (Exception error) {
            Log.d("fragfiles", "error remove" + error.getMessage());
        }
    }

    /**
     * Builds a full-size centered wrapper around the inflated permissionlayout, stores it in
     * permissionLayout and returns it for the caller to add.
     */
    public LinearLayout createPermissionView() {
        permissionLayout = new LinearLayout(context);
        permissionLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        permissionLayout.setGravity(Gravity.CENTER);

        // With a non-null root, inflate attaches the layout to that new LinearLayout and returns
        // the root, so the cast targets that wrapper rather than the layout's own root view.
        LinearLayout fragmentView = (LinearLayout)
                LayoutInflater.from(context)
                        .inflate(R.layout.permissionlayout, new LinearLayout(context));
        fragmentView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        permissionLayout.addView(fragmentView);
        Button button = permissionLayout.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the activity held by permissionChecker for WRITE_EXTERNAL_STORAGE; 111 is
                // the request code that activity's permission result callback receives.
                ActivityCompat.requestPermissions(permissionChecker.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            }
        });
        return permissionLayout;
    }

    /**
     * Instance method, so an existing fragment is needed to call it; the "pack" argument it stores
     * picks the status folder in doInBackground.
     */
    public SavedStatusFragment newInstance(String pack) {
        SavedStatusFragment fragment = new SavedStatusFragment();
        Bundle args = new Bundle();
        args.putString("pack", pack);
        Log.e("mylog", "newInstance: " + pack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Log.d("saverlog", "on create");
        try {
            Handler handler = new Handler();

            // Kept in a field because the AsyncTask callbacks and click listeners use it later.
            context = getContext();
            permissionChecker = new PermissionHelper(getContext());

            // requireContext() throws when the fragment is detached; the catch then leaves the
            // receiver unregistered.
            LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(statusReceiver, new IntentFilter("saver"));

        } catch (Exception e) {
        }
    }

    /**
     * reload true shows a progress view and later builds a new grid and adapter. reload false
     * keeps the current adapter and only calls adapter.notifyDataSetChanged() at the end, so it needs an adapter
     * from an earlier reload that found items.
     */
    public void loadStatuses(boolean reload) {
        // onPreExecute, onProgressUpdate and onPostExecute run on the main thread; doInBackground
        // runs on a worker thread and writes the fields the post step reads.
        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Log.d("saverlog", "started task bg");
                contentLayout.removeAllViews();
                if (reload) {
                    progressBar = new ProgressBar(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    progressBar.setLayoutParams(layoutParams);
                    // Changes the params object already set on the bar, so the centering still
                    // applies when the layout is measured.
                    layoutParams.gravity = Gravity.CENTER;
                    contentLayout.addView(progressBar);

                    progressText = new TextView(context);
                    progressText.setText("");

                    progressText.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                    progressText.setGravity(Gravity.CENTER);
                    contentLayout.addView(progressText);
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                try {
                    if (progressText != null)
                        progressText.setText(values[0]);
                } catch (Exception e) {
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Log.d("fragsaveer", "do background");

                // items and selectedFlags are replaced on every run, so no earlier selection maps
                // onto the new items and the adapter on screen keeps its own lists.
                items = new ArrayList<>();
                selectedFlags = new ArrayList<>();

                try {

                    // Whole-storage mode: collects files from every ".Statuses" folder found below
                    // the external storage root.
                    if (filterMode.equals("all")) {
                        statusFiles = new ArrayList<>();
                        publishProgress("Scanning all folders");
                        scanDirectory(new File(Environment.getExternalStorageDirectory().getPath()));
                        String size = null;

                        if (statusFiles.size() > 0) {
                            long fileSize;
                            long fileSizeKB;

                            for (int i = 0; i < statusFiles.size(); i++) {

                                fileSize = 0;
                                fileSizeKB = 0;

                                // Extension checks are case-sensitive, so names such as "A.JPG",
                                // files like ".nomedia" and folders produce no item.
                                if (statusFiles.get(i).getName().endsWith(".jpg") ||
                                        statusFiles.get(i).getName().endsWith(".jpeg") ||
                                        statusFiles.get(i).getName().endsWith(".png")) {
                                    // Integer division: 3500000 bytes give 3417 KB, which is over
                                    // 1024, so fileSize becomes 3 and the label "3 MB"; 500000
                                    // bytes give "488 KB"; exactly 1024 KB stays "1024 KB", and
                                    // files under 1024 bytes show "0 KB".
                                    fileSizeKB = statusFiles.get(i).length() / 1024;
                                    if (fileSizeKB > 1024) {
                                        fileSize = (fileSizeKB / 1024);
                                        fileSizeKB = 0;
                                    }

                                    if (fileSize == 0)
                                        size = fileSizeKB + " KB";
                                    else size = fileSize + " MB";

                                    StatusItem item = new StatusItem(statusFiles.get(i).getName(), "image", size, statusFiles.get(i), false);
                                    items.add(item);

                                } else if (statusFiles.get(i).getName().endsWith(".mp4") || statusFiles.get(i).getName().endsWith(".3gp")) {
                                    fileSizeKB = statusFiles.get(i).length() / 1024;
                                    if (fileSizeKB > 1024) {
                                        fileSize = (fileSizeKB / 1024);
                                        fileSizeKB = 0;
                                    }

                                    if (fileSize == 0)
                                        size = fileSizeKB + " KB";
                                    else size = fileSize + " MB";


                                    StatusItem item = new StatusItem(statusFiles.get(i).getName(), "video", size, statusFiles.get(i), false);
                                    items.add(item);
                                }
                            }

                            Log.d("iszealls", "" + items.size());
                        }
                    } else {

                        // A null getArguments() or a missing "pack" throws here; the catch below
                        // leaves items empty, so the empty layout appears.
                        String pack = getArguments().getString("pack");

                        File mediaFile;

                        String whatsappStatuses = "/WhatsApp/Media/.Statuses";

                        // Three package names map to their own folders; any other value falls back
                        // to the WhatsApp folder.
                        if (pack.equals("com.whatsapp")) {
                            mediaFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + whatsappStatuses);
                        } else if (pack.equals("com.whatsapp.w4b")) {
                            mediaFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business" + "/Media/.Statuses");
                        } else if (pack.equals("com.gbwhatsapp")) {
                            mediaFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GBWhatsApp" + "/Media/.Statuses");
                        } else {
                            mediaFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + whatsappStatuses);
                        }

                        if (mediaFile.exists()) {
                            // This local array shadows the statusFiles field, which this mode
                            // leaves untouched; a null result from listFiles throws and is caught
                            // below.
                            File[] statusFiles = mediaFile.listFiles();
                            statusCount = statusFiles.length;


                            if (statusFiles.length > 0) {

                                long fileSize;
                                long fileSizeKB;

                                final String STATUS_TYPE_IMAGE = "image";
                                String size = null;

                                for (int i = 0; i < statusFiles.length; i++) {
                                    fileSize = 0;
                                    fileSizeKB = 0;

                                    if (statusFiles[i].getName().endsWith(".jpg") ||
                                            statusFiles[i].getName().endsWith(".jpeg") ||
                                            statusFiles[i].getName().endsWith(".png")) {
                                        fileSizeKB = statusFiles[i].length() / 1024;
                                        if (fileSizeKB > 1024) {
                                            fileSize = (fileSizeKB / 1024);
                                            fileSizeKB = 0;
                                        }

                                        if (fileSize == 0)
                                            size = fileSizeKB + " KB";
                                        else size = fileSize + " MB";

                                        StatusItem item = new StatusItem(statusFiles[i].getName(), STATUS_TYPE_IMAGE, size, statusFiles[i], false);
                                        Log.e("mylog", "doInBackground: 3333333333" + statusFiles[i].getAbsolutePath());

                                        items.add(item);
                                    } else if (statusFiles[i].getName().endsWith(".mp4") || statusFiles[i].getName().endsWith(".3gp")) {

                                        fileSizeKB = statusFiles[i].length() / 1024;
                                        if (fileSizeKB > 1024) {
                                            fileSize = (fileSizeKB / 1024);
                                            fileSizeKB = 0;
                                        }

                                        if (fileSize == 0)
                                            size = fileSizeKB + " KB";
                                        else size = fileSize + " MB";

                                        StatusItem item = new StatusItem(statusFiles[i].getName(), "video", size, statusFiles[i], false);
                                        Log.e("mylog", "doInBackground: 3333333333" + statusFiles[i].getAbsolutePath());
                                        items.add(item);

                                    }
                                }
                            }
                        }
                    }
                    // Filled after all items are added, so selectedFlags ends with exactly
                    // items.size() entries, all unselected.
                    for (int i = 0; i < items.size(); i++) {
                        selectedFlags.add(false);
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);


                Log.d("saverlog", "post bg");
                Log.d("fragsaveer", "post");

                contentLayout.removeAllViews();

                // Without reload only the existing adapter is notified; no new grid or adapter is
                // built.
                if (!reload) {
                    Log.d("listuplog", " " + items.size());
                    adapter.notifyDataSetChanged();
                } else {
                    if (items != null && items.size() > 0) {
                        try {
                            Log.d("listuplog", " " + items.size());

                            // A fresh RecyclerView with a two-column GridLayoutManager is built
                            // each time, since onPreExecute cleared contentLayout.
                            recyclerView = new RecyclerView(context);
                            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                            recyclerView.setLayoutManager(layoutManager);
                            contentLayout.addView(recyclerView);
                            // The adapter it replaces stops listening for "cleansaver".
                            if (adapter != null)
                                LocalBroadcastManager.getInstance(context).unregisterReceiver(adapter.cleanReceiver);
                            // Receives the items and selectedFlags lists built by this run.
                            adapter = new StatusAdapter(context, items, 1, selectedFlags);
                            recyclerView.setAdapter(adapter);
                            contentLayout.removeView(progressBar);
                        } catch (Exception e) {
                            Log.d("fragsaveer", "post error--> " + e.getMessage());
                        }
                    } else {
                        // Reached when items is empty, which covers a missing folder, a folder
                        // with no media and any exception in doInBackground.
                        contentLayout.removeAllViews();
                        // As with the prompt, inflate returns the new ConstraintLayout root that
                        // holds empty_status.
                        emptyLayout = (ConstraintLayout)
                                LayoutInflater.from(context)
                                        .inflate(R.layout.empty_status, new ConstraintLayout(context));
                        Button view = emptyLayout.findViewById(R.id.view);
                        Button refresh = emptyLayout.findViewById(R.id.refresh);

                        // The view button opens StatusSaver in "all" mode; the refresh button
                        // repeats the permission check and reload.
                        view.setOnClickListener(new EmptyViewClickListener(SavedStatusFragment.this));
                        refresh.setOnClickListener(new RefreshClickListener(SavedStatusFragment.this));

                        contentLayout.addView(emptyLayout);
                        Toast.makeText(context, "No status found", Toast.LENGTH_SHORT).show();
                    }
                }

                Log.d("saverlog", "under post");


            }
        }.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("saverlog", "on create view");
        // Built in code rather than inflated; onActivityCreated runs after this, so contentLayout
        // exists when loading starts.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        return contentLayout;
    }

    // Recursively collects the contents of every ".Statuses" folder below the given directory
    public void scanDirectory(File directory) {
        try {
            // listFiles returns null for unreadable paths; iterating it throws, and the catch ends
            // only this directory's scan while the caller's loop goes on with its siblings.
            File[] files = directory.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.getName().equals(".Statuses")) {
                        // A folder that cannot be listed is skipped, so its siblings still scan.
                        File[] listed = file.listFiles();
                        if (listed != null)
                            statusFiles.addAll(Arrays.asList(listed));
                    }
                    // Recursion also enters each ".Statuses" folder, so nested ".Statuses" folders
                    // are collected too, and subfolders listed inside one become entries that the
                    // extension checks skip.
                    scanDirectory(file);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the context from onCreate; the adapter's receiver is also unregistered when a grid
        // was built.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
        if (adapter != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(adapter.cleanReceiver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("saverlog", "on created activity");
        try {
            // The "all" extra sets filterMode; without it filterMode keeps "none".
            if (getActivity().getIntent().getStringExtra("all") != null) {
                filterMode = getActivity().getIntent().getStringExtra("all");
                if (filterMode.equals("all")) {
                    isAdTimeElapsed();
                }
            }
        } catch (Exception e) {
        }

        // Below Android 6.0 storage permission is granted at install, so loading starts directly;
        // otherwise the prompt is shown until permission exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadStatuses(true);
        } else if (permissionChecker.hasPermission()) {
            loadStatuses(true);
        } else
            contentLayout.addView(createPermissionView());

        Log.d("saverlog", "under crated activity");
    }
}
