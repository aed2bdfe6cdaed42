// Stand-in for the support library's fragment-capable activity base (not served): the activity
// that the image loader takes. A plain Activity here.
package android.support.v4.app;

import android.app.Activity;

public class i extends Activity {
}
