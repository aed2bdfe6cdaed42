/*
 * Extends k and re-exposes its single-letter methods under descriptive names that return
 * ImageRequestBuilder, so chained calls keep this type. Each override forwards to its named
 * method, and the named method calls the same super method and casts the result, which throws
 * ClassCastException if super returns another type. ensureOptionsCloned leaves field b holding an
 * ImageRequestOptions with dontTransform applied, wrapping b in a fresh one when a() is not
 * already that type, and returns this builder.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Context;

import com.a.a.e_2;
import com.a.a.k;
import com.a.a.l;

public class ImageRequestBuilder <TranscodeType> extends k<TranscodeType> implements Cloneable {
    /**
     * Package-private; ImageRequestManager.asType creates these.
     */
    ImageRequestBuilder(
            e_2 glide,
            l requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public k a(com.a.a.g.e options) {
        return applyOptions(options);
    }

    @Override
    public k a(Integer resId) {
        return loadResource(resId);
    }

    @Override
    public k a(Object model) {
        return loadObject(model);
    }

    @Override
    public k b() {
        return copy();
    }

    public ImageRequestBuilder<TranscodeType> applyOptions(com.a.a.g.e options) {
        return (ImageRequestBuilder<TranscodeType>) super.a(options);
    }

    public ImageRequestBuilder<TranscodeType> loadResource(Integer resId) {
        return (ImageRequestBuilder<TranscodeType>) super.a(resId);
    }

    public ImageRequestBuilder<TranscodeType> loadObject(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.a(model);
    }

    public ImageRequestBuilder<TranscodeType> ensureOptionsCloned() {
        if (a() instanceof ImageRequestOptions) {
            b = ((ImageRequestOptions) a()).dontTransform();
        } else {
            b =
                    new ImageRequestOptions()
                            .apply(b)
                            .dontTransform();
        }
        return this;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public ImageRequestBuilder<TranscodeType> copy() {
        // The named methods must call super rather than the overrides, or each pair would call
        // itself in a loop.
        return (ImageRequestBuilder<TranscodeType>) super.b();
    }
}
