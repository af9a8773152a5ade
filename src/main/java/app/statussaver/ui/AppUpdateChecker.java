/*
 * Reads the latest version from the app's store page and, if it is newer than the installed
 * versionName, sends a local broadcast with action "update" and int extra update=1.
 * setUpdateChecking(true) starts a VersionCheckTask on the thread pool only while a network is
 * connected; any other call cancels the task held in updateTask. The task fetches and scans the
 * page in doInBackground, then onPostExecute compares versions on the main thread using isNewer,
 * getAppVersion and the shared context.
 */
package app.statussaver.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class AppUpdateChecker {

    public Context context;
    public VersionCheckTask updateTask;

    public AppUpdateChecker(Context context) {
        this.context=context;
    }

    /**
     * Returns the installed versionName, or the empty default when the package lookup throws.
     */
    public String getAppVersion() {
        String appVersion = "";
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public void setUpdateChecking(boolean val) {
        boolean netConnected;
        // A null active network makes isConnected throw, and that, like any other failure, counts
        // as offline.
        try{
            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            netConnected = activeNetwork.isConnected();
        }catch (Exception e){
            netConnected=false;
        }
        // Each true call while online builds a new task and overwrites updateTask without
        // cancelling the earlier one, so only the latest task can be cancelled later.
        if(netConnected && val) {
            try {
            updateTask = new VersionCheckTask();
            updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }catch (Exception e){}
        }else {
            try {
                if (updateTask != null)
                    updateTask.cancel(true);
            }catch (Exception e){}
        }
    }

    /**
     * Whether version is above installed, part by part, so 1.10 is newer than 1.9; a missing part
     * counts as 0.
     */
    public static boolean isNewer(String version, String installed) {
        String[] listed = version.split("\\."), own = installed.split("\\.");
        // Runs to the longer length, so "1.2" against "1.2.0" ends equal and returns false, while
        // "2.0" against "1.9" stops at the first part, where 2 > 1, and returns true.
        for (int i = 0; i < Math.max(listed.length, own.length); i++) {
            int a = i < listed.length ? Integer.parseInt(listed[i]) : 0;
            int b = i < own.length ? Integer.parseInt(own[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    public class VersionCheckTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {
            Log.d("checking","yes");
            String newVersion= null;
            try {
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en");
                // The timeout is 10000 ms, or ten seconds; a slower response ends in the
                // IOException handler with a null result.
                connection.timeout(10000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");
                Document document = connection.get();
                if (document != null) {
                    // Lower-casing both the label and each element's own text makes the match
                    // case-insensitive, and ownText leaves out child text, so only the element
                    // that directly holds the label matches.
                    String label = "Current Version".toLowerCase().trim();
                    ArrayList<Element> matches = new Elements();
                    // depth-first walk over the page, collecting elements whose own text holds the label
                    Node node = document;
                    // depth counts levels below the document, so the climb below never goes above
                    // the root.
                    int depth = 0;
                    while (node != null) {
                        if (node instanceof Element) {
                            Element candidate = (Element) node;
                            if (candidate.ownText().toLowerCase().trim().contains(label)) {
                                matches.add(candidate);
                            }
                        }
                        if (node.childNodeSize() > 0) {
                            node = node.childNode(0);
                            depth++;
                            continue;
                        }
                        // Climbs until it finds a node with a next sibling or depth is back to 0,
                        // which happens only at the document, where the walk stops.
                        for (; node.nextSibling() == null && depth > 0; node = node.parentNode(), depth--) {}
                        if (node == document) {
                            break;
                        }
                        node = node.nextSibling();
                    }
                    // the version text sits in a sibling of the label element
                    for (Element match : matches) {
                        Iterator<Element> it = match.siblingElements().iterator();
                        while (it.hasNext()) {
                            // newVersion is overwritten for each sibling, so it ends as the text
                            // of the last sibling of the last match that has any, and stays null
                            // if none does.
                            newVersion = it.next().text();
                        }
                    }
                    return newVersion;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        public void onPostExecute(String newVersion) {
            super.onPostExecute(newVersion);
            // Runs on the main thread; a null or empty result sends nothing.
            if (newVersion != null) {
                try {
                    if (!newVersion.isEmpty()) {
                        Log.d("vrsionlog",newVersion+" current:-"+getAppVersion());
                        // Both versions are compared part by part as whole numbers; an unparsable
                        // part throws, is caught below, and no broadcast is sent.
                        if (isNewer(newVersion, getAppVersion())) {
                            // The int extra 1 is what tells this notice apart from other "update"
                            // broadcasts, such as the 60 sent by UsersFragment.
                            Intent intent = new Intent("update");
                            intent.putExtra("update",1);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

}
