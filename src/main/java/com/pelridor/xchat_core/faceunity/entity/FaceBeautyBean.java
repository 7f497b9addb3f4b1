package com.pelridor.xchat_core.faceunity.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One beauty setting of the beauty panel: its FaceUnity key (blur_level, color_level ...), its
 * label, its icons off and on, and the intensity chosen.
 */
public class FaceBeautyBean {
    private final String key;
    @StringRes
    private final int desRes;
    @DrawableRes
    private final int closeRes;
    @DrawableRes
    private final int openRes;
    private double intensity;

    public FaceBeautyBean(String key, @StringRes int desRes, @DrawableRes int closeRes, @DrawableRes int openRes) {
        this.key = key;
        this.desRes = desRes;
        this.closeRes = closeRes;
        this.openRes = openRes;
    }

    public String getKey() {
        return key;
    }

    public int getDesRes() {
        return desRes;
    }

    public int getCloseRes() {
        return closeRes;
    }

    public int getOpenRes() {
        return openRes;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }
}
