package com.pelridor.erban.libcommon.utils;

import java.util.Collection;

/**
 * Null-safe emptiness check under the name some screens use.
 */
public class CollectionCheckUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils2.isEmpty(collection);
    }
}
