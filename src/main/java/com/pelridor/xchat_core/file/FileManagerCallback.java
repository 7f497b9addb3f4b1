package com.pelridor.xchat_core.file;

import com.pelridor.xchat_core.dynamic.UploadSucceedInfo;

/**
 * Told of each file the batch uploader (FileBatchUploadManager) finishes: its remote url, or why
 * it failed.
 */
public interface FileManagerCallback {

    void success(UploadSucceedInfo info);

    void failure(UploadFailureInfo error);
}
