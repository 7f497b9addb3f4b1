// Stand-in for the app's backend: the server's clock for its timed steps (a call's next minute, a PK's end), which Backend.elapse moves on.
package server.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Steps due at a time of the server's clock, run on its timer thread as they fall due (periodic
 * ones again each period), until cancelled. The clock is real time plus what it was moved on:
 * moving it on runs at once, in order, each step it passes.
 */
final class ServerClock {

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "server-clock");
        thread.setDaemon(true);
        return thread;
    });

    /** A step: what it runs, when it is next due on the clock, its period (0: once). */
    static final class Step {
        final Runnable run;
        final long period;
        long due;
        ScheduledFuture<?> future;
        boolean cancelled;

        Step(Runnable run, long due, long period) {
            this.run = run;
            this.due = due;
            this.period = period;
        }

        void cancel() {
            synchronized (ServerClock.class) {
                cancelled = true;
                STEPS.remove(this);
                if (future != null) {
                    future.cancel(false);
                }
            }
        }
    }

    private static final List<Step> STEPS = new ArrayList<>();
    private static long movedOn;

    private ServerClock() {
    }

    static synchronized long now() {
        return System.currentTimeMillis() + movedOn;
    }

    /** Runs run delay ms from now, and then each period ms if period is above 0. */
    static synchronized Step schedule(Runnable run, long delay, long period) {
        Step step = new Step(run, now() + delay, period);
        STEPS.add(step);
        arm(step);
        return step;
    }

    private static void arm(Step step) {
        step.future = TIMER.schedule(() -> fire(step), Math.max(0, step.due - now()), TimeUnit.MILLISECONDS);
    }

    /** The step falls due: it runs, and a periodic one is due again a period later. */
    private static void fire(Step step) {
        synchronized (ServerClock.class) {
            if (step.cancelled) {
                return;
            }
            if (step.period > 0) {
                step.due += step.period;
                arm(step);
            } else {
                STEPS.remove(step);
            }
        }
        step.run.run();
    }

    /** Moves the clock on by ms: each step it passes runs now, earliest first, as often as it falls due. */
    static void elapse(long ms) {
        long until;
        synchronized (ServerClock.class) {
            movedOn += ms;
            until = now();
        }
        while (true) {
            Step next = null;
            synchronized (ServerClock.class) {
                for (Step step : STEPS) {
                    if (step.due <= until && (next == null || step.due < next.due)) {
                        next = step;
                    }
                }
                if (next == null) {
                    return;
                }
                next.future.cancel(false);
            }
            fire(next);
        }
    }
}
