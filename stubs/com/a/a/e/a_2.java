// Stand-in for the image loading library (not served): the app module base that ImageAppModule extends.
// Empty; only the signatures need it.
package com.a.a.e;

public abstract class a_2 {
}
