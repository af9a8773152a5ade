/*
 * A compound view that inflates error_view into itself as a vertical, centred LinearLayout and
 * wires the retry button to an ErrorClickListener given this view. callback stays null until some
 * user of the view assigns it.
 */
package com.pelvavex.whatsdelete.Status_Saver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelvavex.whatsdelete.R;

import app.gallery.ErrorClickListener;

/**
 * Shown in place of an empty list: a message and a retry button that calls back the callback.
 */
public class ErrorView extends LinearLayout {
    public ErrorCallback callback;

    public ErrorView(Context context) {
        // Delegates so that instances made in code and instances inflated from XML get the same
        // setup.
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.error_view, this);
        findViewById(R.id.errorView_btnRetry).setOnClickListener(new ErrorClickListener(this));
    }

    public interface ErrorCallback {
        void onErrorViewClick();
    }
}
