/*
 * Stand-in for the Appodeal ad SDK: it records the ad types it is started with, counts them as
 * loaded, gives placeholder native ads and shows nothing.
 */
package com.appodeal.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int NATIVE = 512;

    static int adTypes;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        Appodeal.adTypes = adTypes;
    }

    public static boolean isLoaded(int adType) {
        return (adTypes & adType) == adType;
    }

    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) ads.add(new NativeAd("Реклама " + i));
        return ads;
    }

    public static boolean show(Activity activity, int adType) {
        return isLoaded(adType);
    }
}
