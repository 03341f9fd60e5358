/*
 * Checks both start paths of MainActivity. On a first start there are two slides and the tabs stay
 * hidden until the consent button is clicked; when the flag is already set, the tabs show at once.
 * assertTabs checks the tab titles, that a SrchFragment exists, and that both Appodeal ad types
 * report loaded. printTexts and the saved screenshot record what the first start shows.
 */
package com.norbelia.vkfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.Appodeal;
import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode lets the decor view draw real pixels into the bitmap saved as start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {

    /**
     * Also the README's start: prints the texts on screen and writes target/start.png.
     */
    @Test
    public void firstStart() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle(1);
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The size comes from the laid-out decor view; a width or height of 0 would make
        // createBitmap throw, so layout must have run first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.slides)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tabsLt).getVisibility());

        // The click is expected to save the consent flag and swap the slides for the tabs.
        activity.findViewById(R.id.gdprBtn).performClick();
        idle(1);
        assertTrue(Utils.isGDPRShown(activity));
        assertTabs(activity);
    }

    @Test
    public void laterStartShowsTabs() {
        MainActivity activity = tabs();
        assertEquals(View.GONE, activity.findViewById(R.id.slides).getVisibility());
        assertTabs(activity);
    }

    static void assertTabs(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Поиск", tabs.getTabAt(0).getText());
        assertEquals("Избранное", tabs.getTabAt(1).getText());
        assertNotNull(fragment(activity, SrchFragment.class));
        // Both types are checked because showTabs initialises Appodeal with NATIVE | INTERSTITIAL.
        assertTrue(Appodeal.isLoaded(Appodeal.NATIVE) && Appodeal.isLoaded(Appodeal.INTERSTITIAL));
    }

    static void printTexts(View view) {
        // Prints only shown TextViews, so text on the GONE layout is skipped, and walks every
        // ViewGroup child depth-first in order.
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
