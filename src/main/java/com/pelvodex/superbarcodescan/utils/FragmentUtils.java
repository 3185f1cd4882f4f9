/*
 * Pushes fragments into the activity's R.id.screen container with slide animations and back-stack
 * entries, and finds them again by the tag given when they were added.
 */
package com.pelvodex.superbarcodescan.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvodex.superbarcodescan.R;

public abstract class FragmentUtils {
    public static void addFragment(AppCompatActivity activity, Fragment fragment, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The four arguments are enter, exit, popEnter and popExit, so slide-in plays for both
        // forward directions and slide-out for both back-stack pop directions.
        transaction.setCustomAnimations(R.anim.slide_in_right_noalpha, R.anim.slide_in_right_noalpha, R.anim.slide_out_left_noalpha, R.anim.slide_out_left_noalpha);
        transaction.addToBackStack("");
        // add, not replace, so the previous fragment stays beneath the new one and returns when
        // Back pops this transaction.
        transaction.add(R.id.screen, fragment, tag);
        // commit() runs asynchronously and throws IllegalStateException if called after the
        // activity has saved its state.
        transaction.commit();
    }

    public static Fragment findFragmentByTag(AppCompatActivity activity, String tag) {
        // Returns null when no fragment with this tag is currently added.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
