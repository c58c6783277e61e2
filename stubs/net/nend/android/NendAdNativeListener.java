/*
 * Stand-in for the nend ad SDK, an ad service that is not rebuilt here (see README). It serves no
 * ad: every load reports "no ad" to the listener given, posted on the main thread.
 */
package net.nend.android;

public interface NendAdNativeListener {
    void onReceiveAd(NendAdNative nendAd, NendAdNativeClient.NendError nendError);

    void onDisplayAd(Boolean isAdDisplay);

    void onClick(NendAdNative nendAd);
}
