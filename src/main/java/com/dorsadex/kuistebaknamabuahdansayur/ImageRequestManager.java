/*
 * Extends l and routes its single-letter entry points to typed methods: a(Class) goes to asType,
 * a(Integer) to loadDrawable, f() to asBitmap and g() to asDrawable. All but asType call the super
 * method and cast its result; asType builds the ImageRequestBuilder itself.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.m;
import com.a.a.e_2;
import com.a.a.k;
import com.a.a.l;

/**
 * Request manager that hands out {@link ImageRequestBuilder}s and keeps its options
 * as {@link ImageRequestOptions}.
 */
public class ImageRequestManager extends l{

    public ImageRequestManager(e_2 glide, com.a.a.d.h lifecycle,
                        m requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public k a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public k a(Integer resId) {
        return loadDrawable(resId);
    }

    @Override
    protected void a(com.a.a.g.e options) {
        // Options that are not yet an ImageRequestOptions are applied onto a new one first, so
        // super always receives that type.
        if (options instanceof ImageRequestOptions) {
            super.a(options);
        } else {
            super.a(new ImageRequestOptions().apply(options));
        }
    }

    public ImageRequestBuilder<Drawable> loadDrawable(Integer resId) {
        return (ImageRequestBuilder<Drawable>) super.a(resId);
    }

    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Inherited fields a and b supply the builder's first and fourth constructor arguments,
        // with this manager as the second.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public k f() {
        return asBitmap();
    }

    @Override
    public k g() {
        return asDrawable();
    }

    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.f();
    }

    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.g();
    }
}
