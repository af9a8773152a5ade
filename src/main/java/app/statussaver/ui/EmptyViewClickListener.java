package app.statussaver.ui;

import android.view.View;

/**
 * Attached to the "view" button of the empty-status layout in SavedStatusFragment.
 */
public class EmptyViewClickListener implements View.OnClickListener {
    public EmptyViewClickListener(SavedStatusFragment fragment) {
    }

    @Override
    public void onClick(View view) {
    }
}
