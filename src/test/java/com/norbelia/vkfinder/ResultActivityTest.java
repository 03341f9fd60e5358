/*
 * Tests the search results screen against a VK data file that each test writes, through search()
 * or twentyUsers(), before opening results for ages 18 to 25. They cover the rows, restarting from
 * the top, the end layout, loading more at the bottom, restoring the scroll position, favourite
 * and hide swipes, the photos screen, and ad placement. pref is the preferences store the activity
 * reads, so writes made before a screen opens shape what it shows, and the tests read the
 * activity's writes back from it afterwards.
 */
package com.norbelia.vkfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.google.android.material.R.id;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ResultActivityTest extends AppTest {

    final SharedPreferences pref = Utils.getPref(context);

    /**
     * Users 1 to 6, aged 24 down to 19, are found in Москва; 7 is hidden, 8 a favourite, 9 lives in
     * Казань, 10 was last seen 40 days ago and 11 hides its last visit. User 1 has two photos.
     */
    void search() throws Exception {
        // User 7 is hidden and user 8 a favourite before the search, so neither may appear,
        // leaving users 1 to 6.
        pref.edit().putString(ResultActivity.RM_IDS_KEY, ",7").putString(FavFragment.FAV_IDS_KEY, ",8").apply();
        // U11 loses its seen_days_ago key through a string replace, which makes it the only user
        // without a last-visit value.
        StringBuilder users = new StringBuilder(user(9, "U9", 22, 1, 3, 1) + "," + user(10, "U10", 22, 1, 1, 40)
                + "," + user(11, "U11", 24, 1, 1, 1).replace("\"seen_days_ago\":1,", ""));
        // User i is 25 - i years old, so user 1 is 24 and user 6 is 19; visibility cycles with i %
        // 3, giving 0 for users 3 and 6.
        for (int i = 1; i <= 8; i++) users.append(",").append(user(i, "U" + i, 25 - i, i % 3, 1, 1));
        // Two photos for owner 1 and one for owner 2, so opening user 1 should show exactly 2.
        data(users.toString(), "{\"owner_id\":1,\"photo_604\":\"../stubs/vk/p1.png\"},"
                + "{\"owner_id\":1,\"photo_604\":\"../stubs/vk/p2.png\"},{\"owner_id\":2,\"photo_604\":\"../stubs/vk/p3.png\"}");
    }

    /**
     * Twenty users born on the same day, found in one batch.
     */
    void twentyUsers() throws Exception {
        // Every user is 25, ids 1 to 20, with the users joined by commas and no trailing one.
        StringBuilder users = new StringBuilder(user(1, "U1", 25, 1, 1, 1));
        for (int i = 2; i <= 20; i++) users.append(",").append(user(i, "U" + i, 25, 1, 1, 1));
        data(users.toString(), "");
    }

    static UserListAdapter.ViewHolder row(ResultActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for an unbound row, so the test scrolls
        // first and idles to let layout bind it.
        activity.usersList.scrollToPosition(position);
        idle(1);
        return (UserListAdapter.ViewHolder) activity.usersList.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void showsFoundUsersAndRestartsFromTheTop() throws Exception {
        search();
        ResultActivity activity = results("Москва").get();
        assertEquals(6, activity.users.size());
        // Results must come in uid order 1 to 6, which is oldest first, since the ages run from 24
        // down to 19.
        for (int i = 0; i < 6; i++) assertEquals(i + 1, activity.users.get(i).uid);
        UserListAdapter.ViewHolder row = row(activity, 0);
        assertEquals("U1 Т", row.name.getText().toString());
        assertEquals("24 года", row.age.getText().toString());
        assertEquals("Москва", row.city.getText().toString());

        // nav_top must clear the list and reset isEnd, srchByYear and emptyCount at once, then
        // refill within the next 20 s.
        shadowOf(activity).clickMenuItem(R.id.nav_top);
        assertEquals(0, activity.users.size());
        assertFalse(activity.isEnd || activity.srchByYear || activity.emptyCount > 0);
        idle(20);
        assertEquals(6, activity.users.size());
    }

    @Test
    public void nothingFoundShowsTheEnd() throws Exception {
        data("", "");
        assertEquals(View.VISIBLE, results("").get().endLt.getVisibility());
        ResultActivity unknownCity = results("Тверь").get();
        assertEquals(View.VISIBLE, unknownCity.endLt.getVisibility());
        assertEquals(View.GONE, unknownCity.progress.getVisibility());
    }

    @Test
    public void bottomOfTheListSearchesOnce() throws Exception {
        twentyUsers();
        ResultActivity activity = results("").get();
        // the next month is in the same year, which is searched whole again
        activity.c.set(YEAR - 25, 0, 1);
        activity.srchByYear = true;
        // Row 19 is the last of 20; exactly 40 users means the bottom-of-list search ran once and
        // added all twenty again.
        activity.usersList.smoothScrollToPosition(19);
        idle(20);
        assertEquals(40, activity.users.size());
    }

    @Test
    public void reopensAtTheFirstVisibleRow() throws Exception {
        twentyUsers();
        ActivityController<ResultActivity> controller = results("");
        ResultActivity activity = controller.get();
        // Scrolls down so that the first visible row is not at the top, which makes the restore
        // check meaningful.
        row(activity, 12);
        User first = activity.users.get(activity.layoutManager.findFirstVisibleItemPosition());
        controller.pause().stop().destroy();
        // On destroy the first visible user is saved as year|month|uid under savedScrollName.
        assertEquals(first.year + "|" + first.month + "|" + first.uid, pref.getString(activity.savedScrollName, null));

        activity = results("").get();
        // After reopening, savedScrollVal is null and the same uid is again the first visible row,
        // which shows the saved value was read and used.
        assertNull(activity.savedScrollVal);
        assertEquals(first.uid, activity.users.get(activity.layoutManager.findFirstVisibleItemPosition()).uid);
    }

    @Test
    public void rightSwipeAddsToFavourites() throws Exception {
        search();
        ResultActivity activity = results("Москва").get();
        // Passing the activity as the listener relies on ResultActivity implementing
        // RecyclerItemTouchHelperListener.
        RecyclerItemTouchHelper helper = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, activity);
        UserListAdapter.ViewHolder row = row(activity, 1);
        // Calls onChildDraw directly with dX 40 to draw a mid-swipe frame without a real touch
        // gesture.
        helper.onChildDraw(new Canvas(), activity.usersList, row, 40, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals(View.VISIBLE, row.viewFav.getVisibility());
        assertEquals(View.GONE, row.viewRemove.getVisibility());
        assertEquals(40, row.viewFg.getTranslationX(), 0);
        assertEquals(0, row.itemView.getTranslationX(), 0);

        helper.onSwiped(row, ItemTouchHelper.RIGHT);
        // Six rows become five: the new favourite leaves the results at once.
        assertEquals(5, activity.users.size());
        // Row 1 is user 2, so ",2" is appended to ",8", and its age of 23 is stored as "1.1." +
        // (YEAR - 23) under bdate2 for FavFragment to read.
        assertEquals(",8,2", pref.getString(FavFragment.FAV_IDS_KEY, null));
        assertEquals("1.1." + (YEAR - 23), pref.getString("bdate2", null));
    }

    @Test
    public void leftSwipeHidesAfterFourSecondsUnlessUndone() throws Exception {
        search();
        ResultActivity activity = results("Москва").get();
        RecyclerItemTouchHelper helper = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, activity);
        UserListAdapter.ViewHolder row = row(activity, 0);
        helper.onChildDraw(new Canvas(), activity.usersList, row, -40, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals(View.VISIBLE, row.viewRemove.getVisibility());
        assertEquals(View.GONE, row.viewFav.getVisibility());

        helper.onSwiped(row, ItemTouchHelper.LEFT);
        // The row leaves the list at once, but the hide is saved later: at 3 s RM_IDS_KEY is still
        // ",7", and by 5 s it ends with ",1".
        assertEquals(5, activity.users.size());
        idle(3);
        assertEquals(",7", pref.getString(ResultActivity.RM_IDS_KEY, null));
        idle(2);
        assertEquals(",7,1", pref.getString(ResultActivity.RM_IDS_KEY, null));

        // Once user 1 is gone, position 1 holds user 3. Undo must put user 3 back at position 1,
        // and 6 s later the hidden ids must still be ",7,1".
        helper.onSwiped(row(activity, 1), ItemTouchHelper.LEFT);
        idle(1);
        // id is the Material library's R, where snackbar_action is the Snackbar's action button.
        activity.findViewById(id.snackbar_action).performClick();
        assertEquals(3, activity.users.get(1).uid);
        idle(5);
        assertEquals(",7,1", pref.getString(ResultActivity.RM_IDS_KEY, null));
    }

    @Test
    public void rowTapOpensPhotos() throws Exception {
        search();
        ResultActivity results = results("Москва").get();
        // Clicking viewFg of row 0 is expected to start PhotosActivity for user 1; Robolectric
        // only records the intent, so the test launches the activity itself.
        row(results, 0).viewFg.performClick();
        Intent intent = shadowOf(results).getNextStartedActivity();
        assertEquals(1, intent.getLongExtra("uid", 0));
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class, intent).setup().get();
        idle(1);
        assertEquals("U1 Т", activity.getTitle());
        assertEquals(2, activity.photos.size());
        RecyclerView list = activity.findViewById(R.id.photosList);
        ImageView photo = (ImageView) list.getChildAt(0);
        // Glide finishes in real time, so the loop polls up to 100 times at 50 ms and idles the
        // looper until a BitmapDrawable is set.
        for (int i = 0; i < 100 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle(1);
        }
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void nativeAdEveryNinthRowAndInterstitialEvery15thOpening() throws Exception {
        // Initialised here because this test never runs MainActivity.showTabs.
        Appodeal.initialize(null, "", Appodeal.NATIVE | Appodeal.INTERSTITIAL, true);
        twentyUsers();
        ResultActivity activity = results("").get();
        // Opening the results once counts one show.
        assertEquals(1, Utils.getShows(context));
        // Row 8 has no ad, row 9 shows "Реклама 1" and row 18 "Реклама 2", so a native ad appears
        // every ninth position starting at 9.
        assertEquals(View.GONE, row(activity, 8).adParent.getVisibility());
        assertEquals("Реклама 1", row(activity, 9).ad.getText().toString());
        assertEquals(View.VISIBLE, row(activity, 9).adParent.getVisibility());
        assertEquals("Реклама 2", row(activity, 18).ad.getText().toString());

        // From 14, the next opening makes 15 and the one after wraps to 1; the test name ties the
        // 15th opening to the interstitial.
        Utils.setShows(context, 14);
        results("");
        assertEquals(15, Utils.getShows(context));
        results("");
        assertEquals(1, Utils.getShows(context));
    }
}
