// Stand-in for FaceUnity Nama core: the beauty properties that have several algorithm versions.
package com.faceunity.core.enumeration;

public enum FUFaceBeautyMultiModePropertyEnum {
    REMOVE_POUCH_INTENSITY, REMOVE_NASOLABIAL_FOLDS_INTENSITY, EYE_ENLARGING_INTENSITY, MOUTH_INTENSITY, CHEEK_NARROW_INTENSITY, NOSE_INTENSITY
}
