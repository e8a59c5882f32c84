// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
// How the stand-in's ads answer: each load answers later on the main looper, as from a network.
// Only a test's own call changes these settings; all are off by default.
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {

    /** When not 0, the next load of any ad fails with this error code. */
    public static int nextLoadError;
    /** A shown rewarded ad is closed before its reward. */
    public static boolean closeBeforeReward;
    /** When not 0, showing a rewarded ad fails with this error code. */
    public static int showError;

    private StandIn() {
    }

    /** Answers a load on the main looper: with the error code that was set, or 0 when it loads. */
    public static void answerLoad(final LoadAnswer answer) {
        final int error = nextLoadError;
        nextLoadError = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.answer(error);
            }
        });
    }

    public interface LoadAnswer {
        void answer(int errorCode);
    }
}
