/*
 * Binds User rows into item_user views with name, age, city, a cross-faded photo and a blurred
 * copy of it as background. Tapping a row opens PhotosActivity for that user. Some rows also show
 * a native ad. The ad list is fetched lazily during binding and reused after that. removeItem and
 * restoreItem change the shared users list and notify the RecyclerView, so a removed user can be
 * put back at the same index.
 */
package com.norbelia.vkfinder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewAppWall;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.vk.sdk.VKUIHelper;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    /**
     * The caller's list is used directly, so changes made elsewhere need a matching notify call.
     */
    ArrayList<User> users;
    Activity act;
    /**
     * Stays null until ads are loaded at bind time; once set it is never refreshed.
     */
    List<NativeAd> nativeAds;

    public UserListAdapter(Activity act, ArrayList<User> users) {
        this.act = act;
        this.users = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {

        final User user = users.get(position);

        viewHolder.name.setText(user.name);
        viewHolder.age.setText(user.age);
        // Holders are recycled, so visibility and background are set on every branch; otherwise a
        // row would keep the state of the user it showed before.
        if (user.age == null) viewHolder.age.setVisibility(View.GONE);
        else {
            viewHolder.age.setVisibility(View.VISIBLE);
            if (user.isBDateHidden) viewHolder.age.setBackgroundColor(Color.parseColor("#7fffd4"));
            else viewHolder.age.setBackgroundColor(Color.WHITE);
        }
        if (user.city != null) viewHolder.city.setText(user.city);
        else viewHolder.city.setText("");

        // The application context ties the load to the app's lifetime, not the activity's.
        Glide.with(VKUIHelper.getApplicationContext())
                .load(user.photoUrl)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual; the progress bar
                        // stays visible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The loaded drawable is blurred with radius 25 and sampling 3 into the
                        // background view. Returning false still lets Glide set the main photo
                        // with the 1000 ms cross-fade.
                        viewHolder.progress.setVisibility(View.GONE);
                        Glide.with(VKUIHelper.getApplicationContext())
                                .load(drawable)
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                                .into(viewHolder.photoBack);
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(viewHolder.photo);

        // The listener is replaced on each bind so it captures the user now shown in this row.
        viewHolder.viewFg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, PhotosActivity.class);
                intent.putExtra("uid", user.uid);
                intent.putExtra("name", user.name);
                act.startActivity(intent);
            }
        });

        // Up to 20 ads are fetched once, at the first bind after they report loaded.
        if (Appodeal.isLoaded(Appodeal.NATIVE) && nativeAds == null)
            nativeAds = Appodeal.getNativeAds(20);

        // every ninth row (except the first) shows a native ad
        if (nativeAds != null && position % 9 == 0 && position != 0) {
            int adSlot;
            // With 3 ads: row 9 uses slot 0, row 18 slot 1 and row 27 slot 2, while row 36 gives
            // 4, which is more than 3, so it falls back to slot 0.
            if (position / 9 > nativeAds.size() || position / 9 <= 0) adSlot = 0;
            else adSlot = position / 9 - 1;
            viewHolder.adParent.setVisibility(View.VISIBLE);
            // When the ad list is empty, adSlot is 0 and the container is shown with no ad set.
            if (adSlot < nativeAds.size()) viewHolder.ad.setNativeAd(nativeAds.get(adSlot));
        } else
            viewHolder.adParent.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * The position must be a valid index or remove throws; the notify call keeps the removal
     * animation.
     */
    public void removeItem(int position) {
        users.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The position may range from 0 to the list size; inserting shifts later users down by one.
     */
    public void restoreItem(User user, int position) {
        users.add(position, user);
        notifyItemInserted(position);
    }

    /**
     * Looks up the row's views once per inflated item so binding can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, age, city;
        ImageView photo;
        ProgressBar progress;
        ImageView photoBack;
        LinearLayout viewBg;
        RelativeLayout viewFav, viewRemove, adParent;
        ConstraintLayout viewFg;
        NativeAdViewAppWall ad;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            age = itemView.findViewById(R.id.age);
            city = itemView.findViewById(R.id.city);
            progress = itemView.findViewById(R.id.progress);
            photo = itemView.findViewById(R.id.photo);
            photoBack = itemView.findViewById(R.id.photoBack);
            viewFg = itemView.findViewById(R.id.view_foreground);
            viewFav = itemView.findViewById(R.id.favLt);
            viewRemove = itemView.findViewById(R.id.delLt);
            viewBg = itemView.findViewById(R.id.bgLt);
            ad = itemView.findViewById(R.id.native_ad_view_app_wall);
            adParent = itemView.findViewById(R.id.adParent);
        }
    }
}
