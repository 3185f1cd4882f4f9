package com.pelvodex.superbarcodescan.utils;

import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.z.g;
import com.pelvodex.superbarcodescan.R;

/**
 * Load image from resource or url.
 */
public abstract class GlideImageLoader {

    /**
     * Null views are skipped and returned unchanged; the request is tied to the view's context
     * lifecycle.
     */
    public static ImageView loadImageByResource(final ImageView imageView, int resourceId) {
        if (imageView != null) {
            // Load image using Glide
            d_2.t(imageView.getContext())
                    .r(resourceId)
                    .A0(imageView);
        }
        return imageView;
    }


    public static ImageView loadImageByUrl(final ImageView imageView, final String url) {
        if (imageView != null) {
            // Load image using Glide
            d_2.t(imageView.getContext())
                    .t(url)
                    .A0(imageView);
        }
        return imageView;
    }

    /**
     * Preset options with placeholders and disk caching; unused by the methods shown.
     */
    private static g requestOptions = g.r0(R.drawable.ic_avatar)
            .m(com.bumptech.glide.load.engine.a0.c)
            .g();
    private static g requestOptionsProduct = g.r0(R.drawable.ic_pictures)
            .m(com.bumptech.glide.load.engine.a0.c);
    private static g requestOptionsProductThumb = g.r0(R.drawable.ic_pictures)
            .m(com.bumptech.glide.load.engine.a0.c)
            .g();
    private static g requestAvatarCached = g.r0(R.drawable.ic_avatar)
            .m(com.bumptech.glide.load.engine.a0.c)
            .g();
}
