/*
 * Lets the user set an unlock pattern by drawing it twice. The lock view's onComplete handler
 * counts valid draws in attemptCount and keeps the first one in firstPattern. A matching second
 * draw arms the Confirm button, which saves the pattern to SharedPreferences and asks the hosting
 * SettingsListener to close. Clear resets the count, the message and the Confirm listener, so the
 * process starts over.
 */
package app.statussaver.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;
import com.pelvavex.whatsdelete.R;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

public class PatternSetupFragment extends Fragment {

    public PatternLockView patternLockView;
    public Button clearButton;
    public Button confirmButton;
    /**
     * Number of accepted draws: 0 before any, 1 after the first, and 2 once a matching repeat is
     * drawn.
     */
    public int attemptCount=0;
    public String firstPattern;
    public TextView messageView;
    public SettingsListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pattern_fragment,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here rather than in onCreateView, so getView() already returns the
        // inflated layout.
        patternLockView = getView().findViewById(R.id.patternLockView2);
        clearButton = getView().findViewById(R.id.clear);
        confirmButton  = getView().findViewById(R.id.confirm);
        messageView = getView().findViewById(R.id.text);
        // The object returned by getContext() must implement SettingsListener, or this cast throws.
        listener = (SettingsListener) getContext();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patternLockView.clearPattern();
                patternLockView.setVisibility(View.VISIBLE);
                // Both buttons return to dim_white. Clear brightens again when drawing starts, and
                // Confirm only when a match occurs.
                clearButton.setTextColor(getResources().getColor(R.color.dim_white));
                confirmButton.setTextColor(getResources().getColor(R.color.dim_white));
                attemptCount =0;
                // The Confirm listener from an earlier match goes too, so only a new match saves.
                confirmButton.setOnClickListener(null);
                messageView.setText(getResources().getString(R.string.drawPattern));
            }
        });
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onCleared() {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> dots) {
                // The string is built before dots.clear() empties the list the view passed in.
                final String pattern = PatternLockUtils.patternToString(patternLockView,dots);
                Log.d("ptrnlog","compete Data");
                dots.clear();
                // A pattern string of 3 characters or fewer is rejected without touching
                // attemptCount, so a short draw neither counts nor resets progress.
                if (pattern.length()>3){
                    attemptCount ++;
                    Log.d("ptrnlog"," greater than 3");
                    // Trace: the first valid draw sets attemptCount to 1 and stores the pattern.
                    // An equal second draw brings it to 2 and arms Confirm. An unequal second draw
                    // also reaches 2, and the else branch drops it back to 1, so the next draw is
                    // compared with the same firstPattern.
                    if (attemptCount <2){
                        firstPattern = pattern;
                        Log.d("ptrnlog","less thn 2 ");
                        messageView.setText(getResources().getString(R.string.confirmpattern));
                    }else if (attemptCount ==2 && firstPattern.equals(pattern)){
                        Log.d("ptrnlog"," 2 an match");
                        messageView.setText(getResources().getString(R.string.patternmatched));
                        confirmButton.setTextColor(getResources().getColor(R.color.white));
                        // Hiding the lock view stops further draws after a match. Only Clear makes
                        // it visible again.
                        patternLockView.setVisibility(View.INVISIBLE);
                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The pattern string from PatternLockUtils goes under the pdata
                                // key, with the passonoroff flag set to true, in the
                                // SAVED_SETTINGS file.
                                SharedPreferences prefs = requireContext().getSharedPreferences(
                                        getResources().getString(R.string.SAVED_SETTINGS), Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putBoolean(getResources().getString(R.string.passonoroff),true);
                                edit.putString(getResources().getString(R.string.pdata),pattern);
                                // commit() writes synchronously, so the pattern is stored before
                                // the listener is asked to close.
                                edit.commit();
                                listener.onAction("close");
                                Log.d("comflog","comfirm nder");
                            }
                        });
                    }else{
                        attemptCount --;
                        messageView.setText(getResources().getString(R.string.passdonotmatch));
                        Log.d("ptrnlog"," ptrn not match: pcount= "+attemptCount);
                    }
                }else {
                    messageView.setText(getResources().getString(R.string.atleast_4dots));
                }
            }

            @Override
            public void onStarted() {
                // Starting a draw brightens Clear. Only Clear's own handler dims it again.
                clearButton.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> dots) {

            }
        });
    }

}
