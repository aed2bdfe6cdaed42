// Stand-in for the confetti library's particle builder (not served): holds how the particles
// look and move; a(int, long) hands it to its view, which streams them.
package nl.dionsegijn.konfetti;

import nl.dionsegijn.konfetti.c.c;
import nl.dionsegijn.konfetti.c.d;

public class b {

    private final KonfettiView view;
    int[] colors = {0xffe67e22};
    double minDegrees = 0, maxDegrees = 359;
    float minSpeed = 1f, maxSpeed = 5f;
    boolean fadeOut = false;
    long lifeTimeMs = 2000L;
    c[] shapes = {c.RECT};
    d[] sizes = {new d(12, 5f)};
    float minX, maxX, minY, maxY;
    int perSecond;
    long streamMs;

    b(KonfettiView view) {
        this.view = view;
    }

    public b a(int[] colors) {
        this.colors = colors;
        return this;
    }

    // directions in degrees: 0 is to the right, 90 is down
    public b a(double minDegrees, double maxDegrees) {
        this.minDegrees = minDegrees;
        this.maxDegrees = maxDegrees;
        return this;
    }

    // speeds in pixels per 1/60 s
    public b a(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public b a(boolean fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    public b a(long lifeTimeMs) {
        this.lifeTimeMs = lifeTimeMs;
        return this;
    }

    public b a(c... shapes) {
        this.shapes = shapes;
        return this;
    }

    public b a(d... sizes) {
        this.sizes = sizes;
        return this;
    }

    public b a(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        return this;
    }

    public void a(int perSecond, long forMs) {
        this.perSecond = perSecond;
        this.streamMs = forMs;
        view.stream(this);
    }
}
