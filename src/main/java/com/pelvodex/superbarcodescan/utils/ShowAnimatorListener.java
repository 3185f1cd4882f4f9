/*
 * Passes an animator's start and end on to a SlideAnimationCallback when one is given.
 * slideInWithCallback attaches it to the show animation, and slideIn reaches it with a null
 * callback, so nothing is reported in that case.
 */
package com.pelvodex.superbarcodescan.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final SlideAnimationHelper.SlideAnimationCallback callback;

    ShowAnimatorListener(SlideAnimationHelper.SlideAnimationCallback animationCallback){
        this.callback = animationCallback;
    }

    /**
     * Animator also calls onAnimationEnd after a cancel, so the end is reported in that case as
     * well.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (callback != null) {
            callback.onAnimationStart();
        }
    }
}
