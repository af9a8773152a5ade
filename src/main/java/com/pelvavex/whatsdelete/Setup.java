/*
 * Builds its screen in stages inside layoutContainer while loadingView shows an animated dots
 * drawable. onCreate hands the app list to AppListLoader on a new thread, together with the three
 * candidate packages, the list view and the button. SaveAppsTask later copies selectedApps, stores
 * them and shows the access step. When settingsOpened is set, the next onResume swaps in the
 * finishing layout. The helper classes read and change the public fields directly, so this
 * activity holds the shared state for every step.
 */
package com.pelvavex.whatsdelete;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loading.anim.dots.ThreeDotsDrawable;
import app.statussaver.ui.AppListAdapter;
import app.statussaver.ui.AppListLoader;
import app.statussaver.ui.SetupAdLoadedListener;

import java.util.ArrayList;

/**
 * First-run setup: pick the apps to watch (AppListLoader, SaveAppsTask), grant notification
 * access (NotificationAccessClickListener), then the finishing layout (SetupAdLoadedListener) and
 * HomeActivity. Started with extra "key" = 1 from Settings, the stored apps come ticked.
 */
public class Setup extends AppCompatActivity {
    public Handler handler;
    public ImageView loadingView;
    /**
     * Defaults to 0 when the starting intent carries no "key" extra.
     */
    public int savedMode;
    /**
     * The package names the user ticks; SaveAppsTask takes its own copy when it is created.
     */
    public ArrayList<String> selectedApps = new ArrayList<>();
    public ArrayList<String> appNames = new ArrayList<>();
    public ArrayList<String> appPackages = new ArrayList<>();
    public AppListAdapter appAdapter;
    /**
     * Set when the notification listener settings are opened; the next onResume finishes setup.
     */
    public boolean settingsOpened;
    public ConstraintLayout setupLayout;
    public LinearLayout layoutContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // Created on the main thread, so it is bound to the main looper, and work posted to it
        // runs on the UI thread.
        handler = new Handler();
        savedMode = getIntent().getIntExtra("key", 0);
        layoutContainer = findViewById(R.id.container);
        loadingView = findViewById(R.id.loading);
        ThreeDotsDrawable dots = new ThreeDotsDrawable();
        loadingView.setImageDrawable(dots);
        // The drawable animates only after start is called.
        dots.start();

        RecyclerView recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Button button = findViewById(R.id.button);
        // The installed apps are read off the main thread; the loader posts back through handler.
        new Thread(new AppListLoader(this, new String[]{"com.whatsapp", "com.whatsapp.w4b", "com.gbwhatsapp"}, recyclerView, button)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (settingsOpened) {
            // Cleared first so later resumes do not rebuild the finishing layout again.
            settingsOpened = false;
            layoutContainer.removeAllViews();
            // AsyncLayoutInflater inflates off the main thread and delivers the view to
            // SetupAdLoadedListener on the main thread; the container stays empty until then.
            new AsyncLayoutInflater(this).inflate(R.layout.activity_setup_finish, layoutContainer, new SetupAdLoadedListener(this));
        }
    }
}
