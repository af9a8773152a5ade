/*
 * Building and posting both happen inside run, so nothing appears until the caller runs it; the
 * constructor only stores the context and the two strings.
 */
package app.statussaver.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pelvavex.whatsdelete.App;
import com.pelvavex.whatsdelete.R;
import com.pelvavex.whatsdelete.StarterActivity;

/**
 * Posts a notification on App.recoverChannelId with the given title and text, whose tap opens
 * StarterActivity.
 */
public class NotificationSender implements Runnable {
    public final Context context;
    public final String title;
    public final String text;


    /**
     * The Marker argument is ignored, and content is kept as the text field.
     */
    public NotificationSender(Marker marker, Context context, String title, String content) {
        this.context = context;
        this.title = title;
        this.text = content;
    }

    @Override
    public void run() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, App.recoverChannelId);
        builder.setContentTitle(this.title);
        builder.setContentText(this.text);
        builder.setSmallIcon(R.drawable.noti);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.app_icon));
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setAutoCancel(true);
        builder.setNumber(1);
        // Request code 101 with FLAG_CANCEL_CURRENT cancels any earlier pending intent with the
        // same request and replaces it with this one.
        builder.setContentIntent(PendingIntent.getActivity(this.context, 101, new Intent(this.context, StarterActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
        // The count of 1 set above is replaced by 5 on Android N and later; below N it stays 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setNumber(5);
        }
        // The fixed id 101 means each new post replaces the previous notification instead of
        // adding another.
        NotificationManagerCompat.from(this.context).notify(101, builder.build());
        Log.d("notisendlog", "snd");
    }
}
