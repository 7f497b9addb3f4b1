package com.pelridor.erban.libcommon.im;

import com.pelridor.erban.libcommon.http_image.result.ServiceResult;

/**
 * An answer of the room (IM) HTTP API: code, message and data like any server answer.
 */
public class IMReportResult<T> extends ServiceResult<T> {

    /** The room API's name for the message. */
    public String getErrmsg() {
        return getMessage();
    }
}
