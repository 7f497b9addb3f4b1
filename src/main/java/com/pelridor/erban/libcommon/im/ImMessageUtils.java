package com.pelridor.erban.libcommon.im;

import json.JsonResponse;

/**
 * An answer frame of the IM socket: {"id", "route", "res_data": {"errno", "errmsg", "data"}}.
 * errno 0 is success.
 */
public class ImMessageUtils {

    /** The res_data part: code (errno), message (errmsg) and data. */
    public static class ImResponse {
        public final int code;
        public final String message;
        public final JsonResponse data;
        /** The same data object, under the name the room entry reads. */
        public final JsonResponse response;

        public ImResponse(JsonResponse resData) {
            JsonResponse r = resData == null ? new JsonResponse() : resData;
            this.code = r.getInt("errno", -1);
            this.message = r.getString("errmsg");
            this.data = r.getJson("data");
            this.response = this.data;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }

    private final JsonResponse frame;
    private final ImResponse result;

    public ImMessageUtils(String frameText) {
        this(JsonResponse.parse(frameText));
    }

    public ImMessageUtils(JsonResponse frame) {
        this.frame = frame;
        JsonResponse resData = frame.getJson("res_data");
        this.result = resData == null ? null : new ImResponse(resData);
    }

    public int getId() {
        return frame.getInt("id");
    }

    public String getRoute() {
        return frame.getString("route");
    }

    /** The res_data part under the name the room entry uses; null when the frame has none. */
    public ImResponse getData() {
        return result;
    }

    /** The res_data part, or null when the frame has none. */
    public ImResponse getResult() {
        return result;
    }

    public JsonResponse getFrame() {
        return frame;
    }

    @Override
    public String toString() {
        return frame.toString();
    }
}
