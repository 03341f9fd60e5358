/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.content.Context;

public class hi {

    public static hh a(Context context) {
        return new hh();
    }
}
