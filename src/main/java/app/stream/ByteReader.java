/*
 * Pull-style byte source: hasMore reports whether data remains, and nextByte returns the next
 * byte.
 */
package app.stream;

import java.io.IOException;

public interface ByteReader {
    boolean hasMore() throws IOException;

    byte nextByte() throws IOException;
}
