/*
 * Inflates a single layout chosen by the caller, so one fragment class can show any of several
 * static pages.
 */
package com.norbelia.vkfinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SlideFragment extends Fragment {

    /**
     * The layout id goes into the arguments bundle, which is kept when the system recreates the
     * fragment, so onCreateView can read it again.
     */
    static Fragment newInstance(int layoutId) {

        final Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);

        final SlideFragment fragment = new SlideFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A missing argument yields 0.
        final int layoutId = getArguments().getInt("layoutId", 0);
        return inflater.inflate(layoutId, container, false);
    }
}
