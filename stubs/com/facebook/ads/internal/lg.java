/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.content.res.Resources;

public class lg {

    public static final float b = Resources.getSystem().getDisplayMetrics().density;
}
