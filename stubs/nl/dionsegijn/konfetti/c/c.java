// Stand-in for the confetti library's particle shapes (not served).
package nl.dionsegijn.konfetti.c;

public enum c {
    RECT,
    CIRCLE
}
