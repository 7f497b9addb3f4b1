package com.pelridor.erban.libcommon.utils.json;

import org.json.JSONObject;

import json.JsonResponse;

/**
 * The JSON wrapper under its other name (the OkHttp manager, the security core, the web bridge): a
 * JsonResponse whose nested objects and lists are JsonWrappers.
 */
public class JsonWrapper extends JsonResponse {

    public JsonWrapper() {
        super();
    }

    public JsonWrapper(String text) {
        super(text);
    }

    public JsonWrapper(JSONObject object) {
        super(object);
    }

    public JsonWrapper(Object value) {
        super(value);
    }

    public static JsonWrapper parse(String text) {
        return new JsonWrapper(text);
    }

    @Override
    protected JsonResponse wrap(JSONObject object) {
        return new JsonWrapper(object);
    }

    @Override
    public JsonWrapper getJson(String key) {
        return (JsonWrapper) super.getJson(key);
    }

    @Override
    public JsonWrapper readJson(String key) {
        return (JsonWrapper) super.readJson(key);
    }

    @Override
    public JsonWrapper getData() {
        return (JsonWrapper) super.getData();
    }
}
