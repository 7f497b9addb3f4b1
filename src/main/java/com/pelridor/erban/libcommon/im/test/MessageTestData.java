/*
 * Declares a final class with a no-argument constructor and accessors for lists of id, name and
 * tag strings.
 */
package com.pelridor.erban.libcommon.im.test;

import java.util.List;

public final class MessageTestData {
    public final List<String> getIds() {
        throw null;
    }

    public final List<String> getNames() {
        throw null;
    }

    public final List<String> getTags() {
        throw null;
    }

    public MessageTestData() {
    }
}
