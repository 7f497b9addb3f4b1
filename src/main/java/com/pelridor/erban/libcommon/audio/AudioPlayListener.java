package com.pelridor.erban.libcommon.audio;

import media.callback.MediaPlayerListener;

/**
 * Follows an AudioPlayer: prepared, playing position, completion, interruption and errors.
 */
public interface AudioPlayListener extends MediaPlayerListener {
}
