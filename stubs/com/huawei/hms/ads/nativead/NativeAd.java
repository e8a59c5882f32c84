// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
// A loaded native ad with fixed stand-in texts; dislike() is the user's tap on its close choice.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoOperator;

public class NativeAd {

    private DislikeAdListener dislikeAdListener;

    /**
     * These getters return fixed texts, whereas the HMS NativeAd returns those of the ad it
     * served.
     */
    public String getTitle() {
        return "Stand-in native ad";
    }

    public String getAdSource() {
        return "HMS Ads stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public VideoOperator getVideoOperator() {
        return new VideoOperator() {
            @Override
            public boolean hasVideo() {
                return false;
            }

            @Override
            public void setVideoLifecycleListener(VideoLifecycleListener listener) {
            }
        };
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeAdListener = listener;
    }

    public void dislike() {
        if (dislikeAdListener != null) {
            dislikeAdListener.onAdDisliked();
        }
    }

    public void destroy() {
        dislikeAdListener = null;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
