package com.pelvodex.superbarcodescan.utils;

import androidx.appcompat.app.t;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.d2;

import com.pelvodex.superbarcodescan.R;

/**
 * Static fragment transaction helpers.
 */
public abstract class FragmentUtils {
    /**
     * Adds the fragment into R.id.screen with slide animations and puts it on the back stack under
     * an empty name, so back pops it.
     */
    public static void addFragment(t activity, Fragment fragment, String tag) {
        d2 transaction = activity.getSupportFragmentManager().l();
        transaction.s(R.anim.slide_in_right_noalpha, R.anim.slide_in_right_noalpha, R.anim.slide_out_left_noalpha, R.anim.slide_out_left_noalpha);
        transaction.h("");
        transaction.c(R.id.screen, fragment, tag);
        // Commits asynchronously; the fragment is not findable by tag until the transaction runs.
        transaction.i();
    }

    public static Fragment findFragmentByTag(t activity, String tag) {
        return activity.getSupportFragmentManager().h0(tag);
    }
}
