/* Stand-in for the ad SDK back end that a_2, ak and aq call (see README). */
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
