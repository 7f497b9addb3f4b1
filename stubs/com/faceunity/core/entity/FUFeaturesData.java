// Stand-in for FaceUnity Nama core: a bundle with the parameters it is loaded with (a(): the bundle, b(): the parameters, as the
// minified callers name them).
package com.faceunity.core.entity;

import java.util.LinkedHashMap;

public class FUFeaturesData {
    private final FUBundleData bundle;
    private final LinkedHashMap<String, Object> param;

    public FUFeaturesData(FUBundleData bundle, LinkedHashMap<String, Object> param) {
        this.bundle = bundle;
        this.param = param;
    }

    public FUBundleData a() {
        return bundle;
    }

    public LinkedHashMap<String, Object> b() {
        return param;
    }
}
