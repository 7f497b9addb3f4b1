package com.lanvitor.player.misc;

import java.io.IOException;

/**
 * Input the native player reads through the app for urls it cannot open itself.
 */
public interface IAndroidIO {

    int open(String url) throws IOException;

    int read(byte[] buffer, int size) throws IOException;

    long seek(long offset, int whence) throws IOException;

    int close() throws IOException;
}
