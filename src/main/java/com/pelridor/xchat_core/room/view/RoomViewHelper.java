/*
 * Final class without members, so it adds nothing callers can invoke.
 */
package com.pelridor.xchat_core.room.view;

public final class RoomViewHelper {
}
