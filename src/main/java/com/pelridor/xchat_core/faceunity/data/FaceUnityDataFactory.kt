package com.pelridor.xchat_core.faceunity.data

import com.pelridor.xchat_core.faceu.repo.FaceBeautySource

/**
 * The beauty data behind a live camera. currentFunctionIndex is the beauty panel's function in use
 * (0 the face beauty). Binding the renderer puts the saved face beauty and sticker on the render kit,
 * so the camera frames are drawn with them.
 */
class FaceUnityDataFactory(var currentFunctionIndex: Int) {

    fun bindCurrentRenderer() {
        FaceBeautySource.initFaceBeauty()
    }
}
