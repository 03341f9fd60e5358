/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import com.facebook.ads.internal.protocol.AdErrorType;

public class ib {

    final AdErrorType a;
    final String b;

    ib(AdErrorType type, String message) {
        this.a = type;
        this.b = message;
    }

    public static ib a(AdErrorType type, String message) {
        return new ib(type, message);
    }

    public static ib a(ic ex) {
        return new ib(ex.a, ex.getMessage());
    }
}
