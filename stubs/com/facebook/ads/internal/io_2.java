/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

public class io_2 {

    final gb a;

    public io_2(gb placement) {
        this.a = placement;
    }

    public gb a() {
        return a;
    }
}
