// Stand-in for Audience Network's Ad, written for this app: no ad server is reachable here, so
// nothing loads.
package com.facebook.ads;

/**
 * An ad unit that can be asked to load.
 */
public interface Ad {
    /**
     * Only loadAd is declared here; the library's Ad also declares destroy and getPlacementId.
     */
    void loadAd();
}
