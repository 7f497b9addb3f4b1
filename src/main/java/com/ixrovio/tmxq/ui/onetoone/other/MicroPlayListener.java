/*
 * Callbacks OwnerMicroView fires on play start, render notice and mode switch.
 */
package com.ixrovio.tmxq.ui.onetoone.other;

public interface MicroPlayListener {

    void onPlayStarted(String aUid);

    void onMicPositionChanged(int micPosition);

    void onCdnModeChanged();
}
