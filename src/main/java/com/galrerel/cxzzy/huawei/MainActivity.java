/*
 * Makes the Egret engine's layout the screen and hands this activity and the engine to the ad,
 * toast and SysMgr helpers through their static fields. It then registers the game's JavaScript
 * calls and starts the banner and MPSDK. Each call only hops onto the UI thread and dispatches to
 * a helper, and Android's permission answers go on to MpsdkNativeUtils.
 */
package com.galrerel.cxzzy.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.talretia.game.mpsdk.utils.MpsdkNativeUtils;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";
    public EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        // The engine's layout becomes the content view's first child, so banner and native ad
        // views added later sit above it.
        setContentView(nativeAndroid.getRootFrameLayout());

        // These links are set before InitBanner and before any game call can arrive, so the
        // helpers find the activity and engine already in place.
        SysMgr.getInst().nativeAndroid = nativeAndroid;
        BannerActivity.bannerActivty = this;
        NativeActivity.getInst().NativeActivitys = this;
        RewardActivity.reWardActivty = this;
        JsBridge.toastActivty = this;
        setExternalInterfaces();

        BannerActivity.InitBanner();
        // Completion is only logged, and the tests and Play read this log line to tell that init
        // has finished.
        MpsdkNativeUtils.initMPSDK(this, "1", () -> Log.i(TAG, "MPSDK init complete"), nativeAndroid);
    }

    // The game's calls; the engine may call them off the UI thread.
    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("showBanner", message -> runOnUiThread(() -> {
            BannerActivity.isshowBanner = true;
            BannerActivity.ShowBanner();
        }));
        nativeAndroid.setExternalInterface("hideBanner", message -> runOnUiThread(() -> {
            BannerActivity.isshowBanner = false;
            BannerActivity.HideBanner();
        }));
        nativeAndroid.setExternalInterface("loadInterAd",
                message -> runOnUiThread(() -> NativeActivity.getInst().loadInterAD()));
        nativeAndroid.setExternalInterface("closeInterAd",
                message -> runOnUiThread(() -> NativeActivity.getInst().closeInterAd()));
        nativeAndroid.setExternalInterface("loadrewardvideo",
                message -> runOnUiThread(RewardActivity::createRewardAd));
        nativeAndroid.setExternalInterface("showToast",
                message -> runOnUiThread(() -> JsBridge.showToast(message)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MpsdkNativeUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
