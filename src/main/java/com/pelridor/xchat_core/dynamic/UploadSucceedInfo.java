/*
 * Plain pair of a local URL and a remote URL, held in public mutable fields with a toString for
 * logging.
 */
package com.pelridor.xchat_core.dynamic;

public class UploadSucceedInfo {
    public String localUrl;
    public String remoteUrl;

    @Override
    public String toString() {
        return "UploadSucceedInfo{" +
                "localUrl='" + localUrl + '\'' +
                ", remoteUrl='" + remoteUrl + '\'' +
                '}';
    }
}
