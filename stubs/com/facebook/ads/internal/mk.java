/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import androidx.recyclerview.widget.RecyclerView;

public class mk extends RecyclerView.ViewHolder {

    public mk(hu card) {
        super(card);
    }

    public hu a() {
        return (hu) itemView;
    }
}
