// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
package com.huawei.hms.ads;

public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
