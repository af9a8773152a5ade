/*
 * Both helpers reach private library fields by reflection, so they depend on the fields mReceivers
 * and sCache existing in the linked library versions.
 */
package com.pelvavex.whatsdelete;

import android.content.BroadcastReceiver;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** What the app's libraries keep in static fields, which outlive one test. */
final class ProcessState {
    private ProcessState() {
    }

    /** Whether the receiver is still registered with the local broadcast manager. */
    static boolean registered(BroadcastReceiver receiver) {
        // The keys of mReceivers are the receivers registered with this application's manager, so
        // membership answers the question directly.
        Map<BroadcastReceiver, ?> receivers = ReflectionHelpers.getField(
                LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mReceivers");
        return receivers.containsKey(receiver);
    }

    /** FileProvider keeps its roots in a static cache; each test has its own external storage. */
    static void forgetFileProviderRoots() {
        // Once the cache is cleared, the next FileProvider lookup builds its roots again from the
        // current test's storage paths.
        Map<?, ?> cache = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        cache.clear();
    }
}
