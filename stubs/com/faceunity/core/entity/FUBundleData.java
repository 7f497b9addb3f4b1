// Stand-in for FaceUnity Nama core: a beauty or sticker bundle, named by its path.
package com.faceunity.core.entity;

public class FUBundleData {
    private final String path;
    private final String name;

    public FUBundleData(String path) {
        this(path, path == null ? "" : new java.io.File(path).getName());
    }

    public FUBundleData(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
