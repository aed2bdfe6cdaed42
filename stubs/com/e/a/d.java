// Stand-in for the dialog library's standard dialog (not served): the shared dialog with a
// positive, a negative and a neutral button, each shown only when it has a text. Positive and
// negative close the dialog; the neutral one closes it only when its flag says so.
package com.e.a;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class d extends a<d> {

    private String positiveText, negativeText, neutralText;
    private View.OnClickListener positiveListener, negativeListener, neutralListener;
    private int positiveColor, negativeColor, neutralColor;
    private boolean neutralCloses = true;

    public d(Context context, int theme) {
        super(context, theme);
    }

    public d a(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public d m(int colorRes) {
        positiveColor = colorRes;
        return this;
    }

    public d b(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public d n(int colorRes) {
        negativeColor = colorRes;
        return this;
    }

    public d a(String text) {
        neutralText = text;
        return this;
    }

    public d o(int colorRes) {
        neutralColor = colorRes;
        return this;
    }

    public d a(boolean closes, View.OnClickListener listener) {
        neutralCloses = closes;
        neutralListener = listener;
        return this;
    }

    public d i(int colorRes) {
        positiveColor = colorRes;
        negativeColor = colorRes;
        neutralColor = colorRes;
        return this;
    }

    @Override
    protected void addButtons(LinearLayout root) {
        if (positiveText != null) addButton(root, positiveText, positiveColor, true, positiveListener);
        if (negativeText != null) addButton(root, negativeText, negativeColor, true, negativeListener);
        if (neutralText != null) addButton(root, neutralText, neutralColor, neutralCloses, neutralListener);
    }
}
