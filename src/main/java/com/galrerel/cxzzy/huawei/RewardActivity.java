/*
 * Loads a rewarded video, shows it as soon as it loads, and reports outcomes to the game script
 * through SysMgr.runJS. createRewardAd always builds a new RewardAd before loading, while
 * loadRewardAd reuses the existing one and builds it only when none exists. The load listener
 * calls rewardAdShow, which clears isRewarded and shows the ad on reWardActivty. onRewarded sets
 * the flag and sends okfun, a close without a reward sends closefun, and a load or show failure
 * sends errorfun.
 */
package com.galrerel.cxzzy.huawei;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class RewardActivity {

    //奖励视频广告
    private static final String AD_ID = "f8xq085to6"; // 正式广告位ID


    public static RewardAd rewardAd = null;

    public static Activity reWardActivty = null;

    /**
     * Cleared at each show and set by onRewarded; onRewardAdClosed reads it to decide whether to
     * send closefun.
     */
    public static boolean isRewarded;

    public static void createRewardAd() {
        rewardAd = new RewardAd(reWardActivty, AD_ID);
        loadRewardAd();
    }

    public static void loadRewardAd() {
        Log.i("rewarddd", "****激励广告");

        if (rewardAd == null) {
            rewardAd = new RewardAd(reWardActivty, AD_ID);
        }
        //创建一个广告加载监听器
        RewardAdLoadListener listener = new RewardAdLoadListener() {

            @Override
            public void onRewardedLoaded() {
                Log.i("rewarddd", "****激励广告加载成功");
                // Showing happens inside the load callback, so each successful load ends in a show
                // attempt.
                rewardAdShow();
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                Log.i("rewardddFail", "****激励广告加载失败");
                SysMgr.getInst().runJS("loadrewardvideoback_errorfun", "loadrewardvideoback_errorfun");
            }
        };
        rewardAd.loadAd(new AdParam.Builder().build(), listener);
    }

    public static void rewardAdShow() {
        isRewarded = false;
        // When the ad is not loaded, nothing is shown and the script gets no callback.
        if (rewardAd.isLoaded()) {
            rewardAd.show(reWardActivty, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    Log.i("rewarddd", "****激励广告被关闭");
                    // If the reward was already granted, only okfun was sent, and closing sends
                    // nothing more.
                    if (!isRewarded) {
                        Log.i("rewarddd", "****激励广告被关闭,视频未看完");
                        SysMgr.getInst().runJS("loadrewardvideoback_closefun", "loadrewardvideoback_closefun");
                    }
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.i("rewarddd", "****激励广告展示失败");
                    SysMgr.getInst().runJS("loadrewardvideoback_errorfun", "loadrewardvideoback_errorfun");
                }

                @Override
                public void onRewardAdOpened() {
                    Log.i("rewarddd", "****激励广告被打开");
                }

                @Override
                public void onRewarded(Reward reward) {
                    isRewarded = true;
                    Log.i("rewarddd", "****激励广告奖励达成");
                    SysMgr.getInst().runJS("loadrewardvideoback_okfun", "loadrewardvideoback_okfun");
                }
            });
        }
    }
}
