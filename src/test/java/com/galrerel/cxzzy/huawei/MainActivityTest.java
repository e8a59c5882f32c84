/*
 * Robolectric tests that start MainActivity, play the game's calls through the engine and check
 * which ad views sit in the content view and what reached the game. What reached the game is
 * recorded in engine.sent as "name: message" strings. StandIn settings decide whether each ad
 * load, reward or show fails, and loads answer only when the main looper is idled. Setup resets
 * the static flags so one test's settings do not reach the next.
 */
package com.galrerel.cxzzy.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.ViewGroup;

import com.huawei.hms.ads.StandIn;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private EgretNativeAndroid engine;

    @Before
    public void start() {
        BannerActivity.isshowBanner = false;
        StandIn.closeBeforeReward = false;
        StandIn.showError = 0;
        // setup() runs onCreate, whose banner load stays pending until idle(); engine.sent is
        // cleared after it so each test sees only its own messages.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.nativeAndroid;
        idle();
        engine.sent.clear();
    }

    /**
     * Runs what was posted to the main looper, such as StandIn's load answers, so a call's results
     * are in place before asserting.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void play(String name, String message) {
        engine.call(name, message);
        idle();
    }

    // The newest view of that type over the game, or null.
    private <T extends View> T onScreen(Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void startWiresThePartsToTheActivityAndEngine() {
        assertSame(engine, SysMgr.getInst().nativeAndroid);
        assertSame(activity, BannerActivity.bannerActivty);
        assertSame(activity, NativeActivity.getInst().NativeActivitys);
        assertSame(activity, RewardActivity.reWardActivty);
        assertSame(activity, JsBridge.toastActivty);
        assertSame(engine.getRootFrameLayout(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void bannerLoadedWhileOffIsHiddenThenShownAndHidden() {
        BannerView banner = onScreen(BannerView.class);
        // The startup banner loaded while isshowBanner was false, so it stays invisible until the
        // game asks.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        play("showBanner", "");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(engine.sent.isEmpty());

        play("hideBanner", "");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(List.of("bannerAD_errorfun: bannerAD_errorfun"), engine.sent);
    }

    @Test
    public void bannerThatFailsToLoadTellsTheGame() {
        // The error is used up by the next load only; with isshowBanner already true, the banner
        // that failed still ends up visible.
        StandIn.nextLoadError = 3;
        BannerActivity.isshowBanner = true;
        BannerActivity.InitBanner();
        idle();
        assertEquals(View.VISIBLE, onScreen(BannerView.class).getVisibility());
        assertEquals(List.of("bannerAD_errorfun: bannerAD_errorfun"), engine.sent);
    }

    @Test
    public void nativeAdLoadsOnceFillsTheTemplateAndClosesOrIsDisliked() {
        // The first call is not idled, so its load is still pending when the second arrives; only
        // one view and one loadInterAd message result.
        engine.call("loadInterAd", "");
        play("loadInterAd", "");
        NativeView nativeView = onScreen(NativeView.class);
        assertEquals("Stand-in native ad", ((TextView) nativeView.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("HMS Ads stand-in", ((TextView) nativeView.getAdSourceView()).getText().toString());
        assertEquals("Open", ((Button) nativeView.getCallToActionView()).getText().toString());
        assertSame(nativeView.findViewById(R.id.ad_media), nativeView.getMediaView());
        assertEquals(List.of("loadInterAd: loadInterAd"), engine.sent);

        play("closeInterAd", "");
        assertNull(onScreen(NativeView.class));
        assertEquals(List.of("loadInterAd: loadInterAd", "closeInterAd: closeInterAd"), engine.sent);

        play("loadInterAd", "");
        // A dislike closes the ad the same way, and a later closeInterAd with nothing shown sends
        // nothing more.
        onScreen(NativeView.class).getNativeAd().dislike();
        assertNull(onScreen(NativeView.class));
        assertEquals("closeInterAd: closeInterAd", engine.sent.get(engine.sent.size() - 1));
        int sentBefore = engine.sent.size();
        play("closeInterAd", "");
        assertEquals(sentBefore, engine.sent.size());
    }

    @Test
    public void nativeAdThatFailsToLoadLetsTheNextCallLoad() {
        // A failed load shows nothing and tells the game nothing, yet the next call loads again.
        StandIn.nextLoadError = 3;
        play("loadInterAd", "");
        assertNull(onScreen(NativeView.class));
        assertTrue(engine.sent.isEmpty());

        play("loadInterAd", "");
        assertEquals(List.of("loadInterAd: loadInterAd"), engine.sent);
        play("closeInterAd", "");
    }

    @Test
    public void rewardedVideoWatchedToTheRewardTellsOk() {
        play("loadrewardvideo", "");
        assertEquals(List.of("loadrewardvideoback_okfun: loadrewardvideoback_okfun"), engine.sent);
    }

    @Test
    public void rewardedVideoClosedEarlyOrFailingTellsCloseOrError() {
        // Three loads run in turn. Closed early gives closefun. Load error 3 fails before showing,
        // so errorfun is sent even though closeBeforeReward is still true. That load used up the
        // error, so the third load succeeds and fails on show error 2, again giving errorfun.
        StandIn.closeBeforeReward = true;
        play("loadrewardvideo", "");
        StandIn.nextLoadError = 3;
        play("loadrewardvideo", "");
        StandIn.showError = 2;
        play("loadrewardvideo", "");
        assertEquals(List.of("loadrewardvideoback_closefun: loadrewardvideoback_closefun",
                "loadrewardvideoback_errorfun: loadrewardvideoback_errorfun",
                "loadrewardvideoback_errorfun: loadrewardvideoback_errorfun"), engine.sent);
    }

    @Test
    public void toastShowsTheGamesMessage() {
        play("showToast", "Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void runJSIsDroppedWhileNoEngineIsSet() {
        // With no engine, runJS sends nothing and does not throw; once the engine is set again,
        // the same call reaches it.
        SysMgr.getInst().nativeAndroid = null;
        SysMgr.getInst().runJS("loadInterAd", "loadInterAd");
        assertTrue(engine.sent.isEmpty());
        SysMgr.getInst().nativeAndroid = engine;
        SysMgr.getInst().runJS("loadInterAd", "loadInterAd");
        assertEquals(List.of("loadInterAd: loadInterAd"), engine.sent);
    }
}
