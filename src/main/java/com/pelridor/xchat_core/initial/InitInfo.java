/*
 * Holds the init data: splash and advertisement images, the face component, the Turing check
 * switch and association flag, and the set-gender price. It is a plain Serializable holder with
 * getters and setters. The two Boolean getters turn an unset value into false, so callers can
 * unbox them without a null check.
 */
package com.pelridor.xchat_core.initial;

import java.io.Serializable;
import java.util.List;

/**
 * 初始化信息
 */
public class InitInfo implements Serializable {
    /**
     * 启动图
     */
    private SplashComponent advertisement;
    /**
     * 表情列表。
     */
    private FaceComponent faceJson;
    /**
     * 启动图列表
     */
    private List<SplashComponent> splashVoList;

    private SplashComponent splashVo;

    /**
     * 控制图灵盾检测开关
     */
    private Boolean turingCheck;

    /**
     * 是否已经关联了图灵号
     */
    private Boolean isAssociatedTuring;

    /**
     * Gold a changed gender costs (shown when the gender is set again)
     */
    private int setGenderPrice;

    /**
     * Reads 0 when the value was never assigned, since the field is a primitive int.
     */
    public int getSetGenderPrice() {
        return setGenderPrice;
    }

    public SplashComponent getAdvertisement() {
        return advertisement;
    }

    /**
     * Returns false when the field is null; a stored true or false comes back as is.
     */
    public Boolean getAssociatedTuring() {
        return isAssociatedTuring == null ? false : isAssociatedTuring;
    }

    public FaceComponent getFaceJson() {
        return faceJson;
    }

    public SplashComponent getSplashVo() {
        return splashVo;
    }

    public List<SplashComponent> getSplashVoList() {
        return splashVoList;
    }

    public Boolean getTuringCheck() {
        return turingCheck == null ? false : turingCheck;
    }

    public void setAdvertisement(SplashComponent advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * Null is accepted here; getAssociatedTuring then reports false.
     */
    public void setAssociatedTuring(Boolean associatedTuring) {
        isAssociatedTuring = associatedTuring;
    }

    public void setFaceJson(FaceComponent faceJson) {
        this.faceJson = faceJson;
    }

    public void setSplashVo(SplashComponent splashVo) {
        this.splashVo = splashVo;
    }

    public void setSplashVoList(List<SplashComponent> splashVoList) {
        this.splashVoList = splashVoList;
    }

    public void setTuringCheck(Boolean turingCheck) {
        this.turingCheck = turingCheck;
    }

    /**
     * Prints only faceJson and splashVo; the other fields are left out of the string.
     */
    @Override
    public String toString() {
        return "InitInfo{" +
                "faceJson=" + faceJson +
                ", splashVo=" + splashVo +
                '}';
    }
}
