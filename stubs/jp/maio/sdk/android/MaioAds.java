/*
 * Stand-in for the maio video ad SDK, an ad service that is not rebuilt here (see README). No
 * video is ever ready, so canShow is always false and nothing is shown.
 */
package jp.maio.sdk.android;

import android.app.Activity;

public final class MaioAds {
    private MaioAds() {
    }

    public static void setAdTestMode(boolean testMode) {
    }

    public static void setMaioAdsListener(MaioAdsListener listener) {
    }

    public static void init(Activity activity, String mediaId, MaioAdsListener listener) {
    }

    public static boolean canShow(String zoneId) {
        return false;
    }

    public static void show(String zoneId) {
    }
}
