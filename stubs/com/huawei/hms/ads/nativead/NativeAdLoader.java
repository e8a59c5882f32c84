// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
// Each load answers later on the main looper (see StandIn) with a new NativeAd, or fails.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

public class NativeAdLoader {

    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    /**
     * Answers through StandIn rather than a network request.
     */
    public void loadAd(AdParam param) {
        StandIn.answerLoad(new StandIn.LoadAnswer() {
            @Override
            public void answer(int errorCode) {
                if (errorCode != 0) {
                    adListener.onAdFailed(errorCode);
                    return;
                }
                loadedListener.onNativeAdLoaded(new NativeAd());
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        /**
         * Ignores the context and ad unit ID, which the HMS loader uses for its requests.
         */
        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
