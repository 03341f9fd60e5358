/*
 * Checks that FavFragment rebuilds its list on every resume. It starts empty when there are no
 * ids; once ",1,2" and a birth date for user 2 are stored, leaving the tab and coming back loads
 * both users with their names and ages.
 */
package com.norbelia.vkfinder;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

public class FavFragmentTest extends AppTest {

    @Test
    public void listsTheFavouritesEachTimeItIsShown() throws Exception {
        data(user(1, "U1", 23, 1, 1, 1) + "," + user(2, "U2", 21, 0, 1, 1) + "," + user(3, "U3", 20, 1, 1, 1), "");
        MainActivity activity = tabs();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        idle(1);
        FavFragment fav = fragment(activity, FavFragment.class);
        assertEquals(0, fav.users.size());

        // bdate2 supplies user 2's date from preferences, which FavFragment prefers over VK's,
        // giving "21 год".
        Utils.getPref(context).edit().putString(FavFragment.FAV_IDS_KEY, ",1,2")
                .putString("bdate2", "1.1." + (YEAR - 21)).apply();
        pager.setCurrentItem(0);
        // Moving away from tab 1 and back makes the pager resume FavFragment again, and the resume
        // is what reloads.
        pager.setCurrentItem(1);
        idle(1);
        assertEquals(2, fav.users.size());
        assertEquals("U1 Т", fav.users.get(0).name);
        assertEquals("23 года", fav.users.get(0).age);
        assertEquals("21 год", fav.users.get(1).age);
    }
}
