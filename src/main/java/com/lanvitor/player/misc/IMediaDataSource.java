package com.lanvitor.player.misc;

import java.io.IOException;

/**
 * Media the player reads from the app rather than from a url: its size and its bytes at a
 * position.
 */
public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
