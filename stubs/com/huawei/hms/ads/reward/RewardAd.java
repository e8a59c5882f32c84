// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
// A load answers later on the main looper (see StandIn). A shown ad opens, grants its reward and
// closes, unless StandIn makes it close before the reward or fail to show.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

public class RewardAd {

    private boolean loaded;

    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam param, final RewardAdLoadListener listener) {
        StandIn.answerLoad(new StandIn.LoadAnswer() {
            @Override
            public void answer(int errorCode) {
                loaded = errorCode == 0;
                if (loaded) {
                    listener.onRewardedLoaded();
                } else {
                    listener.onRewardAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Callbacks run synchronously inside show(), whereas the SDK opens the ad in its own activity
     * and reports later.
     */
    public void show(Activity activity, RewardAdStatusListener listener) {
        if (StandIn.showError != 0) {
            listener.onRewardAdFailedToShow(StandIn.showError);
            return;
        }
        loaded = false;
        listener.onRewardAdOpened();
        if (!StandIn.closeBeforeReward) {
            listener.onRewarded(new Reward());
        }
        listener.onRewardAdClosed();
    }
}
