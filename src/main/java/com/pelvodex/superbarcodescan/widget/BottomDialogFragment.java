/*
 * Shows a dialog pinned to the bottom edge whose layout and behaviour come from an
 * OnBindViewListener: onCreateView inflates the listener's layout and passes it back for binding,
 * onStart gives the window full width and bottom gravity, and clicks routed to this fragment go to
 * the same listener. Opening and closing slide through SlideAnimationHelper, and the real dismiss
 * waits for the slide-out to end.
 */
package com.pelvodex.superbarcodescan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.pelvodex.superbarcodescan.utils.SlideAnimationHelper;

public class BottomDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Mirrors the value given to setCancelable, so one flag rules both back-key cancelling and the
     * touch dismissal in onOutsideTouch.
     */
    private boolean cancelOnOutsideTouch;
    private OnBindViewListener bindListener;
    private View contentView;

    private void checkBindListener() {
        // Rebuilt by the system (e.g. on rotation), the dialog has lost its listener: it closes.
        if (bindListener == null)
            dismissAllowingStateLoss();
    }

    /**
     * Called for every touch event the decor view's listener gets, down, move and up alike, so one
     * tap can call dismiss several times; the dismissing flag turns the later calls into no-ops.
     * Returning true consumes each event even when the dialog stays open.
     */
    private boolean onOutsideTouch(View v, MotionEvent event) {
        if (cancelOnOutsideTouch) {
            dismiss();
        }
        return true;
    }

    public static BottomDialogFragment newInstance(boolean cancelOutside, OnBindViewListener bindListener) {

        BottomDialogFragment fragment = new BottomDialogFragment();
        fragment.setOnBindViewListener(bindListener);
        fragment.setCancelable(cancelOutside);
        return fragment;
    }

    /**
     * Set while a slide-out is running.
     */
    private boolean dismissing = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        checkBindListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkBindListener();
    }

    public void setOnBindViewListener(OnBindViewListener bindViewListener) {
        this.bindListener = bindViewListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (bindListener == null)
            return null;
        // Inflated without attaching, since DialogFragment adds the returned view itself;
        // contentView is kept so dismiss can animate it out.
        contentView = inflater.inflate(bindListener.getLayoutRes(), container, false);
        bindListener.onBindView(this, contentView);
        SlideAnimationHelper.slideIn(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setOnTouchListener((v, event) -> {
                return onOutsideTouch(v, event);
            });
        }
    }

    @Override
    public void dismiss() {
        if(dismissing)return;
        dismissing = true;
        // The dialog stays on screen until onAnimationEnd; only then does the framework dismiss
        // run, after the flag is cleared so a later showing can be closed again.
        SlideAnimationHelper.slideOut(contentView, new SlideAnimationHelper.SlideAnimationCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                dismissing = false;
                BottomDialogFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (bindListener != null) {
            bindListener.onViewClick(v, this);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        cancelOnOutsideTouch = cancelable;
        super.setCancelable(cancelable);
    }

    public interface OnBindViewListener {
        int getLayoutRes();

        void onBindView(BottomDialogFragment dialog, View v);

        void onViewClick(View v, BottomDialogFragment dialog);
    }
}
