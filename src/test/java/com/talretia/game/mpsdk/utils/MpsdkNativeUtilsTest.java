/*
 * Robolectric tests of MpsdkNativeUtils through a started MainActivity. Startup reads launch
 * options from the clipboard and asks for permissions. The game's engine calls read and write the
 * open id, metadata, clipboard and other apps. Results are read from engine.sent, the started
 * intents, the clipboard, files and log lines, and setup resets the class's static state by
 * reflection before each test.
 */
package com.talretia.game.mpsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.galrerel.cxzzy.huawei.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MpsdkNativeUtilsTest {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private ClipboardManager clipboard;
    private MainActivity activity;
    private EgretNativeAndroid engine;

    @Before
    public void forgetTheLastRun() {
        // Resets the private statics so a previous test's completed init and launch options do not
        // carry into this one.
        ReflectionHelpers.setStaticField(MpsdkNativeUtils.class, "isInitComplete", false);
        ReflectionHelpers.setStaticField(MpsdkNativeUtils.class, "launchOptions", "");
        clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Startup messages and started activities are cleared so the asserts see only what the test's
     * own calls caused.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.nativeAndroid;
        engine.sent.clear();
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Counts MainActivity's init-complete log lines, which shows how many times the init callback
     * ran.
     */
    private int initCompletions() {
        return (int) ShadowLog.getLogsForTag("MainActivity").stream()
                .filter(log -> log.msg.equals("MPSDK init complete")).count();
    }

    @Test
    public void initTakesLaunchOptionsAsksPermissionsAndCompletesOnceOnTheAnswers() {
        // The clip is "qmkey" followed by the Base64 of "room=7"; startup decodes it to room=7 and
        // then clears the clip's text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null,
                "qmkey" + Base64.encodeToString("room=7".getBytes(), Base64.NO_WRAP)));
        start();
        assertEquals("room=7", MpsdkNativeUtils.getAppLaunchOptions());
        assertNull(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals(List.of(PERMISSIONS), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(0, initCompletions());

        // The answers are grant, deny, grant: init still completes and WRITE_EXTERNAL_STORAGE is
        // logged as denied, and answering twice shows that completion happens only once.
        int[] answers = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(999, PERMISSIONS, answers);
        activity.onRequestPermissionsResult(999, PERMISSIONS, answers);
        assertEquals(1, initCompletions());
        assertTrue(ShadowLog.getLogsForTag(MpsdkNativeUtils.TAG).stream()
                .anyMatch(log -> log.msg.equals("MPSDK权限申请未通过:" + Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }

    @Test
    public void initCompletesAtOnceWhenAllPermissionsAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, initCompletions());
    }

    @Test
    public void openIdIsStoredOnceOnExternalStorage() {
        start();
        // Before storage is mounted, the lookup gives an empty string.
        assertEquals("", MpsdkNativeUtils.getNativeAppOpenId("unmounted"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(MpsdkNativeUtils.isNewUser());

        // A non-empty message stores an id and sends nothing, and the second one, open-2, does not
        // replace open-1; an empty message asks for the stored id.
        engine.call("getNativeAppOpenId", "open-1");
        engine.call("getNativeAppOpenId", "open-2");
        assertTrue(engine.sent.isEmpty());
        engine.call("getNativeAppOpenId", "");
        assertEquals(List.of("getNativeAppOpenId: open-1"), engine.sent);
        assertEquals("open-1", MpsdkNativeUtils.getLocalOpenId());
        assertFalse(MpsdkNativeUtils.isNewUser());
        // The id also lands as a file under .mpsdk in external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".mpsdk/mp_game_uid_1").isFile());
    }

    @Test
    public void metaDataByKeyRepliesChannelDeviceIdAndAndroidId() {
        start();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // On a device Settings.System hands this moved key on to Settings.Secure; Robolectric keeps it in System.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Each key answers under its own name: the channel as getMetaDataByKey, the IMEI as
        // getDeviceId and the Android ID as getAndroidId; an unknown key sends nothing and returns
        // an empty string.
        engine.call("getMetaDataByKey", "MPSDK_CHANNEL");
        engine.call("getMetaDataByKey", "MPSDK_IMEI");
        engine.call("getMetaDataByKey", "MPSDK_ANDROID_ID");
        engine.call("getMetaDataByKey", "OTHER");
        assertEquals(List.of("getMetaDataByKey: huawei", "getDeviceId: 860000000000001", "getAndroidId: a1b2c3"), engine.sent);
        assertEquals("", MpsdkNativeUtils.getMetaDataByKey("OTHER"));
    }

    @Test
    public void launchOptionsSkipParamsAndPhoneModelInterfaces() {
        start();
        // This is set after start, yet getAppLaunchOptions still answers from=ad, so the call
        // picks up the clipboard's current content.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "qmkey" + Base64.encodeToString("from=ad".getBytes(), Base64.NO_WRAP)));
        engine.call("getAppLaunchOptions", "");
        engine.call("getPhoneModel", "");
        assertEquals(List.of("getAppLaunchOptions: from=ad", "getPhoneModel: " + Build.MODEL), engine.sent);

        // A non-empty value is written to the clipboard as plain text, and an empty one leaves the
        // earlier clip.
        engine.call("setSkipParams", "skip=1");
        engine.call("setSkipParams", "");
        assertEquals("skip=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clickAppLaunchesAnInstalledAppElseOpensTheLandingPage() {
        start();
        ComponentName game = new ComponentName("com.example.other", "com.example.other.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        // Registers a launcher activity so the package counts as installed with a launch intent.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, launcher);

        // For an installed app, its launch activity starts and the reply is 1. For an absent app,
        // the page opens in an ACTION_VIEW intent and the reply is 1. For an empty appid or text
        // that is not JSON, nothing starts and the reply is 0.
        engine.call("clickApp", "{\"appid\": \"com.example.other\", \"page\": \"https://example.com/p\"}");
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());
        engine.call("clickApp", "{\"appid\": \"com.example.absent\", \"page\": \"https://example.com/p\"}");
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("https://example.com/p", landing.getDataString());
        engine.call("clickApp", "{\"appid\": \"\", \"page\": \"https://example.com/p\"}");
        engine.call("clickApp", "not json");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("clickApp: 1", "clickApp: 1", "clickApp: 0", "clickApp: 0"), engine.sent);
    }
}
