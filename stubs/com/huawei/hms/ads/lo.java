// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
// What ll looks for among a view's parents: the listener that takes the ad's data.
package com.huawei.hms.ads;

import android.view.View;

public interface lo {
    void Code(View view, com.huawei.openalliance.ad.inter.data.m data);
}
