/*
 * Stand-in for the i-mobile ad SDK, an ad service that is not rebuilt here (see README). It serves
 * no ad: starting, showing and native requests report onFailed, posted on the main thread.
 */
package jp.co.imobile.sdkads.android;

import android.graphics.Bitmap;

import java.util.List;

/** Callbacks that do nothing unless overridden. */
public abstract class ImobileSdkAdListener {
    public void onAdShowCompleted() {
    }

    public void onAdCloseCompleted() {
    }

    public void onFailed(FailNotificationReason reason) {
    }

    public void onNativeAdDataReciveCompleted(List<ImobileSdkAdsNativeAdData> nativeAd) {
    }

    public void onNativeAdImageReciveCompleted(Bitmap bitmap) {
    }
}
