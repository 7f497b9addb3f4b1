package com.pelridor.erban.libcommon.utils;

import java.util.Collection;

/**
 * Null-safe emptiness checks for lists and queues.
 */
public class ListUtils {

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isListEmpty(list);
    }
}
