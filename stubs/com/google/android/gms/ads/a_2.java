// Stand-in for the ad service's ad listener (not served); nothing is fetched. Callers subclass
// it and override what they need: a(int) failed to load, c() closed, d() opened; a() and b()
// are not called by the stand-in.
package com.google.android.gms.ads;

public class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
