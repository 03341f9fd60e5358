/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

public interface ae {

    void a(v ad);

    void a(v ad, ib error);

    void b(v ad);

    void c(v ad);
}
