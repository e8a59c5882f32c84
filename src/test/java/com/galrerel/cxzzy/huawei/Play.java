/*
 * Runs the app once under Robolectric from system properties and prints a log of each step. After
 * start, after the permission answer and after each call, show() idles the main looper so pending
 * ad loads answer. It then prints the messages sent to the game since the last step and one line
 * describing what is on screen. The printed counter is the only state carried between steps.
 */
package com.galrerel.cxzzy.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.ads.banner.BannerView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The README's start command: runs MainActivity in its host, Robolectric, as on a device with
 * external storage mounted, answers the permission request with -Dpermissions=grant or deny (none:
 * left unanswered), plays the game's calls in -Dcalls ("name" or "name=message", split by ';';
 * "dislike" is the user's dislike of the native ad) and prints what the app does after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    private MainActivity activity;
    private int printed;

    @Test
    public void play() {
        // Set before setup() so the MPSDK init in onCreate already finds storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EgretNativeAndroid engine = activity.nativeAndroid;
        // Null when startup asked for no permissions, as when all were already granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        show("start; permissions asked: " + (asked == null ? "none" : Arrays.toString(asked.requestedPermissions)));

        String answer = System.getProperty("permissions", "");
        if (asked != null && !answer.isEmpty()) {
            int[] results = new int[asked.requestedPermissions.length];
            // One answer covers every permission: "grant" grants all, and any other non-empty
            // value, such as "deny", denies all.
            Arrays.fill(results, "grant".equals(answer) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            show("permissions " + answer);
        }
        // An empty -Dcalls splits into one empty name, which is skipped below; "showToast=a=b"
        // splits at the first '=' only, so the message is "a=b".
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] nameAndMessage = call.trim().split("=", 2);
            if (nameAndMessage[0].isEmpty()) {
                continue;
            }
            if ("dislike".equals(nameAndMessage[0])) {
                if (NativeActivity.getInst().nativeView != null) { // no ad on screen, nothing to dislike
                    NativeActivity.getInst().nativeView.getNativeAd().dislike();
                }
            } else {
                // A call with no '=' gets an empty message.
                engine.call(nameAndMessage[0], nameAndMessage.length > 1 ? nameAndMessage[1] : "");
            }
            show(call.trim());
        }
    }

    private void show(String step) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("> " + step);
        // printed carries over between steps, so each sent message is printed once, under the step
        // that caused it.
        for (; printed < activity.nativeAndroid.sent.size(); printed++) {
            System.out.println("  sent to the game: " + activity.nativeAndroid.sent.get(printed));
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = null;
        // Keeps the last BannerView found, the newest, when more than one was added.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BannerView) {
                banner = content.getChildAt(i);
            }
        }
        View nativeView = NativeActivity.getInst().nativeView;
        // The native ad counts only while its view is attached to the content view, not merely
        // set. MPSDK init counts as complete once anything is logged under MainActivity's tag,
        // whose only log is the init line.
        System.out.println("  banner: " + (banner != null && banner.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                + "; native ad: " + (nativeView != null && nativeView.getParent() == content
                ? ((TextView) nativeView.findViewById(R.id.ad_title)).getText() : "none")
                + "; last toast: " + ShadowToast.getTextOfLatestToast()
                + "; MPSDK init: " + (ShadowLog.getLogsForTag("MainActivity").isEmpty() ? "waiting" : "complete"));
    }
}
