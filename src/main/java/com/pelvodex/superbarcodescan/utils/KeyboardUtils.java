/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager. Hiding needs a window
 * token, taken from a given view or from the activity's focused view, with a fresh View used when
 * nothing has focus. Showing works the same way but also makes that fresh View focusable and
 * requests focus for it. hideKeyboard logs any failure and the toggle methods ignore theirs, while
 * the rest let exceptions reach the caller.
 */
package com.pelvodex.superbarcodescan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.Utils;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

public abstract class KeyboardUtils {

    public static void hideKeyboard(final Context context, final View view) {
        try {
            final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides only when the keyboard reports it is accepting text and a view is given; flag
            // 0 hides it however it was opened.
            if (inputManager.isAcceptingText() && view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            AppLog.logWarning("Error when close keyboard");
        }
    }

    public static void toggleKeyboard(final Context context) {
        try {
            final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (final Exception e) {
        }
    }

    public static void hideKeyboardFromActivity(Activity context) {
        final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }
        View focusView = context.getCurrentFocus();
        if (focusView == null) {
            // When nothing has focus, a fresh View stands in so getWindowToken() has an object to
            // call.
            focusView = new View(context);
        }
        inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }
    public static void hideKeyboardFromView(View view) {
        // Uses the application context from Utils.getApp(), so no Activity is needed; view must
        // not be null.
        final InputMethodManager inputManager = (InputMethodManager) Utils.getApp().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboardWithView(final Context context, View editText) {
        try {
            final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (final Exception e) {
        }
    }
    public static void showKeyboard(Activity context) {
        final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }
        View focusView = context.getCurrentFocus();
        if (focusView == null) {
            focusView = new View(context);
            focusView.setFocusable(true);
            focusView.setFocusableInTouchMode(true);
            focusView.requestFocus();
        }
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, unlike SHOW_IMPLICIT.
        inputManager.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
    }
}
