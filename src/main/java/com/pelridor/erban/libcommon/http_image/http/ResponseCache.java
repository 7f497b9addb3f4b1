package com.pelridor.erban.libcommon.http_image.http;

/**
 * Where downloaded files are remembered by URL, so a cached request is answered without a download.
 */
public interface ResponseCache {
    /** The local path of the URL's earlier download, or null. */
    String get(String url);

    void put(String url, String localPath);
}
