/* Stand-in for the ad SDK back end that a_2, ak and aq call (see README). */
package com.facebook.ads.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A card.
 */
public class hu extends FrameLayout {

    public hu(Context context) {
        super(context);
    }
}
