// Stand-in for the ad service's interstitial ad (not served). Nothing is fetched: a load makes
// the ad ready at once; showing it only tells the listener it opened and then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class g {

    private String unitId;
    private a_2 listener = new a_2();
    private boolean ready = false;

    public g(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        Log.d("Ads", "interstitial " + unitId + " loaded with " + request);
        ready = true;
    }

    public boolean a() {
        return ready;
    }

    public void b() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.d("Ads", "interstitial " + unitId + " shown");
        listener.d();
        listener.c();
    }
}
