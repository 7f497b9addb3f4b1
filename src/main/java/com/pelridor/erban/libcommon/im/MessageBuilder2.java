package com.pelridor.erban.libcommon.im;

import json.JsonResponse;

/**
 * Builds the request frames of the room socket: {"route": route, "req_data": data}.
 */
public final class MessageBuilder2 {

    private static final MessageBuilder2 INSTANCE = new MessageBuilder2();

    private MessageBuilder2() {
    }

    public static MessageBuilder2 getInstance() {
        return INSTANCE;
    }

    /** A request of the route; data may be null (sent as an empty object). */
    public JsonResponse buildRequest(String route, JsonResponse data) {
        JsonResponse request = new JsonResponse();
        request.putString("route", route);
        request.put("req_data", data == null ? new JsonResponse().getJsonObject() : data.getJsonObject());
        return request;
    }
}
