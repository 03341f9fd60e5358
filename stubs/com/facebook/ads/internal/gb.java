/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A placement: its definition and its ads' data, handed out once each by e().
 */
public class gb {

    final a_2 a;
    final int b;
    int c;

    public gb(long refreshInterval, int count) {
        this.a = new a_2(refreshInterval);
        this.b = count;
    }

    public a_2 a() {
        return a;
    }

    public int d() {
        return b;
    }

    public fz e() {
        if (c >= b) return null;
        try {
            return new fz(new JSONObject().put("title", "Ad " + ++c));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class a_2 {

        final long a;

        a_2(long refreshInterval) {
            this.a = refreshInterval;
        }

        public long c() {
            return a;
        }
    }
}
