/*
 * Stand-in for the i-mobile ad SDK, an ad service that is not rebuilt here (see README). It serves
 * no ad: starting, showing and native requests report onFailed, posted on the main thread.
 */
package jp.co.imobile.sdkads.android;

import android.content.Context;
import android.view.View;

/** One native ad; none is ever handed out here. */
public class ImobileSdkAdsNativeAdData {
    private String description;

    public String getDescription() {
        return description;
    }

    public void getAdImage(Context context, ImobileSdkAdListener listener) {
    }

    public void setClickEvent(View view) {
    }
}
