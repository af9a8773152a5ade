/*
 * Shows a help screen whose layout is inflated asynchronously, together with a one-to-five rating
 * panel. onCreateView returns an empty LinearLayout. onActivityCreated then picks one of two
 * layouts from the "which" argument. Once inflation finishes, it adds that layout, wires the
 * buttons and decides on the rating panel, in that order, since both steps look up views inside
 * it. The buttons open web links, notification-listener and app settings, an email draft and a
 * store page. The user's rating, and whether one was given, are kept in the SharedPreferences file
 * named by R.string.rating.
 */
package app.statussaver.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.pelvavex.whatsdelete.R;

public class HelpFragment extends Fragment{
    public LinearLayout layout;
    public ConstraintLayout ratingContainer;
    /**
     * Set in onActivityCreated. hasRatingHelp, showRatingIfNeeded and the click handlers read it,
     * so none of them may run before then.
     */
    public Context context;

    /**
     * Becomes true once submitRating has stored a rating, since it writes "ratinghelp" as true.
     * The default is false.
     */
    public final boolean hasRatingHelp(){
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.rating), Context.MODE_PRIVATE);
        return prefs.getBoolean("ratinghelp",false);
    }
    /**
     * Builds a new fragment rather than configuring this one. The bundle's "which" value is what
     * onActivityCreated() later uses to pick the layout.
     */
    public HelpFragment newInstance(int which){
        HelpFragment helpFragment=new HelpFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("which",which);
        helpFragment.setArguments(bundle);
        return helpFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts as an empty container. The help layout is added to it only in the callback from
        // onActivityCreated(), so findViewById on it finds nothing before then.
        layout = new LinearLayout(requireContext());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.layout.setLayoutParams(layoutParams);
        return this.layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = requireContext();
        // Stays 1 when there are no arguments, because getArguments() then returns null and the
        // exception is swallowed. A value of 1 selects helprecycler, and any other value selects
        // helprecyclerenglish.
        int which = 1;
        try {
            which = getArguments().getInt("which");
        }catch (Exception e){
        }
        if (which == 1){
            // The temporary LinearLayout only supplies layout params for inflation. The inflated
            // view is then added to layout.
            new AsyncLayoutInflater(this.context).inflate(R.layout.helprecycler, new LinearLayout(requireContext()), new AsyncLayoutInflater.OnInflateFinishedListener() {
                public void onInflateFinished(View view, int i, ViewGroup viewGroup) {
                    layout.addView(view);
                    setupClickListeners();
                    showRatingIfNeeded();
                }
            });
        }else{
            new AsyncLayoutInflater(this.context).inflate(R.layout.helprecyclerenglish, new LinearLayout(requireContext()), new AsyncLayoutInflater.OnInflateFinishedListener() {
                public void onInflateFinished(View view, int i, ViewGroup viewGroup) {
                    layout.addView(view);
                    setupClickListeners();
                    showRatingIfNeeded();
                }
            });
        }

    }
    /**
     * Each lookup assumes the id exists in the inflated layout, so both help layouts must contain
     * all of these ids. A missing one makes setOnClickListener throw.
     */
    public void setupClickListeners(){
        layout.findViewById(R.id.watch_video_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl("https://www.youtube.com/watch?v=cOIJqKsy11g");
            }
        });
        layout.findViewById(R.id.watch_video_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl("https://www.youtube.com/watch?v=YBAckmOV4Qo");
            }
        });
        layout.findViewById(R.id.watch_video_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl("https://www.youtube.com/watch?v=3bcR7ofZ5ws");
            }
        });
        layout.findViewById(R.id.allow_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNotificationSettings();
            }
        });
        layout.findViewById(R.id.restart_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNotificationSettings();
            }
        });
        layout.findViewById(R.id.allow_autostart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               openAppSettings();
            }
        });
        layout.findViewById(R.id.allow_autostart1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppSettings();
            }
        });
        layout.findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an email draft to the address in R.string.email, with the app name as
                // subject. If no activity can handle it, the exception is swallowed.
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO",
                            Uri.fromParts("mailto", context.getString(R.string.email), null));
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name));
                    startActivity(intent);
                }catch (Exception e){}
            }
        });
        layout.findViewById(R.id.image1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRating(context,1);
            }
        });
        layout.findViewById(R.id.image2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRating(context,2);
            }
        });
        layout.findViewById(R.id.image3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRating(context,3);
            }
        });
        // Ratings of 4 and 5 also open the store page. Ratings of 1 to 3 only get the thank-you
        // toast in submitRating.
        layout.findViewById(R.id.image4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
                submitRating(context,4);
            }
        });
        layout.findViewById(R.id.image5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
                submitRating(context,5);
            }
        });
    }
    /**
     * Shows the panel only while no rating has been stored. When "rating" is true it also requires
     * a stored rating below 4. For example, "rating" true, "ratinghelp" false and no
     * "ratingnumber" reads the default 4, so the panel stays hidden. With "rating" false and
     * "ratinghelp" false, it is shown.
     */
    public void showRatingIfNeeded(){
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.rating), Context.MODE_PRIVATE);
        if (prefs.getBoolean("rating", false)){
            if(!hasRatingHelp()){
                int ratingNumber = context.getSharedPreferences(context.getString(R.string.rating),Context.MODE_PRIVATE).
                        getInt("ratingnumber",4);
                if (ratingNumber<4){
                    ratingContainer = layout.findViewById(R.id.ratingContainer);
                    ratingContainer.setVisibility(View.VISIBLE);
                }
            }
        }else{
            if(!hasRatingHelp()){
                ratingContainer = layout.findViewById(R.id.ratingContainer);
                ratingContainer.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Starts the notification-listener settings screen on every API level. Unlike openAppSettings,
     * it catches no exception.
     */
    public void openNotificationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
             Intent settings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivity(settings);
            return;
        }
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }
    /**
     * Tries this package's details page first, and falls back to the general application list only
     * on ActivityNotFoundException.
     */
    public void openAppSettings(){
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
        }
    }
    /**
     * Uses the stored context rather than the fragment's startActivity. Any failure is ignored.
     */
    public void openUrl(String url){
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }catch (Exception e){}
    }
    public void openPlayStore(){
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The URI is R.string.playlink with this app's package name appended.
            intent.setData(Uri.parse(context.getString(R.string.playlink) + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    /**
     * The context parameter shadows the field. A rating below 4 shows a toast. Then the panel is
     * hidden and the rating is stored with "ratinghelp" true; apply() writes asynchronously.
     * ratingContainer is assigned only in showRatingIfNeeded, and an exception at any step in the
     * try block skips the steps after it.
     */
    public void submitRating(Context context,int rating) {
        if (rating < 4) {
            Toast.makeText(context,"Thanks for your Feedback",Toast.LENGTH_SHORT).show();
        }
        try {
            ratingContainer.setVisibility(View.GONE);
            SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.rating), Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("ratinghelp", true);
            edit.putInt("ratingnumber",rating);
            edit.apply();
        } catch (Exception e) {}
    }
}
