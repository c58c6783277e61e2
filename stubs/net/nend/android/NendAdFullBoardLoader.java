/*
 * Stand-in for the nend ad SDK, an ad service that is not rebuilt here (see README). It serves no
 * ad: every load reports "no ad" to the listener given, posted on the main thread.
 */
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NendAdFullBoardLoader {

    public enum FullBoardAdError { NO_AD }

    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
    }

    public void loadAd(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(FullBoardAdError.NO_AD);
            }
        });
    }
}
