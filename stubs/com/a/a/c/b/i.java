// Stand-in for the image loading library (not served): a disk cache strategy.
// Empty; only the signatures need it.
package com.a.a.c.b;

public class i {
}
