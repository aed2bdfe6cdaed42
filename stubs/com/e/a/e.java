// Stand-in for the dialog library's text input dialog (not served): the shared dialog with an
// EditText, a confirm button that hands the text on when the filter accepts it (otherwise the
// error shows on the field and the dialog stays open) and a negative button that closes it.
package com.e.a;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class e extends a<e> {

    public interface c {
        boolean a(String text);
    }

    public interface b_2 {
        void a(String text);
    }

    private int hint, errorText;
    private c filter;
    private String confirmText, negativeText;
    private b_2 confirmListener;
    private View.OnClickListener negativeListener;
    private int confirmColor, negativeColor;

    public e(Context context, int theme) {
        super(context, theme);
    }

    public e j(int stringRes) {
        hint = stringRes;
        return this;
    }

    public e a(int errorStringRes, c filter) {
        errorText = errorStringRes;
        this.filter = filter;
        return this;
    }

    public e a(String text, b_2 listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    public e h(int colorRes) {
        confirmColor = colorRes;
        return this;
    }

    public e a(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public e i(int colorRes) {
        negativeColor = colorRes;
        return this;
    }

    @Override
    protected void addButtons(LinearLayout root) {
        final EditText input = new EditText(context);
        if (hint != 0) input.setHint(hint);
        root.addView(input);
        if (confirmText != null) addButton(root, confirmText, confirmColor, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (filter != null && !filter.a(text)) {
                    input.setError(context.getString(errorText));
                    return;
                }
                dialog.dismiss();
                if (confirmListener != null) confirmListener.a(text);
            }
        });
        if (negativeText != null) addButton(root, negativeText, negativeColor, true, negativeListener);
    }
}
