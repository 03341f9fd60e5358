/* Stand-in for the ad SDK back end (see README). */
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
