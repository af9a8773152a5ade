/*
 * Toast whose view is replaced by the custom_toast layout carrying a given message. showMessage
 * inflates the layout, writes the text into toast_txtMessage and installs the view, so it has to
 * be called before show() for the custom view to appear.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavex.whatsdelete.R;

public class CustomToast extends Toast {
    public Context context;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
    }

    public void showMessage(String response) {
        // The inflater comes from the context passed to the constructor, so that context must
        // still be usable when the message is built.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = null;
        TextView textView;
        if (inflater != null) {
            toastView = inflater.inflate(R.layout.custom_toast, null);
            textView = toastView.findViewById(R.id.toast_txtMessage);
        } else {
            textView = toastView.findViewById(R.id.toast_txtMessage);
        }
        textView.setText(response);
        super.setView(toastView);
    }
}
