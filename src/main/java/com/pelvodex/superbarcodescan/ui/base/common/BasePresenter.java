package com.pelvodex.superbarcodescan.ui.base.common;

import android.content.Context;

/**
 * Holds one view at a time; getView returns null after detachView or before attachView.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;


    /**
     * The context is accepted but not kept.
     */
    public BasePresenter(Context context) {

    }

    /**
     * Attach the view
     *
     * @param view instance extends MvpView
     */
    public void attachView(V view) {
        this.view = view;
    }


    @Override
    public void detachView() {
        view = null;
    }

    /**
     * @return current Attach view
     */
    public V getView() {
        return view;
    }
}
