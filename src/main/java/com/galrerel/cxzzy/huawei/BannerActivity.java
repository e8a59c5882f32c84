/*
 * Shows a banner ad from the ad kit along the bottom of the activity held in bannerActivty, and
 * reports banner events to the game script through SysMgr.runJS. InitBanner builds the view,
 * starts loading with rotation and attaches adListener. After that, ShowBanner and HideBanner only
 * toggle the view's visibility. The listener reads isshowBanner, so while it is false a loaded or
 * opened ad is hidden again. bannerActivty must be assigned before InitBanner, because it is both
 * the view's context and its container.
 */
package com.galrerel.cxzzy.huawei;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

public class BannerActivity {

    private static BannerActivity _inst;
    public static Activity bannerActivty = null;
    private static BannerView bottomBannerView = null;
    public static BannerView bannerView;
    public static BannerView defaultBannerView;
    /**
     * Read by adListener: while this is false, every load or open of the banner calls HideBanner,
     * so it has to be set true for a newly loaded ad to stay visible.
     */
    public static boolean isshowBanner = false;
    public static RadioGroup sizeRadioGroup = null;

    public static RadioGroup colorRadioGroup = null;

    public static FrameLayout adFrameLayout = null;

    /**
     * Rotation interval handed to setBannerRefresh after the first load request.
     */
    private static final int REFRESH_TIME = 30;

    //开启广告 用于横幅轮播的
    private static final String AD_ID1 = "z7qx39sv8v";

    /**
     * Creates the one shared instance on first use; every field is static, so the instance carries
     * no state of its own.
     */
    public static BannerActivity getInst() {
        if (_inst == null) {
            _inst = new BannerActivity();
        }
        return _inst;
    }

    public static void InitBanner() {
        FrameLayout.LayoutParams mBannerParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call builds and attaches a new view; only the latest one is kept in
        // bottomBannerView, which is the view ShowBanner and HideBanner act on.
        bottomBannerView = new BannerView(bannerActivty);
        mBannerParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        AdParam adParam = new AdParam.Builder().build();
        //横幅id
        bottomBannerView.setAdId(AD_ID1);
        bottomBannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        //广告加载
        bottomBannerView.loadAd(adParam);
        bottomBannerView.setBannerRefresh(REFRESH_TIME);
        bannerActivty.addContentView(bottomBannerView, mBannerParam);

        bottomBannerView.setVisibility(View.VISIBLE);


        //广告回调监听
        bottomBannerView.setAdListener(adListener);


        Log.d("JSBridge", " Load BannerAd");


    }


    public static void ShowBanner() {

        // Before InitBanner has run there is no view, and this does nothing.
        if (bottomBannerView != null) {
            bottomBannerView.setVisibility(View.VISIBLE);
        }
    }

    public static void HideBanner() {

        //隐藏
        Log.i("bannerAD", "****进入banner广告 Ad HideBanner" + bottomBannerView + "==" + (bottomBannerView != null));
        if (bottomBannerView != null) {

            // Hiding always sends bannerAD_errorfun to the script, including when adListener hides
            // an ad that should not be shown.
            SysMgr.getInst().runJS("bannerAD_errorfun", "bannerAD_errorfun");
            Log.i("bannerAD", "****进入banner广告 Ad HideBanner" + bottomBannerView.getVisibility() + "==" + (bottomBannerView != null));
            bottomBannerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Load and open re-hide the banner unless isshowBanner is set, failure and close send
     * bannerAD_errorfun, and click and leave only log.
     */
    public static AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Called when an ad is loaded successfully.
            Log.i("bannerAD", "****进入banner广告 Ad loaded" + isshowBanner);
            if (!isshowBanner) {
                HideBanner();
            }
        }

        @Override
        public void onAdFailed(int errorCode) {
            // Called when an ad fails to be loaded.
            SysMgr.getInst().runJS("bannerAD_errorfun", "bannerAD_errorfun");
            Log.i("bannerAD", "****进入banner广告 Ad failed to load with error code %d." + errorCode);
        }

        @Override
        public void onAdOpened() {
            // Called when an ad opens an overlay that covers the screen.
            Log.i("bannerAD", "****进入banner广告 Ad opened");
            if (!isshowBanner) {
                HideBanner();
            }
        }

        @Override
        public void onAdClicked() {
            // Called when an ad click.
            Log.i("bannerAD", "****进入banner广告 Ad clicked");
        }

        @Override
        public void onAdLeave() {
            // Called when an ad leaves an application (for example, it opens another app after user click a Banner Ad).
            Log.i("bannerAD", "****进入banner广告 Ad Leave");

        }

        @Override
        public void onAdClosed() {
            // Called when an ad is closed.
            SysMgr.getInst().runJS("bannerAD_errorfun", "bannerAD_errorfun");
            Log.i("bannerAD", "****进入banner广告 Ad closed");
        }
    };
}
