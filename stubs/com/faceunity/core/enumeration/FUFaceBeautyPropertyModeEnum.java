// Stand-in for FaceUnity Nama core: the algorithm version of a beauty property.
package com.faceunity.core.enumeration;

public enum FUFaceBeautyPropertyModeEnum {
    MODE1, MODE2, MODE3
}
