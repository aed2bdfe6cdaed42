// Stand-in for the ad service's entry point (not served). Nothing is fetched: starting the
// service only logs it, and the rewarded video ad it gives is a local placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.b_2;

public class h {

    public static void a(Context context, String appId) {
        Log.i("Ads", "ad service started for app id " + appId);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }
}
