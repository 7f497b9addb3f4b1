/*
 * Declares a core service for queued file uploads: callers register a FileManagerCallback against
 * a Context, ask whether a named file is uploading, and enqueue file paths.
 */
package com.pelridor.xchat_core.file;

import android.content.Context;

import com.pelridor.erban.libcommon.coremanager.CoreService;

public interface IFileBatchUploadCore extends CoreService {
    public void registerFileManagerCallback(Context contextObject, FileManagerCallback fileManagerCallback);

    public void unregisterFileManagerCallback(Context contextObject);

    public boolean isUploading(String fileName);

    /**
     * 添加文件到上传列表
     * @param fileNamePath1
     */
    public void addUploadQueue(String fileNamePath1);

}
