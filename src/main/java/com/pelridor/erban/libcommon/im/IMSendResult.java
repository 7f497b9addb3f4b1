package com.pelridor.erban.libcommon.im;

import json.JsonResponse;

/**
 * The answer frame of an IM send or enter request, as the public chat reads it.
 */
public class IMSendResult extends ImMessageUtils {

    public IMSendResult(JsonResponse frame) {
        super(frame);
    }

    /**
     * An HTTP answer of the room API: its code (0 is success) and message.
     */
    public static class Result {
        public final int code;
        public final String message;

        public Result(JsonResponse response) {
            this.code = response == null ? -1 : response.getCode();
            this.message = response == null ? null : response.getMessage();
        }
    }
}
