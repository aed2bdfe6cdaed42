// Stand-in for the image loading library (not served): a request signature.
// Empty; only the signatures need it.
package com.a.a;

public class i_2 {
}
