/*
 * List adapter for the settings screen that binds SettingItem rows to the setting_item layout and
 * gives each position its own behaviour by index. Row 0 is a switch that opens pattern setup or
 * turns the lock off, row 1 restarts Setup, row 2 confirms and runs ClearDataTask, row 3 opens
 * notification-listener settings and row 4 opens this app's system details page. Behaviour follows
 * the row position, not the item content, so the order of the items list must match these indexes.
 * ClearDataTask reads the adapter's public context field.
 */
package app.statussaver.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.SettingActivity;
import com.pelvavex.whatsdelete.Setup;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {

    public Context context;
    public List<SettingItem> items;
    public SettingActivity activity;

    public SettingsAdapter(Context context, List<SettingItem> items,SettingActivity settingActivity){

        this.context=context;
        this.items=items;
        this.activity=settingActivity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; row ids are not used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

           // Reuses a recycled row view when one is given, and inflates setting_item only for new
           // rows.
           if(view==null){
                view=LayoutInflater.from(context).inflate(R.layout.setting_item,viewGroup,false);
           }
        // Any exception while binding is swallowed, and the view is returned in whatever state it
        // reached.
        try{

            ConstraintLayout cl=view.findViewById(R.id.main);

            TextView textView=view.findViewById(R.id.textView2);
            ImageView imageView=view.findViewById(R.id.imageView2);
            final Switch aSwitch=view.findViewById(R.id.switch1);
            SettingItem si=items.get(i);

            textView.setText(si.title);
            imageView.setImageResource(si.iconResId);
            // A recycled row still holds row 0's listener; it is dropped first, so restoring the
            // state does not act as a user toggle.
            aSwitch.setOnCheckedChangeListener(null);
            aSwitch.setChecked(si.checked);

            // A new click listener that captures i is set on each bind, so a recycled view always
            // acts for its current position.
            cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row 1 finishes the settings activity first, then starts Setup with the extra
                    // key set to 1.
                    if(i==1){
                        Intent setupIntent=new Intent(context,Setup.class);
                        setupIntent.putExtra("key",1);
                        activity.finish();
                        context.startActivity(setupIntent);
                    }else if(i==2){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                       builder.setTitle("Warning");

                       builder.setMessage("All data will be deleted. This process can not be undone.");

                       builder.setPositiveButton("OK",
                               new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       // A fresh Dialog on the adapter's context goes to
                                       // ClearDataTask, which shows it and later cancels it; the
                                       // empty Void array fills the task's unused parameters.
                                       new ClearDataTask(SettingsAdapter.this,new Dialog(SettingsAdapter.this.context)).execute(new Void[0]);
                                   }
                               });
                       builder.setNegativeButton("Cancel",
                               new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       dialog.cancel();
                                   }
                               });
                       AlertDialog dialog = builder.create();
                       dialog.show();
                    }else if(i==3){
                        // Both branches start the same notification-listener settings action, so
                        // the result is the same on every SDK version.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                        }
                        else{
                           context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                        }
                    }else if(i==4){
                        try {
                            // Opens the system app-details page for this package; if no activity
                            // handles it, the exception is swallowed.
                            context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", context.getPackageName(), null)));
                        } catch (Exception ex) {
                        }
                    }
                }
            });

            // Only row 0 reacts to its switch: switching on may open pattern setup, and switching
            // off writes the lock flag directly.
            if(i==0){
                aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if(isChecked){

                            try {
                                SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string.SAVED_SETTINGS), Context.MODE_PRIVATE);
                                boolean lockOn = sharedPreferences.getBoolean(activity.getResources().getString(R.string.passonoroff), false);
                                // If the lock flag is already on, switching on does nothing;
                                // otherwise PatternSetupFragment is added over R.id.container on
                                // the back stack, and it and the fragment manager are stored on
                                // the activity's fields.
                                if(!lockOn){
                                    activity.patternFragment=new PatternSetupFragment();
                                    FragmentManager fragmentManager = (activity.fragmentManager = activity.getSupportFragmentManager());
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.add(R.id.container, activity.patternFragment, "frag");
                                    // add to the back stack under the name "frag"
                                    transaction.addToBackStack("frag");
                                    transaction.commit();
                                    Log.d("comflog", "setup pass frag");
                                }
                            }catch (Exception e){

                            }

                        }else{
                            try {
                                // Switching off commits passonoroff as false synchronously; the
                                // pattern stored under pdata is left in place, and StartupChecker
                                // then skips the lock screen because the flag is off.
                                SharedPreferences.Editor editor =context.getSharedPreferences(context.getResources().getString(R.string.SAVED_SETTINGS), Context.MODE_PRIVATE).edit();
                                editor.putBoolean(context.getResources().getString(R.string.passonoroff), false);
                                editor.commit();
                            }catch (Exception e){
                            }
                        }
                    }
                });

            }else if(i==1){
                // Rows 1 to 4 act as plain buttons, so their switch is hidden.
                aSwitch.setVisibility(View.GONE);
            }else if(i==2){
                aSwitch.setVisibility(View.GONE);
            }else if(i==3){
                aSwitch.setVisibility(View.GONE);
            }else if(i==4){
                aSwitch.setVisibility(View.GONE);
            }

        }catch (Exception e){
        }


        return view;
    }
}
