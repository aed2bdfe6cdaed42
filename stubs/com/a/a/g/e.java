// Stand-in for the image loading library's request options (not served). Only the scale choice
// (centerCrop, fitCenter, centerInside) is recorded; the other options only return this.
package com.a.a.g;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class e implements Cloneable {

    private ImageView.ScaleType scaleType;

    // The scale choice recorded by f(), g() or h(); null when none was made.
    public ImageView.ScaleType scaleType() {
        return scaleType;
    }

    public e a(float value) {
        return this;
    }

    public e a(int width, int height) {
        return this;
    }

    public e a(com.a.a.c.d.a.j strategy) {
        return this;
    }

    public <T> e a(com.a.a.c.i<T> option, T value) {
        return this;
    }

    public e a(com.a.a.c.m<Bitmap> transformation) {
        return this;
    }

    // Applies the other options' scale choice onto these.
    public e a(e options) {
        if (options.scaleType != null) {
            scaleType = options.scaleType;
        }
        return this;
    }

    public e a(com.a.a.i_2 signature) {
        return this;
    }

    public e b(com.a.a.c.b.i strategy) {
        return this;
    }

    public e b(com.a.a.c.h format) {
        return this;
    }

    public e b(Class<?> resourceClass) {
        return this;
    }

    public e a(boolean flag) {
        return this;
    }

    public e b(boolean flag) {
        return this;
    }

    public e e() {
        return this;
    }

    public e d() {
        return this;
    }

    // centerCrop
    public e f() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    // fitCenter
    public e g() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    // centerInside
    public e h() {
        scaleType = ImageView.ScaleType.CENTER_INSIDE;
        return this;
    }

    public e i() {
        return this;
    }

    // A copy of these options. Object's clone is called through super, never this.clone():
    // subclasses route clone() back here.
    public e a() {
        try {
            return (e) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }
}
