// Stand-in for FaceUnity Nama core: base of the controllers that load one bundle into the renderer. Without the native renderer it
// keeps the bundle and parameters it was asked to load (b() loads features, d() applies a bundle, as the minified
// callers name them).
package com.faceunity.core.controller;

import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.entity.FUFeaturesData;
import java.util.LinkedHashMap;

public abstract class BaseSingleController {
    protected FUBundleData loadedBundle;
    protected final LinkedHashMap<String, Object> loadedParams = new LinkedHashMap<>();

    protected abstract void b(FUFeaturesData featuresData);

    /** Loads the features: what the renderer does when a model's parameters change. */
    public void load(FUFeaturesData featuresData) {
        b(featuresData);
    }

    protected void d(FUBundleData bundle, LinkedHashMap<String, Object> params) {
        loadedBundle = bundle;
        loadedParams.clear();
        if (params != null) {
            loadedParams.putAll(params);
        }
    }

    public FUBundleData getLoadedBundle() {
        return loadedBundle;
    }
}
