/*
 * Null-safe emptiness test for any collection: a null reference counts as empty.
 */
package com.pelridor.erban.libcommon.utils;

import java.util.Collection;

/**
 * @Desc 集合工具类
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.size() <= 0;
    }
}
