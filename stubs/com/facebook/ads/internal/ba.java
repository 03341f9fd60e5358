/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import java.io.Serializable;

public class ba implements Serializable {
}
