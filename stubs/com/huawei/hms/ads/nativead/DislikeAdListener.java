// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
