// Stand-in for the dialog library's shared builder (not served): what every dialog of com.e.a
// has (top colour, icon, title, message, message colour, cancelable), built as a plain
// android.app.Dialog: a coloured top bar with the icon, the title, the message, then the buttons.
package com.e.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class a<T extends a<T>> {

    protected final Context context;
    protected Dialog dialog;
    private final int theme;
    private int topColor, icon, messageColor;
    private String title;
    private CharSequence message;
    private boolean cancelable = true;

    public a(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public T d(int colorRes) {
        topColor = colorRes;
        return self();
    }

    public T b(int drawableRes) {
        icon = drawableRes;
        return self();
    }

    public T b(String title) {
        this.title = title;
        return self();
    }

    public T a(CharSequence message) {
        this.message = message;
        return self();
    }

    public T a(int colorRes) {
        messageColor = colorRes;
        return self();
    }

    public T a(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public void b() {
        dialog = new Dialog(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER);
        top.setPadding(16, 16, 16, 16);
        if (topColor != 0) top.setBackgroundColor(color(topColor));
        ImageView iconView = new ImageView(context);
        if (icon != 0) iconView.setImageResource(icon);
        top.addView(iconView);
        root.addView(top);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(16, 16, 16, 8);
        root.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(16, 8, 16, 16);
        if (messageColor != 0) messageView.setTextColor(color(messageColor));
        root.addView(messageView);

        addButtons(root);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    // Each dialog adds its own buttons (and the text input its field) below the message.
    protected abstract void addButtons(LinearLayout root);

    protected void addButton(LinearLayout root, String text, int colorRes, final boolean closes, final View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        if (colorRes != 0) button.setBackgroundColor(color(colorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closes) dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        root.addView(button);
    }

    @SuppressWarnings("deprecation")
    private int color(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
