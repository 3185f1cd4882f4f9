package com.pelvodex.superbarcodescan.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.m;
import com.bumptech.glide.load.p;
import com.bumptech.glide.load.resource.bitmap.t;
import com.bumptech.glide.n;
import com.bumptech.glide.z.a_2;
import com.bumptech.glide.z.g;

/**
 * Typed wrapper over the base options; every override only narrows the return type so chained
 * calls keep GlideOptions.
 */
public final class GlideOptions extends g implements Cloneable {

    public GlideOptions() {
    }

    @NonNull
    @Override
    public GlideOptions m(@NonNull com.bumptech.glide.load.engine.a0 diskCacheStrategy) {
        return (GlideOptions) super.m(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideOptions n(@NonNull t downsampleStrategy) {
        return (GlideOptions) super.n(downsampleStrategy);
    }

    @NonNull
    @Override
    public GlideOptions o(int resourceId) {
        return (GlideOptions) super.o(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions p() {
        return (GlideOptions) super.p();
    }

    /**
     * Returns this rather than casting the super result, since the base call mutates in place.
     */
    @NonNull
    @Override
    public GlideOptions T() {
        super.T();
        return this;
    }

    @NonNull
    @Override
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @NonNull
    @Override
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @NonNull
    @Override
    public GlideOptions W() {
        return (GlideOptions) super.W();
    }

    @NonNull
    @Override
    public GlideOptions Z(int width, int height) {
        return (GlideOptions) super.Z(width, height);
    }

    @NonNull
    @Override
    public GlideOptions a0(int width) {
        return (GlideOptions) super.a0(width);
    }

    @NonNull
    @Override
    public GlideOptions b0(@NonNull n priority) {
        return (GlideOptions) super.b0(priority);
    }

    @NonNull
    @Override
    public <Y> GlideOptions g0(@NonNull p<Y> option, @NonNull Y value) {
        return (GlideOptions) super.g0(option, value);
    }

    @NonNull
    @Override
    public GlideOptions h0(@NonNull m key) {
        return (GlideOptions) super.h0(key);
    }

    @NonNull
    @Override
    public GlideOptions i0(float v) {
        return (GlideOptions) super.i0(v);
    }

    @NonNull
    @Override
    public GlideOptions j0(boolean skip) {
        return (GlideOptions) super.j0(skip);
    }

    @NonNull
    @Override
    public GlideOptions k0(@NonNull com.bumptech.glide.load.u<Bitmap> transformation) {
        return (GlideOptions) super.k0(transformation);
    }

    @NonNull
    @Override
    public GlideOptions o0(boolean flag) {
        return (GlideOptions) super.o0(flag);
    }

    /**
     * Merges other into these options; later settings win as the base merge defines.
     */
    @NonNull
    @Override
    public GlideOptions b(@NonNull a_2<?> other) {
        return (GlideOptions) super.b(other);
    }

    @NonNull
    @Override
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @NonNull
    @Override
    public GlideOptions e() {
        return (GlideOptions) super.e();
    }

    @NonNull
    @Override
    public GlideOptions g() {
        return (GlideOptions) super.g();
    }

    /**
     * Clone must stay a GlideOptions so the request manager does not rewrap it.
     */
    @NonNull
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @NonNull
    @Override
    public GlideOptions l(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.l(resourceClass);
    }
}
