// Stand-in for the confetti library's particle size (not served): a side or diameter in dp and
// a mass (kept, not used by the plain straight-line motion).
package nl.dionsegijn.konfetti.c;

public class d {

    public final int sizeDp;
    public final float mass;

    public d(int sizeDp, float mass) {
        this.sizeDp = sizeDp;
        this.mass = mass;
    }
}
