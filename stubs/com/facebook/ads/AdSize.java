// Stand-in for Audience Network's AdSize, written for this app: no ad server is reachable here, so
// a banner never takes up room.
package com.facebook.ads;

/**
 * The banner sizes the app asks for.
 */
public final class AdSize {
    /**
     * These sizes carry no width or height, unlike the library's AdSize.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
