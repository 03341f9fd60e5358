/* Stand-in for the ad SDK back end that a_2, ak and aq call (see README). */
package com.facebook.ads.internal;

public class ku {

    public ku(int height, int width) {
    }
}
