package com.qualerix.library_utils.storage;

/**
 * The app's storage directories; each one is a folder under the storage root.
 */
public enum StorageType {
    TYPE_APPLICATION_CACHE("cache/"),
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/"),
    TYPE_BUNDLE("bundle/"),
    TYPE_IMAGE("image/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    public String getStorageDirectoryName() {
        return storageDirectoryName;
    }
}
