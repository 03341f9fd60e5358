/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

public enum if__2 {
    NATIVE
}
