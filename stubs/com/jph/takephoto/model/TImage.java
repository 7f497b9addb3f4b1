// Replacement for TakePhoto 4.x (not served): one picked picture: where it is, its compressed copy, its rotation.
package com.jph.takephoto.model;

public class TImage {
    private String originalPath;
    private String compressPath;
    private boolean compressed;
    private int degree;

    public static TImage of(String path) {
        TImage image = new TImage();
        image.originalPath = path;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        // With no compressed copy set, this returns the original path, where TakePhoto's TImage
        // returns its compressPath field as it is.
        return compressPath != null ? compressPath : originalPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }
}
