// Stand-in for FaceUnity Nama core: which camera the frames come from.
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT, CAMERA_BACK
}
