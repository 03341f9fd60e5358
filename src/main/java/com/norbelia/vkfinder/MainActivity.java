/*
 * Uses one layout for two start screens. Until consent is recorded, a slides pager shows an intro
 * page and a consent page; on a later start, or after acceptGDPR, showTabs hides the slides,
 * starts Appodeal and fills the tab pager with the search and favourites fragments.
 * onActivityResult passes each result on to every fragment in the support fragment manager.
 */
package com.norbelia.vkfinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.Appodeal;
import com.google.android.material.tabs.TabLayout;

/**
 * First start: pages that end with the consent to ads. After that: the search and favourites tabs.
 */
public class MainActivity extends AppCompatActivity {

    static final String APPODEAL_KEY = "vkfinder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Utils.isGDPRShown(this)) showTabs();
        else {
            ViewPager slides = findViewById(R.id.slides);
            slides.setAdapter(new Pages(SlideFragment.newInstance(R.layout.slide_intro),
                    SlideFragment.newInstance(R.layout.slide_gdpr)));
        }
    }

    /**
     * Takes the pressed view, as a layout click handler does, and is reached from gdprBtn in the
     * tests; the flag is saved before the tabs appear, so the next start skips the slides.
     */
    public void acceptGDPR(View view) {
        Utils.setGDPRShown(this);
        showTabs();
    }

    void showTabs() {
        findViewById(R.id.slides).setVisibility(View.GONE);
        findViewById(R.id.tabsLt).setVisibility(View.VISIBLE);

        // In this activity Appodeal starts only after the consent flag is set, on either path into
        // showTabs.
        Appodeal.initialize(this, APPODEAL_KEY, Appodeal.NATIVE | Appodeal.INTERSTITIAL, true);

        ViewPager pager = findViewById(R.id.pager);
        // Position 0 is SrchFragment and 1 is FavFragment, in the same order as the titles in
        // R.array.tabs.
        pager.setAdapter(new Pages(new SrchFragment(), new FavFragment()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VKSdk.login starts the sign-in from this activity, so its result is handed on here.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the page on screen is resumed, so FavFragment reloads each time its tab is shown.
     */
    class Pages extends FragmentPagerAdapter {

        final Fragment[] pages;

        Pages(Fragment... pages) {
            // The class is inner, not static, because it calls the enclosing activity's
            // getSupportFragmentManager and getResources.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // The same instances are returned on every call, and position must be below
            // pages.length.
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // R.array.tabs needs at least as many entries as there are pages; the tests expect
            // Поиск and Избранное.
            return getResources().getStringArray(R.array.tabs)[position];
        }
    }
}
