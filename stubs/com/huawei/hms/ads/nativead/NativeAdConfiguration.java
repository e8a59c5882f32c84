// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {

    public static class Builder {
        /**
         * Ignores the position, unlike HMS.
         */
        public Builder setChoicesPosition(int position) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
