// Stand-in for the image loading library's request manager (not served): hands out request
// builders that start from the options it keeps.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class l {

    protected final e_2 a;
    protected final Context b;
    private com.a.a.g.e options;

    public l(e_2 glide, com.a.a.d.h lifecycle, com.a.a.d.m requestManagerTreeNode, Context context) {
        a = glide;
        b = context;
    }

    public <T> k<T> a(Class<T> resourceClass) {
        return new k<>(a, this, resourceClass, b);
    }

    public k<Bitmap> f() {
        return a(Bitmap.class);
    }

    public k<Drawable> g() {
        return a(Drawable.class);
    }

    public k<Drawable> a(Integer resId) {
        return g().a(resId);
    }

    protected void a(com.a.a.g.e options) {
        this.options = options;
    }

    // The options that new builders start from: a fresh options object when none was set.
    com.a.a.g.e options() {
        if (options == null) {
            return new com.a.a.g.e();
        }
        return options;
    }
}
