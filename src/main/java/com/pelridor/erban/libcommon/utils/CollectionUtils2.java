/*
 * Treats a null collection, map or array the same as an empty one, so callers test both cases in
 * one call; each isNotEmpty overload negates the matching isEmpty.
 */
package com.pelridor.erban.libcommon.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for collections, maps and arrays.
 */
public class CollectionUtils2 {

    public static boolean isEmpty(Collection<?> collection) {
        // The null test runs first, so isEmpty is never called on null.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return !isEmpty(array);
    }

    /**
     * Gives the same result as isEmpty(collection): true for null or for no elements.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }
}
