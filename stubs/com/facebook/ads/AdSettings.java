// Stand-in for Audience Network's AdSettings, written for this app: no ad server is reachable
// here, so test devices are never told to one.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Does nothing here; the library records the hash so that device is served test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
