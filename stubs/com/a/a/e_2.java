// Stand-in for the image loading library's entry point (not served): gives the request manager
// for an activity.
package com.a.a;

import com.dorsadex.kuistebaknamabuahdansayur.ImageRequestManager;

public class e_2 {

    // The library's code generated for the app's module (ImageAppModule) makes the app's own
    // ImageRequestManager; this stand-in builds that class the same way.
    public static l a(android.support.v4.app.FragmentActivity activity) {
        return new ImageRequestManager(new e_2(), new com.a.a.d.h(), new com.a.a.d.m(), activity);
    }
}
