// Stand-in for the image loading library (not served): a decode format.
// Empty; only the signatures need it.
package com.a.a.c;

public class h {
}
