// Stand-in for the Huawei HMS Ads SDK (not served by any registry).
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Displays nothing, unlike the HMS MediaView.
     */
    public void setMediaContent(MediaContent content) {
    }
}
