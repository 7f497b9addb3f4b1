package com.qualerix.library_utils.log;

/**
 * Log thresholds; levelInt follows the android.util.Log priorities (2 verbose ... 6 error).
 */
public enum LogLevel {
    LEVEL_ALL(0),
    LEVEL_VERBOSE(2),
    LEVEL_DEBUG(3),
    LEVEL_INFO(4),
    LEVEL_WARNING(5),
    LEVEL_ERROR(6),
    LEVEL_NONE(Integer.MAX_VALUE);

    public final int levelInt;

    LogLevel(int levelInt) {
        this.levelInt = levelInt;
    }

    public int getLevelInt() {
        return levelInt;
    }
}
