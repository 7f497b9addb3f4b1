// Stand-in for FaceUnity Nama core: the face-beauty model. Each setter stores its parameter under the name the
// beauty bundle reads; without the native renderer nothing is drawn from them.
package com.faceunity.core.model.facebeauty;

import com.faceunity.core.controller.BaseSingleController;
import com.faceunity.core.entity.FUBundleData;
import com.faceunity.core.entity.FUFeaturesData;
import com.faceunity.core.enumeration.FUFaceBeautyMultiModePropertyEnum;
import com.faceunity.core.enumeration.FUFaceBeautyPropertyModeEnum;
import com.faceunity.core.model.BaseSingleModel;
import java.util.LinkedHashMap;

public class FaceBeauty extends BaseSingleModel {
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    private final LinkedHashMap<FUFaceBeautyMultiModePropertyEnum, FUFaceBeautyPropertyModeEnum> modes = new LinkedHashMap<>();
    private final BaseSingleController controller = new BaseSingleController() {
        @Override
        protected void b(FUFeaturesData featuresData) {
            d(featuresData.a(), featuresData.b());
        }
    };

    public FaceBeauty(FUBundleData controlBundle) {
        super(controlBundle);
    }

    @Override
    protected LinkedHashMap<String, Object> f() {
        return params;
    }

    @Override
    protected BaseSingleController h() {
        return controller;
    }

    private void set(String key, Object value) {
        params.put(key, value);
        controller.load(new FUFeaturesData(controlBundle, params));
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    /**
     * The mode is only recorded and read back, and nothing else in this stub reads it; in the real
     * model it chooses which algorithm version renders the property.
     */
    public void addPropertyMode(FUFaceBeautyMultiModePropertyEnum property, FUFaceBeautyPropertyModeEnum mode) {
        modes.put(property, mode);
    }

    public FUFaceBeautyPropertyModeEnum getPropertyMode(FUFaceBeautyMultiModePropertyEnum property) {
        return modes.get(property);
    }

    public void setFilterName(String name) {
        set("filter_name", name);
    }

    public void setFilterIntensity(double v) {
        set("filter_level", v);
    }

    public void setBlurType(int v) {
        set("blur_type", v);
    }

    public void setBlurIntensity(double v) {
        set("blur_level", v);
    }

    public void setSharpenIntensity(double v) {
        set("sharpen", v);
    }

    public void setColorIntensity(double v) {
        set("color_level", v);
    }

    public void setRedIntensity(double v) {
        set("red_level", v);
    }

    public void setFaceShapeIntensity(double v) {
        set("face_shape_level", v);
    }

    public void setCheekThinningIntensity(double v) {
        set("cheek_thinning", v);
    }

    public void setCheekVIntensity(double v) {
        set("cheek_v", v);
    }

    public void setChinIntensity(double v) {
        set("intensity_chin", v);
    }

    public void setEyeEnlargingIntensity(double v) {
        set("eye_enlarging", v);
    }

    public void setEyeBrightIntensity(double v) {
        set("eye_bright", v);
    }

    public void setFaceThreeIntensity(double v) {
        set("face_threed", v);
    }

    public void setForHeadIntensity(double v) {
        set("intensity_forehead", v);
    }

    public void setMouthIntensity(double v) {
        set("intensity_mouth", v);
    }

    public void setNoseIntensity(double v) {
        set("intensity_nose", v);
    }

    public void setRemoveLawPatternIntensity(double v) {
        set("remove_nasolabial_folds_strength", v);
    }

    public void setRemovePouchIntensity(double v) {
        set("remove_pouch_strength", v);
    }

    public void setToothIntensity(double v) {
        set("tooth_whiten", v);
    }
}
