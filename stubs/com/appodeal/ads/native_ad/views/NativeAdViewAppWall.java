/* Stand-in for Appodeal's native ad view (see com.appodeal.ads.Appodeal): shows the ad's text. */
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.appodeal.ads.NativeAd;

public class NativeAdViewAppWall extends TextView {

    public NativeAdViewAppWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FFF3E0"));
        setPadding(24, 24, 24, 24);
    }

    public void setNativeAd(NativeAd ad) {
        setText(ad.getTitle());
    }
}
