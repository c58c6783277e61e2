/*
 * Stand-in for the nend ad SDK, an ad service that is not rebuilt here (see README). It serves no
 * ad: every load reports "no ad" to the listener given, posted on the main thread.
 */
package net.nend.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NendAdNativeImageView extends ImageView {
    public NendAdNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
