// Stand-in for Qiniu's Android SDK: the callback of an upload, called on the main thread.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    /** key: the stored key (or the one asked for); response: the upload host's JSON answer, null when it failed. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
