/*
 * Slides a view along the vertical axis by animating translationY between 0 and the view's own
 * height, downward to hide it and back up to show it. Each animation passes its start and end to
 * an optional callback through the listener classes.
 */
package com.pelvodex.superbarcodescan.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public abstract class SlideAnimationHelper implements android.view.animation.Interpolator{

    public interface SlideAnimationCallback {
        void onAnimationStart();
        void onAnimationEnd();
    }

    public static void slideOut(View view, SlideAnimationCallback callback) {
        // The height is read when the animation is built, so a view that hasn't been laid out yet
        // has height 0 and doesn't move. Visibility is left as it is, so the hidden view stays
        // VISIBLE, only shifted down.
        ObjectAnimator hiddenAnim = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        hiddenAnim.addListener(new HideAnimatorListener(callback));
        hiddenAnim.start();
    }


    public static void slideIn(View view) {
        slideInWithCallback(view, null);
    }

    public static void slideInWithCallback(View view, SlideAnimationCallback animationCallback) {
        // The view is made visible first so the upward move can be seen, starting one full height
        // below its resting place.
        if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        showAnim.addListener(new ShowAnimatorListener(animationCallback));
        showAnim.start();
    }
}
