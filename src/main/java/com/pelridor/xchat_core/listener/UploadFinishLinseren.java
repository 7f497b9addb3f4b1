/*
 * Callback interface with one method, which is handed an image URL.
 */
package com.pelridor.xchat_core.listener;

public interface UploadFinishLinseren {
    void uploadFinish(String imgUrl);
}
