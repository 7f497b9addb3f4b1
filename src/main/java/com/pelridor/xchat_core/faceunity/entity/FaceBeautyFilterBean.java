package com.pelridor.xchat_core.faceunity.entity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One filter of the beauty panel: its engine key, its picture and name, and the intensity chosen
 * for it (0.0..1.0).
 */
public class FaceBeautyFilterBean {
    private final String key;
    @DrawableRes
    private final int imageRes;
    @StringRes
    private final int desRes;
    private double intensity;

    public FaceBeautyFilterBean(String key, @DrawableRes int imageRes, @StringRes int desRes, double intensity) {
        this.key = key;
        this.imageRes = imageRes;
        this.desRes = desRes;
        this.intensity = intensity;
    }

    public String getKey() {
        return key;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getDesRes() {
        return desRes;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }
}
