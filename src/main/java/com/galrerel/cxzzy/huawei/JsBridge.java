/*
 * Shows a short toast with the given message on the activity stored in toastActivty.
 */
package com.galrerel.cxzzy.huawei;

import android.app.Activity;
import android.widget.Toast;

public class JsBridge {
    public static Activity toastActivty = null;

    public static void showToast(final String message) {
        Toast.makeText(toastActivty, message, Toast.LENGTH_SHORT).show();
    }
}
