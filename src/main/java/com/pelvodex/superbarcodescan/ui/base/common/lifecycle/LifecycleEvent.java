/*
 * Lists the six lifecycle stages an event can name, from creation to destruction.
 */
package com.pelvodex.superbarcodescan.ui.base.common.lifecycle;

public enum  LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
