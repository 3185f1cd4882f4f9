/*
 * Contract for presenters bound to a view type; detachView releases it.
 */
package com.pelvodex.superbarcodescan.ui.base.common;

public interface MvpPresenter<V extends MvpView> {
    void detachView();
}
