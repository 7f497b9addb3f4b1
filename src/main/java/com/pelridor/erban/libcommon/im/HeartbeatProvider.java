package com.pelridor.erban.libcommon.im;

/**
 * Gives the data the socket's heartbeat carries (a JSON object or its text), asked at each beat.
 */
public interface HeartbeatProvider {

    Object getHeartbeatData();
}
