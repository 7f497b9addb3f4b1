// Stand-in for FaceUnity Nama core: base of a beauty model: a bundle and its parameters (f(): the parameters, h(): the controller that
// loads them, as the minified callers name them).
package com.faceunity.core.model;

import com.faceunity.core.controller.BaseSingleController;
import com.faceunity.core.entity.FUBundleData;
import java.util.LinkedHashMap;

public abstract class BaseSingleModel {
    protected final FUBundleData controlBundle;
    private boolean enable = true;

    public BaseSingleModel(FUBundleData controlBundle) {
        this.controlBundle = controlBundle;
    }

    protected abstract LinkedHashMap<?, ?> f();

    protected abstract BaseSingleController h();

    public FUBundleData getControlBundle() {
        return controlBundle;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
