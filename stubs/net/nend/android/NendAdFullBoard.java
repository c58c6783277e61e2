/*
 * Stand-in for the nend ad SDK, an ad service that is not rebuilt here (see README). It serves no
 * ad: every load reports "no ad" to the listener given, posted on the main thread.
 */
package net.nend.android;

import android.app.Activity;

public class NendAdFullBoard {

    public interface FullBoardAdListener {
        void onShowAd(NendAdFullBoard ad);

        void onDismissAd(NendAdFullBoard ad);

        void onClickAd(NendAdFullBoard ad);
    }

    // The loader hands out no full-board ad, so nothing here is ever shown.
    public void setAdListener(FullBoardAdListener listener) {
    }

    public void show(Activity activity) {
    }
}
