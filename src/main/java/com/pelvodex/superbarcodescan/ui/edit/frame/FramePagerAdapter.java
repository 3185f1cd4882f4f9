/*
 * Feeds a ViewPager the given fragments, one page each in list order, and returns no page title
 * for any page.
 */
package com.pelvodex.superbarcodescan.ui.edit.frame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FramePagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public FramePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so changing it later changes the count and the pages
        // reported.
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

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
