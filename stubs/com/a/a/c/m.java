// Stand-in for the image loading library (not served): a transformation.
// Empty; only the signatures need it.
package com.a.a.c;

public class m<T> {
}
