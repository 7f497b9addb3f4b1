package com.pelridor.xchat_core.liveroom.im;

/**
 * The state of a room's cross-room PK: looking for an opponent, running, ended or cancelled.
 */
public enum HousePKStatus {
    MATCHING,
    STARTING,
    END,
    CANCEL
}
