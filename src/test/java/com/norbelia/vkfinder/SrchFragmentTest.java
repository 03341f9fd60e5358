/*
 * Checks the search fragment against values stored in preferences and against its search button.
 * The button starts a VK sign-in when no "token" is stored, and starts ResultActivity with the
 * search filters as extras once a token is present. Empty age fields give the ages 18 and 25. A
 * reversed age range is swapped in the intent, in the fields and in preferences.
 */
package com.norbelia.vkfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SrchFragmentTest extends AppTest {

    @Test
    public void storedFieldsComeBack() {
        // The values are stored before the fragment is created, so they are expected to appear
        // when it is created. The ints 2 and 6 are asserted as spinner positions, so each stored
        // int is used directly as a position.
        Utils.getPref(context).edit().putString("city", "Казань").putString("ageFrom", "20")
                .putString("ageTo", "22").putInt("sex", 2).putInt("status", 6).putString("name", "Анна").apply();
        SrchFragment srch = fragment(tabs(), SrchFragment.class);
        assertEquals("Казань", srch.cityEd.getText().toString());
        assertEquals("20", srch.ageFromEd.getText().toString());
        assertEquals("22", srch.ageToEd.getText().toString());
        assertEquals("Анна", srch.nameEd.getText().toString());
        assertEquals(2, srch.sexSpin.getSelectedItemPosition());
        assertEquals(6, srch.statusSpin.getSelectedItemPosition());
    }

    @Test
    public void signsInFirstThenSearchesWithDefaultAges() {
        MainActivity activity = tabs();
        ShadowActivity shadow = shadowOf(activity);
        SrchFragment srch = fragment(activity, SrchFragment.class);
        SharedPreferences pref = Utils.getPref(context);
        srch.cityEd.setText("Москва");

        srch.srchBtn.performClick();
        Intent login = shadow.getNextStartedActivity();
        assertEquals(VKSdk.ACTION_LOGIN, login.getAction());
        // A cancelled sign-in must start no other activity and must leave no "token" in
        // preferences.
        shadow.receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertNull(pref.getString("token", null));

        // This click starts the sign-in again, and its intent is read and answered with RESULT_OK
        // carrying "token1".
        srch.srchBtn.performClick();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(VKAccessToken.ACCESS_TOKEN, "token1"));
        assertEquals("token1", pref.getString("token", null));
        Intent search = shadow.getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), search.getComponent().getClassName());
        // The age fields were left empty, yet the intent carries 18 and 25, and the lower field is
        // filled with "18".
        assertEquals(18, search.getIntExtra("ageFrom", 0));
        assertEquals(25, search.getIntExtra("ageTo", 0));
        assertEquals("Москва", search.getStringExtra("city"));
        assertEquals("18", srch.ageFromEd.getText().toString());
    }

    @Test
    public void reversedRangeIsSwapped() {
        // With a token already stored, the click goes straight to the search and no sign-in is
        // started.
        Utils.getPref(context).edit().putString("token", "token1").apply();
        MainActivity activity = tabs();
        SrchFragment srch = fragment(activity, SrchFragment.class);
        srch.ageFromEd.setText("30");
        srch.ageToEd.setText("20");
        srch.srchBtn.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(20, search.getIntExtra("ageFrom", 0));
        assertEquals(30, search.getIntExtra("ageTo", 0));
        assertEquals("20", srch.ageFromEd.getText().toString());
        assertEquals("30", srch.ageToEd.getText().toString());
        // The swapped upper bound is saved too, not only shown in the field.
        assertEquals("30", Utils.getPref(context).getString("ageTo", null));
    }
}
