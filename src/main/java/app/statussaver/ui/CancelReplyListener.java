/*
 * Dialog button handler that only cancels its dialog; it stores the QuickReply, but onClick never
 * reads it.
 */
package app.statussaver.ui;

import android.content.DialogInterface;

import com.pelvavex.whatsdelete.QuickReply;

public class CancelReplyListener implements DialogInterface.OnClickListener {

    public final QuickReply reply;

    public CancelReplyListener(QuickReply reply) {
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
