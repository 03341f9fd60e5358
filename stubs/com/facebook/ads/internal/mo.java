/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal card list.
 */
public class mo extends RecyclerView {

    private final int a;

    public mo(Context context, int childSpacing) {
        super(context);
        this.a = childSpacing;
    }

    public int getChildSpacing() {
        return a;
    }
}
