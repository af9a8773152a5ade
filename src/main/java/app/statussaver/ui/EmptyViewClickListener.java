package app.statussaver.ui;

import android.content.Intent;
import android.view.View;

import com.pelvavex.whatsdelete.StatusSaver;

/**
 * Attached to the "view" button of the empty-status layout in SavedStatusFragment. Opens
 * StatusSaver with "all" = "all", so its fragment scans every ".Statuses" folder.
 */
public class EmptyViewClickListener implements View.OnClickListener {
    public final SavedStatusFragment fragment;

    public EmptyViewClickListener(SavedStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.context, StatusSaver.class);
        intent.putExtra("all", "all");
        fragment.startActivity(intent);
    }
}
