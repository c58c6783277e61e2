/*
 * Stand-in for the nend ad SDK, an ad service that is not rebuilt here (see README). It serves no
 * ad: every load reports "no ad" to the listener given, posted on the main thread.
 */
package net.nend.android;

public interface NendAdListener {
    void onReceiveAd(NendAdView nendAdView);

    void onFailedToReceiveAd(NendAdView nendAdView);

    void onClick(NendAdView nendAdView);

    void onDismissScreen(NendAdView nendAdView);
}
