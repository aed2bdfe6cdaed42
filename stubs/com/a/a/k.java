// Stand-in for the image loading library's request builder (not served): holds what to load and
// its options, and puts the resource (a resource id or a Drawable) into an ImageView.
package com.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class k<T> implements Cloneable {

    protected com.a.a.g.e b;
    private Object model;

    protected k(e_2 glide, l requestManager, Class<T> transcodeClass, Context context) {
        b = requestManager.options().a();
    }

    public k<T> a(Object model) {
        this.model = model;
        return this;
    }

    public k<T> a(Integer resId) {
        model = resId;
        return this;
    }

    public k<T> a(com.a.a.g.e options) {
        b.a(options);
        return this;
    }

    public com.a.a.g.e a() {
        return b;
    }

    // A copy of this builder with its own copy of the options. Object's clone is called through
    // super: subclasses route clone() back here.
    @SuppressWarnings("unchecked")
    public k<T> b() {
        try {
            k<T> copy = (k<T>) super.clone();
            copy.b = b.a();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    public void a(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else if (model instanceof Drawable) {
            view.setImageDrawable((Drawable) model);
        }
        if (b.scaleType() != null) {
            view.setScaleType(b.scaleType());
        }
    }
}
