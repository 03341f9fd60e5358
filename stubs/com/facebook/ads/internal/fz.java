/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import org.json.JSONObject;

public class fz {

    final JSONObject a;

    public fz(JSONObject data) {
        this.a = data;
    }

    public JSONObject c() {
        return a;
    }
}
