// Stand-in for the native media player engine (media.player.core) the CDN player is built on: the members the app calls, no decoding.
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
