/*
 * Base class for fragments that pair with a presenter. onAttach keeps the host when it is a
 * BaseActivity, onCreate attaches the presenter, and onDestroy dismisses the host's dialogs and
 * detaches the presenter. Keyboard helpers hide the keyboard when the root view is touched and
 * show it when focus changes; on gaining focus they wait 600 ms before showing it. onResume
 * releases the shared ads when they are not allowed, as BaseActivity does.
 */
package com.pelvodex.superbarcodescan.ui.base.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.barcode.core.data.prefs.AppUsageTracker;

import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.ads.AdRegistry;
import com.pelvodex.superbarcodescan.ui.log.AppLog;
import com.pelvodex.superbarcodescan.utils.KeyboardUtils;

public abstract class BaseFragment<P extends MvpPresenter> extends Fragment implements MvpView {

    protected P presenter;
    private BaseActivity parentActivity;
    public Handler handler;

    protected abstract BasePresenter createPresenter();

    private void attachPresenter() {
        try {
            BasePresenter presenterObj = this.createPresenter();
            if (presenterObj != null) {
                presenterObj.attachView(this);
                presenter = (P) presenterObj;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, parentActivity stays null and onDestroy skips dismissing the
        // dialogs.
        if (context instanceof BaseActivity) {
            parentActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getActivity();
        // The fragment adds no options menu.
        setHasOptionsMenu(false);
        attachPresenter();
    }

    @Override
    public void onDestroy() {
        if (parentActivity != null) {
            parentActivity.dismissAlertDialog();
        }
        if (parentActivity != null) {
            parentActivity.dismissProgressDialog();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();

    }

    public void setupHideKeyboardOnTouch(View rootView) {
        // The listener returns true, so the root view takes every touch after hiding the keyboard.
        rootView.setOnTouchListener((v, event) -> onTouchHideKeyboard(rootView, v, event));
    }

    /**
     * Focus moves to v before the keyboard is hidden from it, and then from the activity. Any
     * exception is logged, not thrown.
     */
    public void hideKeyboard(View v) {
        try {
            if (v != null) {
                v.requestFocus();
                KeyboardUtils.hideKeyboardFromView(v);
            }
            KeyboardUtils.hideKeyboardFromActivity(getActivity());
        } catch (Exception ex) {
            AppLog.logException(ex);
        }
    }

    private boolean onTouchHideKeyboard(View rootView, View v, MotionEvent e) {
    
        hideKeyboard(rootView);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppUsageTracker.canShowAds()) {
            AdRegistry.releaseAll();
        }
    }

    public void setupToolbar(View rootView, String title) {
        // The title view must be the app's own TextView widget, or the cast throws
        // ClassCastException. A null or empty title leaves the text as it is.
        TextView tvToolbarTitle = (com.pelvodex.superbarcodescan.widget.TextView) rootView.findViewById(R.id.tv_toolbar_title);
        View imgToolbarLeftAction = rootView.findViewById(R.id.img_toolbar_left_action);
        if(tvToolbarTitle!=null&&!TextUtils.isEmpty(title)) {
            tvToolbarTitle.setText(title);
        }
        if (imgToolbarLeftAction != null) {
            imgToolbarLeftAction.setOnClickListener(v -> onBackClicked(v));
        }
    }

    private void onBackClicked(View v) {

        // getActivity is non-null only while the fragment is attached. The pop runs at once on the
        // host's manager.
        this.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * On losing focus, the keyboard is shown at once for rootView. On gaining focus, the same
     * steps are posted 600 ms later. The handler is made lazily on the calling thread's looper.
     */
    public void onFocusChanged(View rootView, boolean hasFocus) {
        if (!hasFocus) {
            try {
                if (rootView != null) {
                    rootView.requestFocus();
                    KeyboardUtils.toggleKeyboardWithView(rootView.getContext(), rootView);
                }
                KeyboardUtils.showKeyboard(this.getActivity());
            } catch (Exception ex) {
                AppLog.logException(ex);
            }
        } else {
            if (handler == null){
                handler = new Handler();
            }
            handler.postDelayed(() -> focusAndShowKeyboard(rootView), 600);
        }

    }

    private void focusAndShowKeyboard(View rootView){
        if (rootView != null) {
            rootView.requestFocus();
            KeyboardUtils.toggleKeyboardWithView(rootView.getContext(), rootView);
        }
        KeyboardUtils.showKeyboard(this.getActivity());
    }

}
