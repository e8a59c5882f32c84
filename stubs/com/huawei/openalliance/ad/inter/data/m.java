// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
// The ad data that ll hands on.
package com.huawei.openalliance.ad.inter.data;

public class m {
}
