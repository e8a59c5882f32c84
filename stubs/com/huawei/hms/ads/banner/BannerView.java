// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
// A banner: a load answers later on the main looper (see StandIn) through the listener set by then.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.StandIn;

public class BannerView extends FrameLayout {

    private AdListener adListener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
    }

    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Answers on the main looper through StandIn, instead of requesting an ad over the network as
     * the HMS BannerView does.
     */
    public void loadAd(AdParam param) {
        StandIn.answerLoad(new StandIn.LoadAnswer() {
            @Override
            public void answer(int errorCode) {
                if (errorCode != 0) {
                    adListener.onAdFailed(errorCode);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
