/*
 * Stand-in for the maio video ad SDK, an ad service that is not rebuilt here (see README). No
 * video is ever ready, so canShow is always false and nothing is shown.
 */
package jp.maio.sdk.android;

public interface MaioAdsListener {
    void onClosedAd(String zoneId);
}
