/*
 * Checked exception for cache failures that can carry the key involved alongside the message and
 * cause.
 */
package com.pelridor.erban.libcommon.utils.download.cache;

public class CacheException extends Exception {

    private static final long serialVersionUID = 2606810248388215947L;
    /**
     * Key the failure concerns; it stays null when the no-argument constructor is used.
     */
    private String key;

    public CacheException() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CacheException(String key, String message, Throwable cause) {
        super(message, cause);
        this.key = key;
    }

    public CacheException(String key, String message) {
        super(message);
        this.key = key;
    }
}
