/*
 * Base type for observers that receive one LifecycleEvent at a time through onEvent.
 */
package com.pelvodex.superbarcodescan.ui.base.common.lifecycle;

public abstract class LifecycleObserver {
    public abstract void onEvent(LifecycleEvent eventName);
}
