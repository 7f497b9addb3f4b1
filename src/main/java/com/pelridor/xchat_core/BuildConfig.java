package com.pelridor.xchat_core;

/**
 * The build settings of the core module (the values a release build gets).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    /** Whether the room's network monitor reports are sent. */
    public static final boolean NET_MONITOR = false;
}
