// Stand-in for the confetti library's view (not served): draws the streamed particles as plain
// rectangles or circles, each moving in a straight line from the start band for its life time.
package nl.dionsegijn.konfetti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class KonfettiView extends View {

    private final ArrayList<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private b stream;
    private long streamStart;
    private int streamed;

    public KonfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public b a() {
        return new b(this);
    }

    void stream(b builder) {
        stream = builder;
        streamStart = SystemClock.uptimeMillis();
        streamed = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (stream != null) {
            long gone = Math.min(now - streamStart, stream.streamMs);
            int due = (int) (gone * stream.perSecond / 1000);
            for (; streamed < due; streamed++) {
                particles.add(newParticle(stream, now));
            }
            if (now - streamStart >= stream.streamMs) {
                stream = null;
            }
        }
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            long age = now - p.born;
            if (age >= p.lifeMs) {
                it.remove();
                continue;
            }
            // Each particle moves in a straight line at its start speed, counted in steps of 1/60
            // s; unlike this stub, the confetti library's own particles also fall under gravity,
            // speed up and spin.
            float frames = age / (1000f / 60f);
            float x = p.x + p.dx * frames;
            float y = p.y + p.dy * frames;
            paint.setColor(p.color);
            if (p.fade) {
                paint.setAlpha((int) (255 * (1f - (float) age / p.lifeMs)));
            }
            if (p.circle) {
                canvas.drawCircle(x, y, p.size / 2f, paint);
            } else {
                canvas.drawRect(x - p.size / 2f, y - p.size / 2f, x + p.size / 2f, y + p.size / 2f, paint);
            }
        }
        if (stream != null || !particles.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private Particle newParticle(b s, long now) {
        Particle p = new Particle();
        p.born = now;
        p.lifeMs = s.lifeTimeMs;
        p.fade = s.fadeOut;
        p.color = s.colors[random.nextInt(s.colors.length)];
        p.circle = s.shapes[random.nextInt(s.shapes.length)] == nl.dionsegijn.konfetti.c.c.CIRCLE;
        p.size = s.sizes[random.nextInt(s.sizes.length)].sizeDp * getResources().getDisplayMetrics().density;
        p.x = s.minX + random.nextFloat() * (s.maxX - s.minX);
        p.y = s.minY + random.nextFloat() * (s.maxY - s.minY);
        double angle = Math.toRadians(s.minDegrees + random.nextDouble() * (s.maxDegrees - s.minDegrees));
        float speed = s.minSpeed + random.nextFloat() * (s.maxSpeed - s.minSpeed);
        p.dx = (float) (Math.cos(angle) * speed);
        p.dy = (float) (Math.sin(angle) * speed);
        return p;
    }

    private static class Particle {
        long born;
        long lifeMs;
        boolean fade;
        int color;
        boolean circle;
        float size;
        float x, y, dx, dy;
    }
}
