/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal.protocol;

public enum AdErrorType {
    NO_FILL, NETWORK_ERROR
}
