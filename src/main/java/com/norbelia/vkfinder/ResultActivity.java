/*
 * Runs a paged search of VK users by birth month, walking a Calendar cursor from the oldest
 * requested birth date toward the youngest and showing matches in a swipeable list. init reads the
 * search form's extras and the stored id lists. getCityId turns an optional city name into an id.
 * srchUsers then calls itself, directly or after a delay, moving the cursor forward until at least
 * ten users are gathered or the age range runs out, when end stops paging. Reaching the bottom of
 * the list resumes the walk, and the first visible user is saved on destroy so the same search can
 * resume there.
 */
package com.norbelia.vkfinder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.google.android.material.snackbar.Snackbar;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends AppCompatActivity
        implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener{

    /**
     * Preference key for the comma-joined ids hidden by swiping left; srchUsers drops these ids
     * just as it drops favourites.
     */
    static final String RM_IDS_KEY = "removeIds";

    ConstraintLayout endLt;
    ProgressBar progress;
    RecyclerView usersList;
    TextView emptyText;
    LinearLayoutManager layoutManager;

    SharedPreferences pref;
    /**
     * rmIds and favIds start with a comma from the first append, so split yields an empty first
     * token, which the checks in srchUsers skip.
     */
    String rmIds;
    String favIds;
    UserListAdapter adapter;

    Context cx;

    /**
     * users backs the adapter; gathered holds results across requests until a batch of ten or more
     * is moved into users.
     */
    ArrayList<User> users, gathered;

    /**
     * savedScrollName is a preference key built from every search parameter; savedScrollVal is its
     * stored "year|month|uid" value, or null when this search was never saved or once the saved
     * user has been scrolled to.
     */
    String savedScrollName, savedScrollVal;

    int ageFrom;
    int ageTo;
    /**
     * Birth year of someone exactly ageFrom years old today; srchUsers stops once the cursor
     * passes this year and the current month.
     */
    int yearTo;
    String city;
    int sex;
    int status;
    String name;

    /**
     * The birth month being searched; it moves forward one month, or one year in year mode, per
     * request.
     */
    Calendar c;

    /**
     * 0 means no city filter is sent.
     */
    int cityId = 0;
    /**
     * Counts empty responses over the whole search, not only in a row; the third one switches on
     * srchByYear, which drops birth_month and steps the cursor a year at a time.
     */
    int emptyCount = 0;
    boolean srchByYear = false;
    /**
     * Set by end; it blocks the scroll listener from requesting more pages.
     */
    boolean isEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // init must run first: it creates the adapter, layout manager and preferences that the
        // following lines and the resume check rely on.
        init();
        showAd();

        usersList.setAdapter(adapter);
        usersList.setLayoutManager(layoutManager);
        usersList.setItemAnimator(new DefaultItemAnimator());
        usersList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Resuming takes only the year and month from the saved value; the day stays as init left
        // it, and the saved uid is used later in srchUsers to scroll.
        if (savedScrollVal != null) {
            String[] scroll = savedScrollVal.split("\\|");
            c.set(Calendar.YEAR, Integer.parseInt(scroll[0]));
            c.set(Calendar.MONTH, Integer.parseInt(scroll[1]));

        }
        else {
            // Starts one month after the birth date of someone just turning ageTo+1, the oldest
            // date still within ageTo. Example: today 10 March 2024 with ageTo 25 gives March
            // 1998, plus a month gives April 1998.
            c = Calendar.getInstance();
            c.add(Calendar.YEAR, -ageTo - 1);
            c.add(Calendar.MONTH, 1);
        }

        // No drag directions; left and right swipes reach onSwiped.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(usersList);

        usersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires only when the list cannot scroll further down; isEnd stops paging once
                // end() has run.
                if (!recyclerView.canScrollVertically(1) && !isEnd) {
                    progress.setVisibility(View.VISIBLE);
                    // Steps past the month already searched before asking for more.
                    c.add(Calendar.MONTH, 1);
                    srchUsers();
                }
            }
        });

        // The first request starts here, after the cursor has been set.
        getCityId();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,
                         int direction, int position) {
        if (viewHolder instanceof UserListAdapter.ViewHolder) {
            // The user and index are captured before removal so the undo action can put the user
            // back in the same place.
            final User user = users.get(viewHolder.getAdapterPosition());

            final int deletedIndex = viewHolder.getAdapterPosition();

            // A right swipe saves to favourites at once; a birth date that was filled in is also
            // stored, under "bdate" plus the uid.
            if (direction != ItemTouchHelper.LEFT){
                favIds += "," + user.uid;
                pref.edit().putString(FavFragment.FAV_IDS_KEY, favIds).apply();
                if (user.isBDateHidden) pref.edit().putString("bdate" + user.uid, user.bdate).apply();

                adapter.removeItem(viewHolder.getAdapterPosition());

                Snackbar.make(usersList, user.name + " добавлена в избранное!", 3000).show();
            }
            else {
                // A left swipe writes the id to the removed list only after 4 seconds, past the
                // 3-second snackbar, so undo can cancel it; each swipe gets its own Handler, so
                // undo cancels only this pending write.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rmIds += "," + user.uid;
                        pref.edit().putString(RM_IDS_KEY, rmIds).apply();
                    }
                }, 4000);

                adapter.removeItem(viewHolder.getAdapterPosition());

                Snackbar snackbar = Snackbar.make(usersList, user.name + " удалена из поиска!", 3000);
                snackbar.setAction("ОТМЕНИТЬ", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling the pending write keeps the user out of the removed list.
                        handler.removeCallbacksAndMessages(null);
                        adapter.restoreItem(user, deletedIndex);
                    }
                });
                snackbar.setActionTextColor(Color.YELLOW);
                snackbar.show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            case R.id.nav_top:
                toTop(null);
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Records the first visible user's birth month and uid under the key for these search
        // parameters; the bounds check covers an empty list and a position of -1 when nothing is
        // laid out.
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        if (!users.isEmpty() && firstPos >= 0 && firstPos < users.size()) {
            User user = users.get(firstPos);
            pref.edit().putString(savedScrollName,
                    user.year + "|" + user.month + "|" + user.uid).apply();
        }
    }

    void init() {
        progress = findViewById(R.id.progress);
        emptyText = findViewById(R.id.emptyText);
        usersList = findViewById(R.id.usersList);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        users = new ArrayList<>();
        gathered = new ArrayList<>();
        endLt = findViewById(R.id.endLt);
        cx = getApplicationContext();

        pref = Utils.getPref(this);

        rmIds = pref.getString(RM_IDS_KEY, "");
        favIds = pref.getString(FavFragment.FAV_IDS_KEY, "");

        adapter = new UserListAdapter(this, users);

        ageFrom = getIntent().getIntExtra("ageFrom", 18);
        ageTo = getIntent().getIntExtra("ageTo", 25);
        city = getIntent().getStringExtra("city");
        sex = getIntent().getIntExtra("sex", 0);
        status = getIntent().getIntExtra("status", 0);
        name = getIntent().getStringExtra("name");

        // Each distinct search gets its own resume point. Example: ageFrom 18, ageTo 25, empty
        // city and name, sex 1 and status 0 give "18|25||1|0|".
        savedScrollName = ageFrom + "|" + ageTo + "|" + city + "|" + sex + "|"
                + status + "|" + name;
        savedScrollVal = pref.getString(savedScrollName, null);

        // This calendar is replaced in onCreate; here it only yields yearTo.
        c = Calendar.getInstance();
        c.add(Calendar.YEAR, -ageFrom);
        yearTo = c.get(Calendar.YEAR);
    }

    void getCityId() {
        // An empty city skips the lookup, so the search runs with cityId 0.
        if (city.isEmpty()) {
            srchUsers();
            return;
        }

        // Looks up the city name within country 1, keeping at most one match.
        VKRequest request = new VKRequest("database.getCities",
                VKParameters.from("country_id", 1, "q", city, "count", 1));

        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                try {
                    JSONObject json = response.json.getJSONObject("response");
                    JSONArray items = json.getJSONArray("items");

                    // Takes the first match only; an empty result throws and ends the search.
                    JSONObject match = items.getJSONObject(0);
                    cityId = match.getInt("id");

                    srchUsers();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    // A failed or empty lookup ends the search before any request, so the
                    // empty-result layout shows.
                    end();
                }
            }
        });
    }

    void srchUsers() {
        // now serves both the end-of-range check and the last-seen filter below.
        final Calendar now = Calendar.getInstance();
        // Example: today March 2024 and ageFrom 18 give yearTo 2006, so April 2006 or any month of
        // 2007 ends the search.
        if (c.get(Calendar.YEAR) == yearTo && c.get(Calendar.MONTH) > now.get(Calendar.MONTH)
                || c.get(Calendar.YEAR) > yearTo) {
            end();
            return;
        }

        VKParameters param = new VKParameters();
        param.put("q", name);
        param.put("sex", sex);
        param.put("birth_year", c.get(Calendar.YEAR));
        param.put("has_photo", 1);
        param.put("fields", "photo_max_orig, bdate, last_seen, city");
        param.put("status", status);
        param.put("count", 1000);

        if (cityId > 0) {
            param.put("country", 1);
            param.put("city", cityId);
        }

        // Calendar months are zero-based; birth_month is sent one-based.
        if (!srchByYear) param.put("birth_month", c.get(Calendar.MONTH) + 1);

        VKRequest request = VKApi.users().search(param);
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                try {
                    JSONObject json = response.json.getJSONObject("response");
                    JSONArray items = json.getJSONArray("items");

                    //empty list check
                    if (items.length() == 0) {
                        emptyCount++;
                        if(emptyCount >= 3 && !srchByYear) {
                            srchByYear = true;
                            srchUsers();
                            return;
                        }
                    }

                    for (int i = 0; i < items.length(); i++) {
                        JSONObject obj = items.getJSONObject(i);

                        User user = new User();

                        user.uid = obj.getLong("id");
                        // Each user keeps the searched birth month, which onDestroy saves as the
                        // resume point.
                        user.year = c.get(Calendar.YEAR);
                        user.month = c.get(Calendar.MONTH);

                        //last_seen filter
                        if (!obj.has("last_seen")) continue;
                        JSONObject lastSeen = obj.getJSONObject("last_seen");
                        final Calendar ls = Calendar.getInstance();
                        // last_seen time is in seconds; Calendar needs milliseconds.
                        ls.setTimeInMillis(lastSeen.getLong("time") * 1000);
                        // Users not seen in the last month, or hiding their last visit, are skipped.
                        ls.add(Calendar.MONTH, 1);

                        // Example: last seen 20 January, now 25 February; 20 February is earlier
                        // than now, so the user is skipped.
                        if (ls.getTimeInMillis() < now.getTimeInMillis()) continue;

                        //blacklist check
                        for (String id : rmIds.split(",")) {
                            // A match zeroes uid, which the check below treats as excluded.
                            if (!id.isEmpty() && Long.parseLong(id) == user.uid) user.uid = 0;
                        }

                        //favlist check
                        for (String id : favIds.split(",")) {
                            if (!id.isEmpty() && Long.parseLong(id) == user.uid) user.uid = 0;
                        }

                        if (user.uid != 0) {
                            user.name = obj.getString("first_name") + " " + obj.getString("last_name");

                            // setBdate uses c to fill in a missing or yearless birth date from the
                            // searched month.
                            user.setBdate(obj, c);
                            user.setAge(yearTo);

                            // setAge leaves age null when the computed age exceeds yearTo; that
                            // ends the whole search, dropping the rest of this response but
                            // keeping what was gathered.
                            if (user.age == null) {
                                end();
                                return;
                            }

                            if (obj.has("city")) user.city = obj.getJSONObject("city").getString("title");

                            user.photoUrl = obj.getString("photo_max_orig");

                            gathered.add(user);
                        }
                    }

                    // Fewer than 10 gathered users: wait a second and search the next month or
                    // year, keeping what was gathered so far.
                    if (gathered.size() < 10) {
                        // The chain of delayed requests goes on until a batch fills or the range
                        // check calls end.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (srchByYear) c.add(Calendar.YEAR, 1);
                                else c.add(Calendar.MONTH, 1);
                                srchUsers();
                            }
                        }, 1000);
                    }

                    else {
                        // A full batch moves into the list and the buffer starts empty again; no
                        // further request is made until the list is scrolled to the bottom.
                        users.addAll(gathered);
                        gathered = new ArrayList<>();

                        usersList.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);

                        adapter.notifyDataSetChanged();

                        // The resume scroll happens once: savedScrollVal is cleared when the saved
                        // uid appears; if that uid is not in this batch, the next batch is
                        // checked.
                        if (savedScrollVal == null) return;

                        String[] scroll = savedScrollVal.split("\\|");
                        for(int i = 0; i < users.size(); i++) {
                            if (users.get(i).uid == Long.parseLong(scroll[2])) {
                                usersList.scrollToPosition(i);
                                savedScrollVal = null;
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error only logs; isEnd stays false, so reaching the bottom of the
                    // list can start a new request.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Moves any partial batch into the list and stops paging; the empty-result layout shows only
     * when nothing was found at all.
     */
    void end() {
        users.addAll(gathered);
        gathered = new ArrayList<>();
        adapter.notifyDataSetChanged();
        progress.setVisibility(View.GONE);
        isEnd = true;
        if (users.isEmpty()) endLt.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts from the oldest birth month with month mode and the empty count reset; the menu
     * calls it with a null View, which is not used.
     */
    public void toTop(View view) {
        endLt.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        users.clear();
        adapter.notifyDataSetChanged();

        c = Calendar.getInstance();
        c.add(Calendar.YEAR, -ageTo-1);
        c.add(Calendar.MONTH, 1);
        isEnd = srchByYear = false;
        emptyCount = 0;

        srchUsers();
    }

    public void finishAct(View view) {
        finish();
    }

    /**
     * The stored count is reset to 1 after an ad, so an ad shows once every 15 openings: counts 1
     * to 14 show nothing, and 15 shows one again.
     */
    void showAd() {
        int shows = Utils.getShows(cx);
        if(shows % 15 == 0) {
            Appodeal.show(this, Appodeal.INTERSTITIAL);
            shows = 0;
        }
        Utils.setShows(cx, ++shows);
    }

}
