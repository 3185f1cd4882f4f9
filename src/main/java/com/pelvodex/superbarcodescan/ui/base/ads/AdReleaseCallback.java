/*
 * Hook that AdRegistry.releaseAll runs after every ad manager is released.
 */
package com.pelvodex.superbarcodescan.ui.base.ads;

public abstract class AdReleaseCallback implements AdUnitIds {
    public abstract void onRelease();
}
