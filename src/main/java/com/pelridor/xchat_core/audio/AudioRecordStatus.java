package com.pelridor.xchat_core.audio;

/**
 * The steps of recording a voice clip: nothing yet, recording, recorded, and a clip kept from
 * before.
 */
public enum AudioRecordStatus {
    STATE_RECORD_NORMAL,
    STATE_RECORD_RECORDING,
    STATE_RECORD_SUCCESS,
    STATE_RECORD_EXISTED
}
