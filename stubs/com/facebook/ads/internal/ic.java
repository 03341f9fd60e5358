/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import com.facebook.ads.internal.protocol.AdErrorType;

public class ic extends Exception {

    final AdErrorType a;

    public ic(AdErrorType type, String message) {
        super(message);
        this.a = type;
    }
}
