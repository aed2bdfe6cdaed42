// Stand-in for the ad service's banner view (not served). Nothing is fetched: it is a plain grey
// bar with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private a_2 listener = new a_2();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        Log.d("Ads", "banner loaded with " + request);
    }
}
