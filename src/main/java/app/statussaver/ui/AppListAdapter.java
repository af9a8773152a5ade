/*
 * Binds installed packages into checkbox rows for Setup and mirrors each tick into two lists:
 * names, which sets the checked state at bind time, and setup.selectedApps. The label and icon are
 * read from the package manager at every bind. A tap on the row toggles the box, which fires the
 * same listener as a direct tick, so both lists are only ever changed in that one place.
 */
package app.statussaver.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.Setup;

import java.util.ArrayList;

/**
 * One row per installed app with its icon, label and a tick. names holds the ticked packages
 * (the stored ones at first in saved mode); ticking keeps it and setup.selectedApps in step.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final ArrayList<PackageInfo> apps;
    public final Setup setup;
    /**
     * Held by reference, so the caller sees the ticks made here.
     */
    public final ArrayList<String> names;

    public AppListAdapter(ArrayList<PackageInfo> apps, Setup setup, ArrayList<String> names) {
        this.apps = apps;
        this.setup = setup;
        this.names = names;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            checkBox = itemView.findViewById(R.id.check);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(setup).inflate(R.layout.app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        PackageManager pm = setup.getPackageManager();
        // The label and icon are taken from the package's ApplicationInfo, while the tick is keyed
        // by its packageName.
        ApplicationInfo info = apps.get(position).applicationInfo;
        final String packageName = apps.get(position).packageName;
        holder.nameView.setText(pm.getApplicationLabel(info));
        holder.iconView.setImageDrawable(pm.getApplicationIcon(info));
        // The listener is dropped first so that binding a recycled row changes no selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The state comes from names, not from the view, so a recycled row shows its own package's
        // tick.
        holder.checkBox.setChecked(names.contains(packageName));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Removing before adding keeps each package at most once in both lists, however
                // often it is toggled. For example, tick, untick, tick leaves one entry.
                setup.selectedApps.remove(packageName);
                names.remove(packageName);
                if (isChecked) {
                    setup.selectedApps.add(packageName);
                    names.add(packageName);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle fires onCheckedChanged, so a tap on the row does the same as a tap on the
                // box.
                holder.checkBox.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
