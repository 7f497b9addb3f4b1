/*
 * Static helpers that take a MicroPlayListener; the class holds no state.
 */
package com.ixrovio.tmxq.ui.onetoone.other;

public final class PlayListenerHelper {
    public static void notifyPlayMessage(MicroPlayListener listener,String aUid) {
    }

    public static void notifyPlayClose(MicroPlayListener listener) {
    }
}
