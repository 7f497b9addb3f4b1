/*
 * Shared Gson conversions. fromJson does the guarded parse, and the four parse* methods forward to
 * it unchanged. parseList builds a List<T> type token before parsing, and toMap serializes a bean
 * to JSON text first, then reads that text back as a map.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson conversions between JSON text and beans. Bad or empty JSON gives null (an empty list for
 * parseList) instead of an exception.
 */
public class GameJsonUtil {

    /**
     * One Gson instance serves every call; Gson keeps no per-call state, so the instance may be
     * shared across threads.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseBean(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseResult(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseInfo(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // Without the parameterized List<clazz> type, Gson would fill the list with maps; with it,
        // [{"a":1}] yields one clazz instance. Empty or bad text gives an empty list.
        List<T> list = fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list != null ? list : new ArrayList<>();
    }

    /** A JSON object (text, or any bean) as a map of its top-level values; malformed text throws JsonSyntaxException. */
    public static Map<String, Object> toMap(Object source) {
        String json = source instanceof String ? (String) source : toJson(source);
        // Gson reads untyped values as Map, List, String, Double or Boolean, so {"n":1} comes back
        // with 1.0. The JSON literal null, or an empty string, gives a null map, which is replaced
        // by an empty one.
        Map<String, Object> map = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        return map != null ? map : new HashMap<>();
    }
}
