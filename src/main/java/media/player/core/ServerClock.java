package media.player.core;

import android.os.SystemClock;

/**
 * Wall time for the player's reports, kept steady from init(): the time at init plus the
 * monotonic time passed since, so a change of the device clock does not jump it.
 */
public final class ServerClock {

    private static long baseWallTime;
    private static long baseElapsed;

    private ServerClock() {
    }

    public static synchronized void init() {
        baseWallTime = System.currentTimeMillis();
        baseElapsed = SystemClock.elapsedRealtime();
    }

    public static synchronized long currentTimeMillis() {
        if (baseWallTime == 0) {
            return System.currentTimeMillis();
        }
        return baseWallTime + (SystemClock.elapsedRealtime() - baseElapsed);
    }
}
