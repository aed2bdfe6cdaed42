// Stand-in for the styled toast library (not served): shows its text as a Toast whose view is a
// TextView in the text colour and background of the given style.
package com.b.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class c {

    private final Context context;
    private final String text;
    private final int duration, style;

    private c(Context context, String text, int duration, int style) {
        this.context = context;
        this.text = text;
        this.duration = duration;
        this.style = style;
    }

    public static c a(Context context, String text, int duration, int styleRes) {
        return new c(context, text, duration, styleRes);
    }

    @SuppressWarnings("deprecation")
    public void a() {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(32, 16, 32, 16);
        // The attributes must be in ascending order: textColor comes before background.
        TypedArray attrs = context.obtainStyledAttributes(style, new int[]{android.R.attr.textColor, android.R.attr.background});
        view.setTextColor(attrs.getColor(0, Color.WHITE));
        view.setBackgroundColor(attrs.getColor(1, Color.BLACK));
        attrs.recycle();
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }
}
