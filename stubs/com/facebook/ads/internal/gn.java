/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.content.Context;

public class gn {

    public gn(Context context, boolean value) {
    }
}
