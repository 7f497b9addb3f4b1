/*
 * Exposes a static bindCore hook taking an IGiftCore, whose body is empty, so calling it changes
 * no state.
 */
package com.pelridor.xchat_core.gift;

public final class GiftCoreBinder {

    public static void bindCore(IGiftCore core) {
    }
}
