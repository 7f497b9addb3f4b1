/*
 * Thrown by DataCache.get when the disk cache has no file for a key, carrying that key.
 */
package com.pelridor.erban.libcommon.utils.download.cache;

public class NoSuchKeyException extends CacheException {

    private static final long serialVersionUID = 6921968875814792791L;

    /**
     * Leaves the key and message unset.
     */
    public NoSuchKeyException() {
        super();
    }

    public NoSuchKeyException(String key, String message, Throwable cause) {
        super(key, message, cause);
    }

    public NoSuchKeyException(String key, String message) {
        super(key, message);
    }
}
