/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.pelridor.erban.libcommon.utils.download.cache;

public interface CacheMarker {
}
