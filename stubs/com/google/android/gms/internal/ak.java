// Stand-in for the ad service's internal marker annotation (not served); nothing is fetched.
package com.google.android.gms.internal;

public @interface ak {
}
