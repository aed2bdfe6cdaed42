// Stand-in for the image loading library (not served): a request manager's lifecycle.
// Empty; only the signatures need it.
package com.a.a.d;

public class h {
}
