/*
 * Shows a VK user's photos in a vertical list. The toolbar title comes from the name extra, and an
 * anonymous adapter makes one full-width ImageView for each URL in photos. A single photos.getAll
 * request for the uid extra fills photos and notifies the adapter when it returns. Glide loads
 * each row's image behind a placeholder, and the up arrow finishes the activity.
 */
package com.norbelia.vkfinder;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The photos of the user given by the extras "uid" and "name".
 */
public class PhotosActivity extends AppCompatActivity {

    /**
     * Filled only by the request callback, and read by the adapter for the row count and URLs, so
     * the list stays empty until the response arrives.
     */
    ArrayList<String> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("name"));

        final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView photo = new ImageView(parent.getContext());
                // Full width, wrap_content height and adjustViewBounds together make each photo
                // scale to the width and keep its aspect ratio.
                photo.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                photo.setAdjustViewBounds(true);
                // ViewHolder is abstract, hence the empty anonymous subclass; the row is the
                // ImageView itself, and onBindViewHolder casts itemView back to it.
                return new RecyclerView.ViewHolder(photo) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Glide is bound to the activity's lifecycle; the placeholder shows until the
                // photo loads, and a recycled row gets the URL of its new position.
                Glide.with(PhotosActivity.this)
                        .load(photos.get(position))
                        .placeholder(R.drawable.photo_placeholder)
                        .into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        RecyclerView photosList = findViewById(R.id.photosList);
        photosList.setLayoutManager(new LinearLayoutManager(this));
        photosList.setAdapter(adapter);

        // A missing uid extra gives owner_id 0. Only this one request is made, with count 200, so
        // only the first page it returns is shown.
        VKRequest request = new VKRequest("photos.getAll",
                VKParameters.from("owner_id", getIntent().getLongExtra("uid", 0), "count", 200));
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                try {
                    JSONArray items = response.json.getJSONObject("response").getJSONArray("items");
                    // Each item contributes its photo_604 URL. An item without that key throws,
                    // which ends the loop and skips notifyDataSetChanged.
                    for (int i = 0; i < items.length(); i++)
                        photos.add(items.getJSONObject(i).getString("photo_604"));
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, but only home does anything.
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }
}
