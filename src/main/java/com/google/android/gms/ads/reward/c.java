/*
 * Declares callbacks taking a reward object, an int code, or no arguments.
 */
package com.google.android.gms.ads.reward;

public interface c {
    void a(a_2 reward);

    void a_(int code);

    void d();

    void r_();

    void s_();

    void t_();

    void u_();

    void v_();
}
