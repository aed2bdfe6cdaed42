// Stand-in for the dialog library's information dialog (not served): the shared dialog with one
// confirm button ("OK" unless a text is given) that closes it.
package com.e.a;

import android.content.Context;
import android.widget.LinearLayout;

public class c extends a<c> {

    private String confirmText = "OK";
    private int confirmColor;

    public c(Context context, int theme) {
        super(context, theme);
    }

    public c a(String text) {
        confirmText = text;
        return this;
    }

    public c h(int colorRes) {
        confirmColor = colorRes;
        return this;
    }

    @Override
    protected void addButtons(LinearLayout root) {
        addButton(root, confirmText, confirmColor, true, null);
    }
}
