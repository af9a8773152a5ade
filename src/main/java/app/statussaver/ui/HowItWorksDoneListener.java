/*
 * Closes the how-it-works dialog by cancelling it.
 */
package app.statussaver.ui;

import android.content.DialogInterface;

/**
 * "Done" of the how-it-works dialog: cancels it.
 */
public class HowItWorksDoneListener implements DialogInterface.OnClickListener {
    public final UsersFragment fragment;

    public HowItWorksDoneListener(UsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
