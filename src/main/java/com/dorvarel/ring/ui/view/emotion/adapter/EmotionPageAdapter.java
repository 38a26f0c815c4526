/*
 * Serves pages from a list of ready-made fragments: page i is list item i, and the count is the
 * list size. FragmentPagerAdapter keeps the fragments it has created in the FragmentManager.
 */
package com.dorvarel.ring.ui.view.emotion.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per emoji set, each a fragment of the set's grids.
 */
public class EmotionPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public EmotionPageAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
