// Stand-in for the image loading library (not served): a downsample strategy.
// Empty; only the signatures need it.
package com.a.a.c.d.a;

public class j {
}
