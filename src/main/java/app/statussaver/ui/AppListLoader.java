/*
 * Runs as a Runnable that builds the list of apps offered for selection and then hands it to the
 * UI. run() first adds each package named in filters that is installed, then removes from the full
 * installed list every package whose name contains any filter, and appends the remaining
 * non-system ones. When savedMode is 1 it also reloads stored package names into the selection
 * lists on setup. The adapter is created here, but it is attached to the RecyclerView, together
 * with the save button's listener, only inside a Runnable posted to setup.handler.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavex.whatsdelete.Setup;

import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class AppListLoader implements Runnable {
    /**
     * Shared state holder: run() reads savedMode and handler from it, fills its selectedApps,
     * appNames and appPackages lists and sets its appAdapter.
     */
    public final Setup setup;
    public final String[] filters;
    public final RecyclerView recyclerView;
    public final Button button;

    public AppListLoader(Setup setup, String[] filters, RecyclerView recyclerView, Button button) {
        this.setup = setup;
        this.filters = filters;
        this.recyclerView = recyclerView;
        this.button = button;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void run() {

        final ArrayList<PackageInfo> apps = new ArrayList<>();
        final ArrayList<PackageInfo>  selapps = new ArrayList<>();

        PackageManager pm = setup.getPackageManager();
        // GET_PERMISSIONS also loads each package's requested permissions. This list is edited in
        // place by the next loop.
        List <PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        // Filter packages are added first, so they head the adapter's list. A filter that is not
        // installed is skipped, and a NameNotFoundException is only logged.
        for (int i=0;i<filters.length;i++){
            if (checkInstalled(filters[i])){
                try {
                    apps.add(pm.getPackageInfo(filters[i],PackageManager.GET_PERMISSIONS));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Matching uses substrings, so a filter "abc" also drops "abc.extra". This also removes
        // the filter packages added above, so they are not appended twice. The i-- after remove
        // keeps the index on the element that slid into position i.
        for (int i=0;i<packages.size();i++){
            final String packageName = packages.get(i).packageName;
            for (int j=0;j<filters.length;j++){
                if (packageName.contains(filters[j])){
                    packages.remove(i);
                    i--;
                    break;
                }
            }
        }
        // Only packages without FLAG_SYSTEM are appended, and they come after the filter entries.
        for (int i = 0; i< packages.size(); i++){
            // skip system apps
            if ((packages.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                if (!apps.contains(packages.get(i))){
                    apps.add(packages.get(i));
                }
            }
        }
        // In saved mode, each package name from the database is added to selectedApps, appNames
        // and appPackages only when PackageManager still finds it. Names it cannot find are logged
        // and left out.
        if (setup.savedMode ==1){
            DatabaseHelper dbHelper = new DatabaseHelper(setup.getApplicationContext());
            for (String Package : dbHelper.getPackages()) {
                try {
                    selapps.add(pm.getPackageInfo(Package,PackageManager.GET_PERMISSIONS));
                    setup.selectedApps.add(Package);
                    setup.appNames.add(Package);
                    setup.appPackages.add(Package);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only the adapter is built at this point. The RecyclerView, the loading view and the
        // button are touched only inside the Runnable posted to setup.handler.
        setup.appAdapter = new AppListAdapter(apps, setup, setup.appNames);

        setup.handler.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(setup.appAdapter);
                setup.loadingView.setVisibility(View.GONE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Save starts SaveAppsTask only when at least one app is selected. With
                        // none selected it shows a toast and does nothing else.
                        if (setup.selectedApps.size() > 0) {
                            new SaveAppsTask(setup).execute();
                        } else {
                            Toast.makeText(setup.getApplicationContext(), "Please add one or more apps", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
    /**
     * Reports whether PackageManager knows the package. Any exception from the lookup, not only
     * NameNotFoundException, counts as not installed.
     */
    private boolean checkInstalled(String packageName)
    {
        boolean found = true;
        try {
            setup.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            found = false;
        }
        return found;
    }
}
