package com.pelvavex.whatsdelete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;

import app.statussaver.ui.SettingsListener;
import app.statussaver.ui.PatternSetupFragment;
import app.statussaver.ui.SettingsAdapter;
import app.statussaver.ui.SettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings list screen. While fragmentManager is set and its back stack holds an entry, back and
 * the "close" event call fragmentManager.popBackStack() before anything else happens.
 */
public class SettingActivity extends AppCompatActivity implements SettingsListener {

    public boolean passwordEnabled;
    public SettingsAdapter settingsAdapter;
    public FragmentManager fragmentManager;
    public PatternSetupFragment patternFragment;
    public List<SettingItem> settingItems;


    /**
     * Rebuilds the same five rows as loadSettings, all with the given flag. The list is cleared in place
     * because the adapter holds this same list and only sees changes after notifyDataSetChanged.
     */
    public void refreshSettings(boolean showPatternLock) {
        try {
            passwordEnabled = showPatternLock;
            // Needs loadSettings to have created settingItems first. Otherwise the
            // NullPointerException is swallowed and nothing changes.
            settingItems.clear();
            String[] titles = new String[]{"Pattern lock", "Update apps list", "Delete App Data", "Enable/Disable Notification access", "Enable/Disable storage access"};
            int[] icons = new int[]{R.drawable.lock, R.drawable.correct, R.drawable.delete, R.drawable.setting, R.drawable.setting};

            for (int i = 0; i < titles.length; i++) {
                settingItems.add(new SettingItem(titles[i], showPatternLock, icons[i]));
            }
            settingsAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow explicitly starts HomeActivity before finishing, instead of only closing
        // this screen.
        Intent intent = new Intent(SettingActivity.this,HomeActivity.class);
        startActivity(intent);
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onAction(String s) {
        try {
            // Only the "close" event is handled. A null event throws and is swallowed by the
            // catch.
            if (s.equals("close") && fragmentManager != null) {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    refreshSettings(true);
                    Log.d("comflog","setting act hejo");
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void loadSettings() {
        try {
            settingItems = new ArrayList<>();
            String[] titles = new String[]{"Pattern lock", "Update apps list", "Delete App Data", "Enable/Disable Notification access", "Enable/Disable storage access"};
            // titles and icons are read with the same index, so both arrays must keep the same length
            // and order.
            int[] icons = new int[]{R.drawable.lock, R.drawable.correct, R.drawable.delete, R.drawable.setting, R.drawable.setting};

            // Read from the R.string.SAVED_SETTINGS preferences under key R.string.passonoroff. It
            // is false when never saved.
            passwordEnabled = getSharedPreferences(getResources().getString(R.string.SAVED_SETTINGS), Context.MODE_PRIVATE).getBoolean(getResources().getString(R.string.passonoroff), false);


            for (int i = 0; i < titles.length; i++) {
                settingItems.add(new SettingItem(titles[i], passwordEnabled, icons[i]));
            }
            ListView listView = findViewById(R.id.list);
            settingsAdapter = new SettingsAdapter(this, settingItems, this);
            listView.setAdapter(settingsAdapter);
            setTitle(getString(R.string.action_settings));
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onBackPressed() {
        try {
            if (fragmentManager != null) {
                // Back pops the fragment and refreshes with false, staying on this screen. Otherwise it
                // opens HomeActivity, shows a loaded interstitial and finishes.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    refreshSettings(false);
                    return;
                }
            }
            Intent intent = new Intent(SettingActivity.this,HomeActivity.class);
            startActivity(intent);
            MyApplication.showInterstitialIfReady();
            finish();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        MyApplication.loadInterstitial(this);
        try {
            loadSettings();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ignored) {
        }
    }
}
