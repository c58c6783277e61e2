/*
 * Stand-in for the nend ad SDK, an ad service that is not rebuilt here (see README). It serves no
 * ad: every load reports "no ad" to the listener given, posted on the main thread.
 */
package net.nend.android;

public class NendAdNativeViewBinder {

    public static class Builder {
        public Builder adImageId(int id) {
            return this;
        }

        public Builder contentId(int id) {
            return this;
        }

        public Builder prId(int id, NendAdNative.AdvertisingExplicitly explicitly) {
            return this;
        }

        public NendAdNativeViewBinder build() {
            return new NendAdNativeViewBinder();
        }
    }
}
