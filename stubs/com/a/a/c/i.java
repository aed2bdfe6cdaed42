// Stand-in for the image loading library (not served): an option key.
// Empty; only the signatures need it.
package com.a.a.c;

public class i<T> {
}
