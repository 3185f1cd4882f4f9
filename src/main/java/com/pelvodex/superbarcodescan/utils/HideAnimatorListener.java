/*
 * Passes an animator's start and end on to a SlideAnimationCallback, and does nothing when the
 * callback is null. SlideAnimationHelper.slideOut attaches it to the hide animation.
 */
package com.pelvodex.superbarcodescan.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimatorListener extends AnimatorListenerAdapter{
    final SlideAnimationHelper.SlideAnimationCallback callback;

    HideAnimatorListener(SlideAnimationHelper.SlideAnimationCallback callback){
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (callback != null) {
            callback.onAnimationStart();
        }
    }

    /**
     * Animator also calls onAnimationEnd after a cancel, so the callback hears about the end in
     * that case too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
       if (callback != null) callback.onAnimationEnd();
    }
}
