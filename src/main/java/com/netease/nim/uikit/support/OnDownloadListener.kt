/*
 * Callbacks for DownloadUtils.download: cumulative bytes while streaming, then success with a path
 * or failure with a message.
 */
package com.netease.nim.uikit.support

interface OnDownloadListener {
    fun onDownloadSuccess(path: String?)
    fun onDownloading(progress: Long?)
    fun onDownloadFailed(msg: String?)
}
