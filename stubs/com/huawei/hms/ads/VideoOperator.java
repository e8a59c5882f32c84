// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
package com.huawei.hms.ads;

public interface VideoOperator {

    boolean hasVideo();

    void setVideoLifecycleListener(VideoLifecycleListener listener);

    abstract class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }
}
