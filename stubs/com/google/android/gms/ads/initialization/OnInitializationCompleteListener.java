// Stand-in for AdMob's OnInitializationCompleteListener, written for this app: no ad server is
// reachable here.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
