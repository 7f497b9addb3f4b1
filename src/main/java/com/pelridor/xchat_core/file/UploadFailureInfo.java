package com.pelridor.xchat_core.file;

/**
 * A file of the batch uploader that could not be uploaded: the error text and its local path.
 */
public class UploadFailureInfo {
    public String error;
    public String localUrl;

    public UploadFailureInfo(String error, String localUrl) {
        this.error = error;
        this.localUrl = localUrl;
    }

    @Override
    public String toString() {
        return "UploadFailureInfo{" +
                "error='" + error + '\'' +
                ", localUrl='" + localUrl + '\'' +
                '}';
    }
}
