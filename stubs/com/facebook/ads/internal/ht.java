/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

/**
 * A native ad: its images, and the listener that hears when they are loaded.
 */
public class ht {

    final hv a;
    sy.a_2 b;

    public ht(hv images) {
        this.a = images;
    }

    public static int P() {
        return 0;
    }

    public hv E() {
        return a;
    }

    public void a(sy.a_2 listener) {
        this.b = listener;
    }

    public void a(boolean loaded, boolean fromCard) {
        if (b != null) b.a();
    }
}
