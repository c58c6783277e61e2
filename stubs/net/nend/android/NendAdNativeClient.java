/*
 * Stand-in for the nend ad SDK, an ad service that is not rebuilt here (see README). It serves no
 * ad: every load reports "no ad" to the listener given, posted on the main thread.
 */
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NendAdNativeClient {

    public enum NendError { NO_AD }

    private NendAdNativeListener listener;

    public NendAdNativeClient(Context context, int spotId, String apiKey) {
    }

    /** The caller may set the listener after this call: the answer comes once it has returned. */
    public void loadAd(View container, NendAdNativeViewBinder binder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveAd(null, NendError.NO_AD);
                }
            }
        });
    }

    public void setListener(NendAdNativeListener listener) {
        this.listener = listener;
    }
}
