/*
 * Prepares the MsgSend screen. In the background it splits each country line into a dialing code
 * and a region, turns the region into a display name, and reads the saved recent numbers from
 * num_table. On the UI thread it fills the country spinner and the recent-numbers list, then wires
 * the send button. countryNames and countryCodes are filled in the same order, so one spinner
 * position indexes both, and SendClickListener relies on that. The recent list is shared with the
 * activity as recentNumbers, which later sends append to.
 */
package app.statussaver.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RecentNumbersAdapter;
import app.database.DatabaseHelper;

import com.pelvavex.whatsdelete.MsgSend;
import com.pelvavex.whatsdelete.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//countriesList asyncTask
public class LoadCountriesTask extends AsyncTask {

    public final MsgSend activity;
    /**
     * Raw lines split on commas, code first and region second; for example 91,IN gives code 91 and
     * the display name of region IN. A line without a comma makes index 1 throw and ends the
     * background work.
     */
    public final List countriesList;
    /**
     * Parallel lists: entry n of countryNames and entry n of countryCodes come from the same input
     * line.
     */
    public final ArrayList countryNames;
    public final ArrayList countryCodes;

    public LoadCountriesTask(MsgSend msgSend, List countriesList, ArrayList countryNames, ArrayList countryCodes) {
        this.activity=msgSend;
        this.countriesList=countriesList;
        this.countryNames=countryNames;
        this.countryCodes=countryCodes;
    }

//load countries
    @Override
    public Object doInBackground(Object[] objects) {
        //loding countries in background thread
        for (Object cont : this.countriesList) {

            String[] cellSplit = ((String)cont).split(",");
            String region = cellSplit[1]; //us
            // A Locale with an empty language and only a region lets getDisplayCountry return the
            // country name in the device's default language.
            Locale l = new Locale("", region);
            Log.e("mylog", "doInBackground: "+cellSplit[0]);
            Log.d("cnamelog", region + " " + l.getDisplayCountry() + " " + cellSplit[0]);
            this.countryNames.add(l.getDisplayCountry());//india
            this.countryCodes.add(cellSplit[0]);//91
        }

        //retreving recent numbers from db
        DatabaseHelper db = new DatabaseHelper(this.activity);
        ArrayList<String> recent = new ArrayList<>();
        try {
            // Opens the database through DatabaseHelper's inner OpenHelper; any failure here is
            // logged and leaves recent empty rather than stopping the task.
            SQLiteDatabase readable = db.new OpenHelper(db.context).getReadableDatabase();
            Cursor cursor = readable.query("num_table", new String[]{"nums"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                recent.add(cursor.getString(0));
            }
            cursor.close();
            readable.close();
            Log.d("dblog", String.valueOf(recent.size()));
        }catch (Exception e){Log.e("dblog","err "+e.toString());}
        // The list is stored on the activity before it is returned, so SendClickListener's
        // duplicate check and appends work on the same list object the adapter displays.
        this.activity.recentNumbers = recent;

        return this.activity.recentNumbers;
    }

    @Override
    public void onPostExecute(Object r) {
        ArrayList recent=(ArrayList)r;
        super.onPostExecute(recent);

        //load and set countries
        this.activity.countrySpinner = this.activity.layout.findViewById(R.id.spin);
        ArrayAdapter cadapter = new ArrayAdapter(this.activity.getApplicationContext(), android.R.layout.simple_spinner_item, this.countryNames);
        cadapter.setDropDownViewResource(R.layout.txt_spinner);
        this.activity.countrySpinner.setAdapter(cadapter);

        //load recent numbers
        RecyclerView rv = this.activity.layout.findViewById(R.id.recycle);
        rv.setLayoutManager(new LinearLayoutManager(this.activity));
        this.activity.recentAdapter = new RecentNumbersAdapter(recent, this.activity, this.activity);
        rv.setAdapter(this.activity.recentAdapter);
        // With no saved numbers, the recent label is shown; statusText is assigned only in this
        // case, and SendClickListener hides it after the first new entry.
        if(recent.size()==0){
            this.activity.statusText=this.activity.findViewById(R.id.recent);
            this.activity.statusText.setVisibility(View.VISIBLE);
        }

      //setup
        final ImageView sendIcon = this.activity.layout.findViewById(R.id.send);
        final EditText input = this.activity.layout.findViewById(R.id.input_number);
        // The title and the up arrow are wrapped in a try, so a missing action bar does not stop
        // the setup below.
        try {
            this.activity.setTitle(this.activity.getString(R.string.send_msg_without));
            this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        //selecting country
        SharedPreferences selectedCountry = this.activity.getSharedPreferences("SELECTED_COUNTRY", Context.MODE_PRIVATE);
        int selectedPosition = selectedCountry.getInt("position", -1);
        Log.d("poslog",selectedPosition+"");
        // The saved position is applied only when it is above 0: -1 means nothing was saved, and
        // position 0 is the entry the send check rejects.
        if (selectedPosition > 0) {
            this.activity.countrySpinner.setSelection(selectedPosition, true);
        }
        // The position read here is passed on, so the listener rewrites the preference only when
        // the spinner differs from it.
        sendIcon.setOnClickListener(new SendClickListener(this, input, selectedPosition));

    }
}
