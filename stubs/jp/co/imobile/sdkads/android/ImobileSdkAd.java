/*
 * Stand-in for the i-mobile ad SDK, an ad service that is not rebuilt here (see README). It serves
 * no ad: starting, showing and native requests report onFailed, posted on the main thread.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class ImobileSdkAd {
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<>();

    private ImobileSdkAd() {
    }

    // No spot needs setting up when no ad is served.
    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    public static void start(String spotId) {
        fail(listeners.get(spotId));
    }

    public static void showAd(Activity activity, String spotId, ViewGroup container, boolean adjust) {
        fail(listeners.get(spotId));
    }

    public static void showAd(Activity activity, String spotId) {
        fail(listeners.get(spotId));
    }

    public static void getNativeAdData(Activity activity, String spotId, ImobileSdkAdListener listener) {
        fail(listener);
    }

    public static void getNativeAdData(Activity activity, String spotId, ImobileNativeAdParams params, ImobileSdkAdListener listener) {
        fail(listener);
    }

    private static void fail(final ImobileSdkAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(FailNotificationReason.NO_AD);
            }
        });
    }
}
