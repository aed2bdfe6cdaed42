package com.dorsadex.kuistebaknamabuahdansayur;

import com.a.a.e_2;

/**
 * Entry point for image requests bound to an activity.
 */
public final class ImageLoader {

    /**
     * Throws ClassCastException if the returned object is not an ImageRequestManager.
     */
    public static ImageRequestManager with(android.support.v4.app.i activity) {
        return (ImageRequestManager) e_2.a(activity);
    }
}
