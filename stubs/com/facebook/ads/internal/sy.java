/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

public class sy {

    public interface a_2 {

        void a();
    }
}
