// Stand-in for AdMob's InitializationStatus, written for this app: no ad server is reachable
// here, so it reports no adapters.
package com.google.android.gms.ads.initialization;

/**
 * Has no methods, unlike AdMob's, which has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
