/*
 * Drives the app's start without a device by taking turns between advancing the main looper and
 * polling the application's queue of started activities. Each explicit intent found in that queue
 * is built into a new, fully set-up activity, which becomes the current screen, so a chain of
 * screens is followed in the order it was opened. After a fixed number of steps, the name of the
 * last screen and the text of its visible views go to standard output.
 */
package com.pelvavex.whatsdelete;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start in its host (not a test; see README): Robolectric starts SplashActivity as
 * Android does, follows each screen that the app opens and prints the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("started: " + screen.getClass().getSimpleName());
        // Fifty steps of 100 ms of looper time give the chain about five seconds of simulated
        // time. The loop never stops early, even when the queue stays empty.
        for (int step = 0; step < 50; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An implicit intent has no component and can't be built here, so it is skipped like
            // an empty queue. The short real sleep lets background threads move on before the next
            // idle.
            if (next == null || next.getComponent() == null) {
                Thread.sleep(20);
                continue;
            }
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("opened: " + type.getSimpleName());
        }
        System.out.println("screen reached: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * A view that isn't VISIBLE is skipped together with its whole subtree, so text under a hidden
     * parent is never printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
