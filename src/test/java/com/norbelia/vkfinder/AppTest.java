package com.norbelia.vkfinder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric on a VK data file that the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Read once per class load; user() and the tests derive birth years from it.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    final Context context = RuntimeEnvironment.getApplication();

    /**
     * A user of the VK data file, born on 1 January (so the age is whole years) in YEAR - age.
     */
    static String user(int id, String name, int age, int visibility, int city, int seenDaysAgo) {
        // The photo cycles through p1 to p4 by id % 4 + 1: id 1 gets p2, id 4 gets p1.
        return String.format("{\"id\":%d,\"first_name\":\"%s\",\"last_name\":\"Т\",\"sex\":1,\"bdate\":\"1.1.%d\","
                        + "\"bdate_visibility\":%d,\"city\":%d,\"seen_days_ago\":%d,\"photo\":\"../stubs/vk/p%d.png\"}",
                id, name, YEAR - age, visibility, city, seenDaysAgo, id % 4 + 1);
    }

    /**
     * Writes the VK data file, with Москва as city 1 and Казань as 3.
     */
    void data(String users, String photos) throws Exception {
        // The path reaches the app through the vk.data property. dropData clears it after each
        // test, so the next test never sees this file.
        File file = new File("target/vk-test.json");
        Files.write(file.toPath(), ("{\"cities\":[{\"id\":1,\"title\":\"Москва\"},{\"id\":3,\"title\":\"Казань\"}],"
                + "\"users\":[" + users + "],\"photos\":[" + photos + "]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("vk.data", file.getPath());
    }

    @After
    public void dropData() {
        System.clearProperty("vk.data");
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A later start: straight to the tabs.
     */
    MainActivity tabs() {
        // Set before the activity starts, so onCreate goes straight to showTabs.
        Utils.setGDPRShown(context);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // One second of looper time lets the work posted during setup run.
        idle(1);
        return activity;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        // null when no fragment of that type is attached yet.
        return null;
    }

    /**
     * Opens the results of an 18 to 25 search, which end within 20 s once whole years are searched.
     */
    static ActivityController<ResultActivity> results(String city) {
        Intent intent = new Intent().putExtra("ageFrom", 18).putExtra("ageTo", 25).putExtra("city", city)
                .putExtra("name", "");
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        // Looper time, not real time.
        idle(20);
        return controller;
    }
}
