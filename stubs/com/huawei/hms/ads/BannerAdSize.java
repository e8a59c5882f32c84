// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
package com.huawei.hms.ads;

public class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();
}
