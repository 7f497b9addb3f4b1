// Stand-in for the FaceUnity UI module: a beauty filter: its key (the filter name the bundle knows), icon and label.
package com.androidx.faceunity.entity;

public class FilterItem {
    private final String name;
    private final int imageRes;
    private final String desc;

    public FilterItem(String name, int imageRes, String desc) {
        this.name = name;
        this.imageRes = imageRes;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getDesc() {
        return desc;
    }
}
