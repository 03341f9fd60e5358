/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

public class ku {

    public ku(int height, int width) {
    }
}
