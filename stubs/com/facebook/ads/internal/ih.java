/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.content.Context;

public class ih {

    public ih(Context context, String a, String b, String c) throws ic {
    }
}
