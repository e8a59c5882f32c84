/*
 * Loads a single native ad, fills an inflated video template with it and lays the template centred
 * over the activity held in NativeActivitys. loadInterAD starts a request only while isCreated is
 * false. The loader passes the result to showNativeAd, which destroys the previous ad, fills the
 * template through initNativeAdView, attaches it and calls loadInterAd in the script. closeInterAd
 * also runs when the user dislikes the ad; it detaches the view, calls closeInterAd in the script
 * and clears isCreated. A failed load clears isCreated too, so another request can start.
 */
package com.galrerel.cxzzy.huawei;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

public class NativeActivity {

    public Activity NativeActivitys = null;
    public NativeView nativeView = null;
    public ListView listView;
    private int layoutId;
    private static NativeActivity _inst;
    /**
     * Set when a request starts and again when an ad arrives, and cleared on load failure or
     * close; while it is true, loadInterAD ignores calls.
     */
    private boolean isCreated = false;

    /**
     * The ad currently on screen, kept so the next showNativeAd can destroy it before taking its
     * place.
     */
    private NativeAd globalNativeAd;

    private ScrollView adScrollView;
    private Button loadBtn;

    private RadioButton video, small;

    /**
     * 视频事件监听器
     */
    private VideoOperator.VideoLifecycleListener videoLifecycleListener = new VideoOperator.VideoLifecycleListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoEnd() {
        }
    };

    /**
     * Lazily created shared instance; the loader and view code read NativeActivitys through it, so
     * the activity must be assigned on this instance before loading.
     */
    public static NativeActivity getInst() {
        if (_inst == null) {
            _inst = new NativeActivity();
        }
        return _inst;
    }

    public void loadInterAD() {
        if (!isCreated) {//isCreated判断是否加在对了创建成功的 防止多次创建和加载
            loadAd(getAdId());
            Log.d("nativeAd", "Get nativeAd loadAd-------: ");
            // Set as soon as the request is sent, so repeated calls while the ad is still loading
            // do nothing.
            isCreated = true;
        }

    }

    //真正的原生模板
    private String getAdId() {
        String id;
        // Also records the template layout in layoutId as a side effect.
        layoutId = R.layout.native_video_template;
        id = "s3afj16kkl";//真正的原生广告
        Log.d("nativeAd", "Get nativeAd getString: " + id +"2131099765");

        return id;
    }

    private void loadAd(String id) {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(NativeActivity.getInst().NativeActivitys, id);
        Log.d("nativeAd", "Get nativeAd builder: " + builder);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d("nativeAd", "Get nativeAd setNativeAdLoadedListener: ");
                // The ad is shown at once; there is no separate show step.
                isCreated = true;
                showNativeAd(nativeAd);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("nativeAd", "Get nativeAd success: ");
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.d("nativeAd", "Get nativeAd failed: " + errorCode);
                // Reset so that a later loadInterAD can retry.
                isCreated = false;
            }
        });

        // choices icon in the bottom-right corner
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder().setChoicesPosition(2).build();
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
        Log.d("nativeAd", "Get nativeAd NativeAdLoader: " + nativeAdLoader);
    }

    private void showNativeAd(NativeAd nativeAd) {
        // destroy() releases the earlier ad before its reference is overwritten.
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
        globalNativeAd = nativeAd;
        // Inflated with a null root, so the view's layout params come from mNativeParam when it is
        // added.
        getInst().nativeView = (NativeView) LayoutInflater.from(NativeActivity.getInst().NativeActivitys).inflate(R.layout.native_video_template, null);
        Log.d("nativeAd", "Get nativeAd findview: " + nativeView);
        initNativeAdView(globalNativeAd, getInst().nativeView);


        listView = new ListView(NativeActivity.getInst().NativeActivitys);
        FrameLayout.LayoutParams mNativeParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mNativeParam.gravity = Gravity.CENTER;

        Log.d("nativeAd", "Get nativeAd mNativeParam adScrollView: " + mNativeParam);

        //侦听器
        globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                closeInterAd();
            }
        });


        Log.d("nativeAd", "Get nativeAd mNativeParam nativeView: " + nativeView);


        // The view goes on top of the activity's existing content, and the script is told only
        // after the view is attached.
        NativeActivity.getInst().NativeActivitys.addContentView(NativeActivity.getInst().nativeView, mNativeParam);
        SysMgr.getInst().runJS("loadInterAd","loadInterAd");//加载完成执行回调
    }


    //将广告内容填入模板列表中
    private void initNativeAdView(NativeAd ad, NativeView mNativeView) {
        //样式模板和功能都可以自己定义，只需展示出必要属性即可
        // The text VIEWs of the main body of the ad MUST be set

        mNativeView.setTitleView(mNativeView.findViewById(R.id.ad_title));
        mNativeView.setMediaView(mNativeView.findViewById(R.id.ad_media));
        mNativeView.setAdSourceView(mNativeView.findViewById(R.id.ad_source));
        //call to action mandatory
        mNativeView.setCallToActionView(mNativeView.findViewById(R.id.ad_call_to_action));

        ((TextView) mNativeView.getTitleView()).setText(ad.getTitle());
        mNativeView.getMediaView().setMediaContent(ad.getMediaContent());

        if (null != ad.getAdSource()) {
            ((TextView) mNativeView.getAdSourceView()).setText(ad.getAdSource());
        }
        // A missing source leaves the view INVISIBLE, so it still takes up its space in the
        // layout, unlike GONE; the call-to-action below is handled the same way.
        mNativeView.getAdSourceView().setVisibility((null != ad.getAdSource() ? View.VISIBLE : View.INVISIBLE));

        if (null != ad.getCallToAction()) {
            ((Button) mNativeView.getCallToActionView()).setText(ad.getCallToAction());
        }
        mNativeView.getCallToActionView().setVisibility((null == ad.getCallToAction() ? View.INVISIBLE : View.VISIBLE));

        //如果广告是视频广告，设置视频事件监听器
        VideoOperator videoOperator = ad.getVideoOperator();
        // hasVideo decides whether lifecycle events are watched; other ads get no listener.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(videoLifecycleListener);
        }
        //注册视图
        mNativeView.setNativeAd(ad);

    }


    /**
     * Hides the view, detaches it from its parent, notifies the script, clears isCreated and drops
     * the reference, in that order.
     */
    public void closeInterAd() {
        Log.d("nativeAd", "Get nativeAd close nativeView: " + nativeView);
        // With no view shown this does nothing, and isCreated is left unchanged.
        if (NativeActivity.getInst().nativeView != null) {
            // The view is cleared below once it is removed, so a view held here is still attached.
            ViewGroup vg = (ViewGroup) NativeActivity.getInst().nativeView.getParent();
            nativeView.setVisibility(View.INVISIBLE);
            vg.removeView(NativeActivity.getInst().nativeView);
            SysMgr.getInst().runJS("closeInterAd", "closeInterAd");
            // Clearing isCreated here lets loadInterAD request a fresh ad.
            isCreated = false;
            Log.d("nativeAd", "Get nativeAd removeView  nativeView: " + nativeView);
            NativeActivity.getInst().nativeView = null;
        }


    }
}
