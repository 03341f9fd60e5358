/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.Map;

/**
 * A native ad adapter: reports a load for an ad with data.
 */
public class v implements AdAdapter {

    Map<String, Object> a;

    @Override
    public AdPlacementType getPlacementType() {
        return AdPlacementType.NATIVE;
    }

    public void a(Context context, ae listener, hh cache, Map<String, Object> ad, int flags) {
        if (ad.get("data") == null) {
            listener.a(this, ib.a(AdErrorType.NO_FILL, "no ad data"));
            return;
        }
        this.a = ad;
        listener.a(this);
    }
}
