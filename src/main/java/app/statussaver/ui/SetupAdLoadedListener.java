/*
 * Called once the setup layout is inflated off the main thread: stores it on Setup as setupLayout,
 * adds it to layoutContainer and posts SetupFinishTask to a Handler on the main thread.
 */
package app.statussaver.ui;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.pelvavex.whatsdelete.Setup;

public class SetupAdLoadedListener implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final Setup setup;

    public SetupAdLoadedListener(Setup setup) {
        this.setup = setup;
    }

    @Override
    public void onInflateFinished(View view, int layout, ViewGroup root) {
        setup.setupLayout = (ConstraintLayout) view;
        setup.layoutContainer.addView(setup.setupLayout);
        setup.loadingView.setVisibility(View.VISIBLE);

        // finish the setup after two seconds
        new Handler().postDelayed(new SetupFinishTask(setup), 2000);
        // Hidden right after posting, so the loading view does not stay visible during the delay.
        setup.loadingView.setVisibility(View.GONE);
    }
}
