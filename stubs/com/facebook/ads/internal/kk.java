/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

public class kk {

    public static void a() {
    }
}
