package com.pelvodex.superbarcodescan.ui.edit.frame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a2;
import androidx.fragment.app.f1;

import java.util.List;

/**
 * Pager that holds one fragment per frame category, in list order.
 */
public class FramePagerAdapter extends a2 {

    List<Fragment> fragments;

    public FramePagerAdapter(f1 fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so clearing it elsewhere changes the page count.
        this.fragments = fragments;
    }

    @Override
    public Fragment p(int position) {
        return fragments.get(position);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence e(int position) {
        // No titles are given, because the tabs get custom icon views.
        return null;
    }
}
