/*
 * Forwards a click to the ErrorView's callback, which is read at click time so a callback assigned
 * after construction is still used. Nothing happens when the callback is null.
 */
package app.gallery;

import android.view.View;

import com.pelvavex.whatsdelete.Status_Saver.ErrorView;

public class ErrorClickListener implements  View.OnClickListener {
    public final ErrorView errorView;

    public ErrorClickListener(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        ErrorView.ErrorCallback callBack = errorView.callback;
        if (callBack != null) {
            callBack.onErrorViewClick();
        }
    }
}
