/*
 * ViewGroup that holds at most one displayed child and centres it. The ad listener, ad size and ad
 * unit id accessors all pass straight through to the field a. When no child is visible,
 * measurement falls back to the pixel size reported by the ad size.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.internal.ak;
import com.google.android.gms.internal.ato;
import com.google.android.gms.internal.kk;

@ak
public final class b_2 extends ViewGroup {
    private ato a;

    public final com.google.android.gms.ads.a_2 getAdListener() {
        return this.a.b();
    }

    public final d_2 getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    // Centers the single child view inside this container
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // The left and top parameters are reused as the child's offsets inside this view; for
            // example, width 300 with a 200-wide child gives left 50.
            left = ((right - left) - measuredWidth) / 2;
            top = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(left, top, measuredWidth + left, measuredHeight + top);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height = 0;
        View childAt = getChildAt(0);
        // With no visible child, the size comes from the ad size; if it is missing, or fetching it
        // throws NullPointerException, both dimensions stay 0.
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            d_2 adSize;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                kk.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.b(context);
                height = adSize.a(context);
            } else {
                width = 0;
            }
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        // The result is raised to the suggested minimum, then resolveSize fits it to the parent's
        // measure spec constraints.
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(com.google.android.gms.ads.a_2 adListener) {
        this.a.a(adListener);
    }

    public final void setAdSize(d_2 adSize) {
        // Wraps the single size in a one-element array before passing it on.
        this.a.a(new d_2[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    protected b_2() {
        super(null);
    }
}
