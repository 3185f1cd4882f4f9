/*
 * A LinearLayoutManager subclass that adds no behavior of its own and only passes the
 * four-argument XML constructor through to its parent.
 */
package com.pelvodex.superbarcodescan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
