/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.protocol.AdPlacementType;

public class r {

    public AdAdapter a(AdPlacementType type) {
        return type == AdPlacementType.NATIVE ? new v() : null;
    }
}
