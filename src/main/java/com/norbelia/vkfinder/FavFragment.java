/*
 * Shows the saved favourite users in a list. The view is built once around the users list, and
 * each onResume reads the comma-separated ids from preferences, sends them to VK's users.get, and
 * refills that same list before notifying the adapter. An empty id string empties the list and
 * sends no request. For each user, a birth date stored in preferences under "bdate" plus the uid
 * replaces the one VK returns. An age is set only when the date has day, month and year.
 */
package com.norbelia.vkfinder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the favourite users each time the tab is shown.
 */
public class FavFragment extends Fragment {

    /**
     * Preference key for the favourite ids, held as a string that starts with a comma, such as
     * ",8,2" in the tests; the tests expect a right swipe in the results to append to it.
     */
    static final String FAV_IDS_KEY = "favIds";

    /**
     * Given to the adapter once; it is refilled in place and the adapter notified, never replaced.
     */
    ArrayList<User> users = new ArrayList<>();
    UserListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView favList = (RecyclerView) inflater.inflate(R.layout.fragment_fav, container, false);
        adapter = new UserListAdapter(getActivity(), users);
        favList.setLayoutManager(new LinearLayoutManager(getContext()));
        favList.setAdapter(adapter);
        return favList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Declared final so the listener below can read the stored birth dates.
        final SharedPreferences pref = Utils.getPref(getContext());
        String favIds = pref.getString(FAV_IDS_KEY, "");
        // With no favourites no request is sent, and users left over from an earlier resume are
        // cleared.
        if (favIds.isEmpty()) {
            users.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        // favIds is sent as is, leading comma included, such as ",1,2"; fields asks for the photo,
        // birth date and city read below.
        VKRequest request = new VKRequest("users.get", VKParameters.from("user_ids", favIds,
                "fields", "photo_max_orig, bdate, city"));
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                try {
                    JSONArray items = response.json.getJSONArray("response");
                    // The list is cleared only when the response arrives, so the previous rows
                    // stay on screen until then.
                    users.clear();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject obj = items.getJSONObject(i);

                        User user = new User();
                        user.uid = obj.getLong("id");
                        user.name = obj.getString("first_name") + " " + obj.getString("last_name");
                        user.photoUrl = obj.getString("photo_max_orig");
                        // city is optional in the response; without it, user.city keeps its
                        // default.
                        if (obj.has("city")) user.city = obj.getJSONObject("city").getString("title");

                        // A birth date filled in by the search was stored when the user was added.
                        user.isBDateHidden = pref.contains("bdate" + user.uid);
                        // A stored date overrides VK's; optString returns an empty string when VK
                        // sends no bdate.
                        user.bdate = pref.getString("bdate" + user.uid, obj.optString("bdate"));
                        // The split needs an escaped dot because split takes a regex. "1.1.2000"
                        // gives 3 parts and an age, while "1.1" gives 2 and none.
                        if (user.bdate.split("\\.").length == 3)
                            user.setAge(Calendar.getInstance().get(Calendar.YEAR));

                        users.add(user);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A malformed response is only logged, leaving whatever users were added
                    // before the failure.
                    e.printStackTrace();
                }
            }
        });
    }
}
