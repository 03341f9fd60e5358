/* Stand-in for the ad SDK back end that a_2, ak and aq call (see README). */
package com.facebook.ads.internal;

public interface ae {

    void a(v ad);

    void a(v ad, ib error);

    void b(v ad);

    void c(v ad);
}
