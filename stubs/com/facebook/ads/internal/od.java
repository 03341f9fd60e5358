/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image into its view through Glide and tells the listener whether it loaded.
 */
public class od {

    final ImageView a;
    oe b;

    public od(ImageView view) {
        this.a = view;
    }

    public od a() {
        return this;
    }

    public void a(oe listener) {
        this.b = listener;
    }

    public void a(String url) {
        Glide.with(a.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (b != null) b.a(false);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (b != null) b.a(true);
                return false;
            }
        }).into(a);
    }
}
