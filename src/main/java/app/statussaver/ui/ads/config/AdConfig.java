/*
 * Process-wide static fields with defaults; readers see the value assigned last, and
 * appnextEnabled is held as a string.
 */
package app.statussaver.ui.ads.config;

/**
 * Ad ids and the appnext switch that Application_class reads from the "adida" preferences. Both
 * ids stay empty until loadAds (or Application_class.onCreate) has parsed them.
 */
public class AdConfig {
    public static String admobAdId = "";
    public static String facebookAdId = "";
    public static String appnextEnabled = "0";
}
