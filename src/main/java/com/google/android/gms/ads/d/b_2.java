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
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != 8) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Offsets are half the leftover space in each axis; a 320-wide container with a
            // 300-wide child starts the child at x 10.
            i = ((i3 - i) - measuredWidth) / 2;
            i2 = ((i4 - i2) - measuredHeight) / 2;
            childAt.layout(i, i2, measuredWidth + i, measuredHeight + i2);
        }
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        int i3;
        int i4 = 0;
        View childAt = getChildAt(0);
        // With no child, or only a gone one, the size comes from the ad size; if that cannot be
        // read, the desired size is zero before minimums apply.
        if (childAt == null || childAt.getVisibility() == 8) {
            d_2 adSize;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                kk.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                int b = adSize.b(context);
                i3 = b;
                i4 = adSize.a(context);
            } else {
                i3 = 0;
            }
        } else {
            measureChild(childAt, i, i2);
            i3 = childAt.getMeasuredWidth();
            i4 = childAt.getMeasuredHeight();
        }
        i3 = Math.max(i3, getSuggestedMinimumWidth());
        i4 = Math.max(i4, getSuggestedMinimumHeight());
        // resolveSize lets an exact or at-most limit from the parent override the desired size.
        setMeasuredDimension(View.resolveSize(i3, i), View.resolveSize(i4, i2));
    }

    public final void setAdListener(com.google.android.gms.ads.a_2 adListener) {
        this.a.a(adListener);
    }

    public final void setAdSize(d_2 adSize) {
        this.a.a(new d_2[]{adSize});
    }

    public final void setAdUnitId(String str) {
        this.a.a(str);
    }

    protected b_2() {
        super(null);
    }
}
