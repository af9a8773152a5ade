/*
 * Shows the users of the package named by the "pack" argument inside a vertical LinearLayout built
 * in code. onCreate stores the context, the host activity as a SettingsListener and the package
 * name, and registers refreshReceiver for local "refresh" broadcasts, which onDestroy unregisters.
 * onActivityCreated adds a ProgressBar to rootLayout and starts a LoadUsersTask on this fragment,
 * and each refresh broadcast starts another. showEmptyView and createRecyclerView use context, and
 * showEmptyView also uses rootLayout, so both need onCreate and onCreateView to have run first.
 */
package app.statussaver.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.R;

import java.util.List;

public class UsersFragment extends Fragment {
    public Context context;
    public RecyclerView recyclerView;
    public SettingsListener listener;
    public ProgressBar progressBar;
    public UsersAdapter adapter;
    public List<UserItem> users;
    public LinearLayout emptyView, rootLayout;
    public String packageName;
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            try {
                // getStringExtra gives null when the intent has no "refresh" string extra, and
                // Log.d throws on a null message, so such a broadcast reloads nothing.
                Log.d("onreceivelog", i.getStringExtra("refresh"));
                // Every refresh broadcast starts a new LoadUsersTask; a thrown exception skips
                // the reload silently.
                new LoadUsersTask(UsersFragment.this).execute();
            } catch (Exception e) {
            }
        }
    };


    public void showEmptyView() {
        // With a non-null root, inflate attaches the layout to that new LinearLayout and returns
        // it, so emptyView is that wrapper and the cast holds.
        emptyView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.empty, new LinearLayout(context));
        final Activity activity = getActivity();
        // The secure setting is a flattened list of enabled listener components. Null means none
        // are enabled, and a plain contains test on the package name decides the rest.
        String flat = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
        // hide the permission hint once this app is an enabled notification listener
        if (flat == null || !flat.contains(activity.getPackageName())) {
        } else {
            emptyView.findViewById(R.id.required).setVisibility(View.GONE);        }

        emptyView.findViewById(R.id.allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same "update" action as AppUpdateChecker; the int extra 60 instead of 1
                // is what tells the two apart.
                Intent intent = new Intent("update");
                intent.putExtra("update",60);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
        // Each call inflates and adds a new panel, so calling it twice stacks two panels in
        // rootLayout.
        rootLayout.addView(emptyView);


        TextView howitworks=emptyView.findViewById(R.id.howitworks);
        howitworks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setTitle(R.string.howitworks);
                dialogBuilder.setMessage("* Ask your friend to send you a message!\n" +
                        "* When you receive the notification of his/her message, ask to delete the message\n" +
                        "* You can see the deleted messages here.\n" +
                        "* Also this app has many features, check them in SMART TOOLS. \n\n **If you are using devices like redmi, realme, oppo or vivo please allow Auto start to make this app work better."
                         );

                // The dialog is rebuilt on every tap of howitworks, and both buttons' handlers are
                // built with this fragment.
                dialogBuilder.setNegativeButton("Done", new HowItWorksDoneListener(UsersFragment.this));
                dialogBuilder.setPositiveButton("Allow autostart", new AutostartListener(UsersFragment.this));
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

            }
        });                

    }

    public RecyclerView createRecyclerView() {
        // Replaces the recyclerView field on each call but does not add the view to rootLayout;
        // the caller has to place it.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new LinearLayout(getActivity());
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        return rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // One try covers all three steps, so if the host is not a SettingsListener or there are no
        // arguments, packageName stays null and refreshReceiver is never registered.
        try {
            listener = (SettingsListener) getActivity();
            packageName = getArguments().getString("pack");
            LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("refresh"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops refresh broadcasts from starting a LoadUsersTask for a
        // destroyed fragment.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("fraglog", "created");
        try {
            this.progressBar = new ProgressBar(this.context);
            // WRAP_CONTENT keeps the progress bar at its own size, and the gravity centres it.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.progressBar.setLayoutParams(layoutparams);
            // Setting gravity after setLayoutParams still takes effect, because the view keeps
            // this same params object and is only laid out after addView.
            layoutparams.gravity = Gravity.CENTER;
            this.rootLayout.addView(this.progressBar);
            new LoadUsersTask(this).execute();
        } catch (Exception e) {
        }
    }

}
