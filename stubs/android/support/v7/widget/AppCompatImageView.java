// Stand-in for the support library's compat ImageView (not served): a plain ImageView.
package android.support.v7.widget;

import android.content.Context;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {

    public AppCompatImageView(Context context) {
        super(context);
    }
}
