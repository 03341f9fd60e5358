/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

public interface oe {

    void a(boolean loaded);
}
