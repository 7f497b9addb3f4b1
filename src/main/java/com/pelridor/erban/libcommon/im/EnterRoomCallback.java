package com.pelridor.erban.libcommon.im;

/**
 * The IM request callback (ImCallback) under the name the room entry uses.
 */
public interface EnterRoomCallback extends ImCallback {
}
