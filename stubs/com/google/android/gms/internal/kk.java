// Stand-in for the ad service's internal logger (not served); nothing is fetched, it only logs.
package com.google.android.gms.internal;

import android.util.Log;

public class kk {

    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
