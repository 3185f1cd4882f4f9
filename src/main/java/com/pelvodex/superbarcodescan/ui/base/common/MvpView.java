/*
 * Marker type for views that presenters attach to; declares no methods.
 */
package com.pelvodex.superbarcodescan.ui.base.common;

public interface MvpView {

}
