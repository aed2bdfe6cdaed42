// Stand-in for the ad service's rewarded video ad (not served). Nothing is fetched: a load makes
// the ad ready at once; playing it runs the listener's callbacks in order and gives the reward.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.c_2;

public class b_2 {

    private c listener;
    private boolean ready = false;

    public b_2(Context context) {
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a(String unitId, c_2 request) {
        Log.d("Ads", "rewarded video " + unitId + " loaded with " + request);
        ready = true;
        if (listener != null) {
            listener.r_();
        }
    }

    public boolean a() {
        return ready;
    }

    public void b() {
        if (!ready) {
            return;
        }
        ready = false;
        if (listener != null) {
            listener.s_();
            listener.t_();
            listener.a(new a_2());
            listener.v_();
            listener.d();
        }
    }
}
