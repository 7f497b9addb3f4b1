package com.pelridor.erban.libcommon.im;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;

/**
 * An answer of the room (IM) HTTP API: code, message and data like any server answer.
 */
public class IMReportResult<T> extends ServiceResult<T> {

    /** The room API's error text; answers that carry only "message" give that. */
    private String errmsg;

    public String getErrmsg() {
        return errmsg != null ? errmsg : getMessage();
    }
}
