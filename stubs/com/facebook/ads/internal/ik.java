/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.content.Context;

/**
 * A request; the client reads how many ads it asks for.
 */
public class ik {

    final int g;

    public ik(Context context, gn a, String placementId, ku size, if__2 type, String f, int count,
              boolean testMode, boolean childDirected, ih params, String k, String l) {
        this.g = count;
    }
}
