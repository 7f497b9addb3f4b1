package com.pelridor.xchat_core.file;

import com.pelridor.erban.libcommon.coremanager.CoreService;

import java.io.File;

import com.pelridor.erban.libcommon.listener.ResultCallback;

/**
 * Upload results reach listeners through IFileCoreClient notifications or through a passed
 * ResultCallback, depending on the method.
 */
public interface IFileCore extends CoreService {

    /**
     * upload file
     */
    public void upload(File file);

    /**
     * upload file
     */
    public void upload(File file, ResultCallback<String> callBack);

    /**
     * uplod photo
     *
     * @param file
     */
    public void uploadPhoto(File file);

    /**
     * upload video frame
     */
    void uploadVideoFrame(File file);

    /**
     * upload snapshot img
     */
    void uploadAgoraVideoFrame(File file);

    /**
     * get qiniu upload token, requesting a new one when the cached token is expired
     */
    void getQiNiuToken(final ResultCallback<String> callBack);

    /**
     * upload IM  logs
     * @param file
     */
    public void imUploadLog(File file);

}
