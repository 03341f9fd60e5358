/*
 * RecyclerView adapter base over a list of ht items. It sets each card's margins from the parent's
 * child spacing and loads an item's image into a given ImageView. Binding passes through
 * onBindViewHolder to a(mk, int), which only sets layout params; view creation is left to
 * subclasses. When an image load finishes the item gets the result, and the first item also gets a
 * forwarder that relays to the optional listener.
 */
package com.facebook.ads.internal;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ak extends RecyclerView.Adapter {
    private static final int c = (int) (lg.b * 4.0F);

    final List<ht> a;
    /**
     * The forwarder is fixed, but it reads the listener when it is called, so the listener can be
     * set or replaced after items hold it.
     */
    private final sy.a_2 listenerForwarder = new sy.a_2() {
        @Override
        public void a() {
            if (ak.this.listener != null) {
                ak.this.listener.a();
            }
        }
    };

    @Nullable
    private a_2 listener;
    private final int childSpacing;

    public interface a_2 {
        void a();
    }

    ak(mo parent, List<ht> items) {
        childSpacing = parent.getChildSpacing();
        this.a = items;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return a.size();
    }

    public void a(mk holder, int position) {
        hu cardView = holder.a();
        // Cards wrap their content in width and fill the parent in height.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // outer items get double spacing on their outside edge
        layoutParams.setMargins(
                position == 0 ? childSpacing * 2 : childSpacing, 0,
                position >= a.size() - 1 ? childSpacing * 2 : childSpacing, 0);
        // With spacing 8 and three items, the left and right margins are 16/8, 8/8 and 8/16; a
        // single item gets 16 on both sides.
        cardView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a((mk) holder, position);
    }

    void a(final ImageView imageView, final int position) {
        final ht item = a.get(position);
        hv images = item.E();
        // Items without images get no load, so item.a is never called for them.
        if (images != null) {
            od loader = new od(imageView).a();
            loader.a(new oe() {
                @Override
                public void a(boolean result) {
                    // Only the first position gets the forwarder, so the listener is driven by
                    // that item alone.
                    if (position == 0) {
                        item.a(listenerForwarder);
                    }
                    item.a(result, true);
                }
            });
            loader.a(images.a());
        }
    }
}
