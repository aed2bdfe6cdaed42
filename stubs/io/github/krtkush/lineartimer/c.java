// Stand-in for the linear timer library's timer (not served). While ACTIVE it ticks every
// STEP_MS on the main thread, tells the listener the time gone and shrinks the view's bar; the
// last tick reports exactly the whole duration, then the state is FINISHED and U() is called.
package io.github.krtkush.lineartimer;

import android.os.Handler;
import android.os.Looper;

public class c {

    static final long STEP_MS = 100;

    private final LinearTimerView view;
    private final e listener;
    private final long durationMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long elapsedMs = 0;
    private f state = f.INITIALIZED;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private c(a_2 builder) {
        view = builder.view;
        listener = builder.listener;
        durationMs = builder.durationMs;
    }

    // start
    public void b() {
        if (state == f.INITIALIZED) {
            state = f.ACTIVE;
            handler.postDelayed(tick, STEP_MS);
        }
    }

    // pause: the time gone is kept
    public void c() {
        if (state == f.ACTIVE) {
            handler.removeCallbacks(tick);
            state = f.PAUSED;
        }
    }

    // resume from the time gone
    public void d() {
        if (state == f.PAUSED) {
            state = f.ACTIVE;
            handler.postDelayed(tick, STEP_MS);
        }
    }

    // restart from zero
    public void e() {
        handler.removeCallbacks(tick);
        elapsedMs = 0;
        showTimeLeft();
        state = f.ACTIVE;
        handler.postDelayed(tick, STEP_MS);
    }

    public f f() {
        return state;
    }

    private void tick() {
        if (state != f.ACTIVE) {
            return;
        }
        elapsedMs = Math.min(elapsedMs + STEP_MS, durationMs);
        showTimeLeft();
        boolean last = elapsedMs == durationMs;
        // Posted before the listener runs, so a pause or restart made by the listener removes it.
        if (!last) {
            handler.postDelayed(tick, STEP_MS);
        }
        listener.a(elapsedMs);
        // The listener may have paused or restarted the timer; then this run is not finished.
        if (last && state == f.ACTIVE && elapsedMs == durationMs) {
            state = f.FINISHED;
            listener.U();
        }
    }

    private void showTimeLeft() {
        if (view != null) {
            view.setFractionLeft(1f - (float) elapsedMs / durationMs);
        }
    }

    public interface e {
        void a(long timeElapsedMs);

        void U();
    }

    public static class a_2 {
        private LinearTimerView view;
        private e listener;
        private long durationMs;

        public a_2 a(LinearTimerView view) {
            this.view = view;
            return this;
        }

        public a_2 a(e listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a(long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}
