package com.dorsadex.kuistebaknamabuahdansayur;

import android.support.v4.app.FragmentActivity;

import com.a.a.e_2;

/**
 * Entry point for image requests bound to an activity.
 */
public final class ImageLoader {

    /**
     * Throws ClassCastException if the returned object is not an ImageRequestManager.
     */
    public static ImageRequestManager with(FragmentActivity activity) {
        return (ImageRequestManager) e_2.a(activity);
    }
}
