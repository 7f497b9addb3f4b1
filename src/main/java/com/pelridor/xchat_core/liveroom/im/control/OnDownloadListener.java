/*
 * Callback contract for a file download: success and failure each report a path, and progress
 * arrives as a boxed Long.
 */
package com.pelridor.xchat_core.liveroom.im.control;

public interface OnDownloadListener {

    /**
     * 下载成功
     */
    void onDownloadSuccess(String path);

    /**
     * @param progress 下载进度
     */
    void onDownloading(Long progress);

    /**
     * 下载失败
     */
    void onDownloadFailed(String path);
}
