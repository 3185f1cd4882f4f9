package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.d_2;
import com.bumptech.glide.s;
import com.bumptech.glide.w.n;
import com.bumptech.glide.z.g;

/**
 * Request manager that hands out GlideRequestBuilder instances so app code gets the typed API.
 */
public class GlideRequestManager extends s {
    public GlideRequestManager(d_2 glide, n lifecycle, com.bumptech.glide.w.u treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> c(@NonNull Class<ResourceType> resourceClass) {
        // Every typed load path funnels through here, so the casts in the other overrides hold.
        return new GlideRequestBuilder<ResourceType>(j, this, resourceClass, k);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Bitmap> g() {
        return (GlideRequestBuilder<Bitmap>) super.g();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> m() {
        return (GlideRequestBuilder<Drawable>) super.m();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> r(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.r(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> s(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.s(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> t(@Nullable String model) {
        return (GlideRequestBuilder<Drawable>) super.t(model);
    }

    /**
     * Stores the given options, wrapping them in {@link GlideOptions} when they are of another type.
     *
     * @param requestOptions The options to apply.
     */
    @Override
    protected void y(@NonNull g requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.y(requestOptions);
        } else {
            super.y(
                    new GlideOptions()
                            .b(requestOptions));
        }
    }
}
