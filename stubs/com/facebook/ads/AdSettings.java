/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads;

import android.content.Context;

public class AdSettings {

    public static boolean isTestMode(Context context) {
        return false;
    }

    public static boolean isChildDirected() {
        return false;
    }
}
