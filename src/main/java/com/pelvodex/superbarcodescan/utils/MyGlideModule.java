/*
 * Extends AppGlideModule without overriding anything, so it adds no changes to Glide's default
 * registry or options.
 */
package com.pelvodex.superbarcodescan.utils;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideModule extends AppGlideModule {
}
