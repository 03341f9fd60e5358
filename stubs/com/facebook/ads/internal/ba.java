/* Stand-in for the ad SDK back end that a_2, ak and aq call (see README). */
package com.facebook.ads.internal;

import java.io.Serializable;

public class ba implements Serializable {
}
