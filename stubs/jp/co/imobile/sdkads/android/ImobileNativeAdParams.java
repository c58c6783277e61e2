/*
 * Stand-in for the i-mobile ad SDK, an ad service that is not rebuilt here (see README). It serves
 * no ad: starting, showing and native requests report onFailed, posted on the main thread.
 */
package jp.co.imobile.sdkads.android;

public class ImobileNativeAdParams {
    // No ads are requested here, so the count is not kept.
    public void setRequestAdCount(int count) {
    }
}
