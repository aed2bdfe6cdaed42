// Stand-in for the banner alert library (not served): a small bar (icon, title, text) in the
// given background colour, laid over the top of the activity's window and taken away when its
// time (3 s unless set) is up.
package com.c.a;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b_2 {

    private final Activity activity;
    private String title, text;
    private int icon, backgroundColor;
    private long duration = 3000L;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    public b_2 a(int stringRes) {
        title = activity.getString(stringRes);
        return this;
    }

    public b_2 b(String text) {
        this.text = text;
        return this;
    }

    public b_2 c(int drawableRes) {
        icon = drawableRes;
        return this;
    }

    public b_2 b(int colorValue) {
        backgroundColor = colorValue;
        return this;
    }

    public b_2 a(long duration) {
        this.duration = duration;
        return this;
    }

    public void a() {
        final LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(24, 24, 24, 24);
        bar.setBackgroundColor(backgroundColor);
        ImageView iconView = new ImageView(activity);
        if (icon != 0) iconView.setImageResource(icon);
        bar.addView(iconView);

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(24, 0, 0, 0);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextColor(Color.WHITE);
        texts.addView(titleView);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        texts.addView(textView);
        bar.addView(texts);

        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(bar);
            }
        }, duration);
    }
}
