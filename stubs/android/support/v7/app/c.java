// Stand-in for the support library's compat activity base (not served): the base of Basic.
package android.support.v7.app;

public class c extends android.support.v4.app.i {
}
