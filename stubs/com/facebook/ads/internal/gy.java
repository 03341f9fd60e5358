/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.content.Context;

public class gy {

    public static String B(Context context) {
        return context.getPackageName();
    }
}
