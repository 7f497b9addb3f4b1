package com.pelridor.erban.libcommon.utils.json;

import java.util.Map;

import json.GameJsonUtil;

/**
 * JSON conversions under the name the web bridge uses; the work is GameJsonUtil's.
 */
public class JsonParser {

    public static String toJson(Object object) {
        return GameJsonUtil.toJson(object);
    }

    public static Map<String, Object> toMap(Object source) {
        return GameJsonUtil.toMap(source);
    }
}
