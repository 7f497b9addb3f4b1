package media.player.core;

import android.os.SystemClock;

/**
 * The monotonic clock the player measures durations with (ms since boot).
 */
public final class Clock {

    private Clock() {
    }

    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}
