// Stand-in for the ad service's internal banner helper (not served); nothing is fetched. It
// holds the listener, the ad sizes and the unit id.
package com.google.android.gms.internal;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;

public class ato {

    private a_2 listener;
    private d_2[] sizes;
    private String unitId;

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(d_2[] sizes) {
        this.sizes = sizes;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public a_2 b() {
        return listener;
    }

    public d_2 c() {
        return sizes == null || sizes.length == 0 ? null : sizes[0];
    }

    public String e() {
        return unitId;
    }
}
