/*
 * Background task that wipes stored data. Before it runs, it shows the given dialog with a loading
 * layout. In the background it clears the database through DatabaseHelper.deleteAll and deletes
 * files in the app-named folder on external storage. Afterwards it shows a toast, sends a local
 * broadcast and closes the dialog. The task owns the dialog: it is shown in onPreExecute and
 * cancelled in onPostExecute, so callers pass a fresh Dialog and do not show it themselves.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.DatabaseHelper;

import com.pelvavex.whatsdelete.R;

import java.io.File;

public class ClearDataTask extends AsyncTask{
    public final SettingsAdapter settingsAdapter;
    public final Dialog progressDialog;

    public ClearDataTask(SettingsAdapter settingsAdapter,Dialog progressDialog) {
        this.settingsAdapter=settingsAdapter;
        this.progressDialog=progressDialog;
    }
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // With a non-null root, inflate attaches the layout to that new LinearLayout and returns
        // the root itself, which is why the cast to LinearLayout holds.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(settingsAdapter.context).inflate(R.layout.loading_with_text,new LinearLayout(settingsAdapter.context));
        TextView tv = layout.findViewById(R.id.text);
        tv.setText("Deleting..");
        progressDialog.setContentView(layout);
        progressDialog.show();
    }
    @Override
    public Object doInBackground(Object[] objects) {
        try {

            //wait
            try {
                // A fixed two-second pause before any deletion keeps the dialog up for at least
                // that long; an interrupt only cuts the pause short, and the deletion still runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Log.d("settinglog", "detetig ");

            DatabaseHelper db = new DatabaseHelper(settingsAdapter.context);
            db.deleteAll();

            File dest = new File(Environment.getExternalStorageDirectory(), settingsAdapter.context.getString(R.string.app_name));

            // listFiles returns null when the folder is missing; the exception is caught below,
            // after the database has been cleared.
            for (File file : dest.listFiles()) {
                if (file.exists()) {
                    file.delete();
                }

                // Each pass of the outer loop also empties the .Cached Files subfolder; only its
                // direct children are deleted, not anything nested deeper.
                File cached = new File(dest.getAbsolutePath()+"/.Cached Files");
                Log.d("f2log", cached.getPath());

                if (cached.exists()) {
                    for (File _file : cached.listFiles()) {
                        _file.delete();
                    }
                }

            }

        } catch (Exception e){
            // Any failure is only logged and the task returns null, so onPostExecute runs the same
            // way whether or not the deletion finished.
            Log.e("settinglog","error "+e.toString());
        }

        return null;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onPostExecute(Object r) {
        super.onPostExecute(r);
        try {

            Toast.makeText(settingsAdapter.context,"All data cleared",Toast.LENGTH_SHORT).show();
            // One string resource serves as both the broadcast action and the extra key, with the
            // value update; only receivers registered locally for that action get it.
            Intent i =new Intent(settingsAdapter.context.getString(R.string.noti_obserb));
            i.putExtra(settingsAdapter.context.getString(R.string.noti_obserb),"update");
            LocalBroadcastManager.getInstance(settingsAdapter.context).sendBroadcast(i);
            // cancel is the last step inside the try, so if the toast or the broadcast throws, the
            // dialog stays open.
            progressDialog.cancel();

        } catch (Exception e){
        }
        return;
    }
}
