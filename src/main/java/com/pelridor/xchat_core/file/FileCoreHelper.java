/*
 * Static prepare and release hooks for a File and an IFileCore; both method bodies are empty.
 */
package com.pelridor.xchat_core.file;

import java.io.File;

public final class FileCoreHelper {

    public static void prepareFile(IFileCore fileCore, File file) {
    }

    public static void releaseFile(IFileCore fileCore, File file) {
    }
}
