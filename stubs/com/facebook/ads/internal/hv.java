/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

public class hv {

    final String a;

    public hv(String url) {
        this.a = url;
    }

    public String a() {
        return a;
    }
}
