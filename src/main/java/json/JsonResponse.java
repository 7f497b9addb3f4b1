/*
 * Wraps one org.json JSONObject and reads it through the opt* family, so a missing or mistyped key
 * falls back to a default instead of throwing. Nested wrappers from getJson, getData and getList
 * are all made by wrap, which a subclass overrides to get its own type back. put converts
 * JsonResponse, Map and List values into org.json forms before storing them. Java serialization
 * carries the object as its JSON text.
 */
package json;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A JSON object read and written by key, missing or mistyped values giving 0, "" or null instead of
 * an exception. A server answer ({"code", "message", "data"}) is one too: isSuccess, getCode,
 * getMessage and getData read its fields.
 */
public class JsonResponse implements Serializable {

    /**
     * Never null: every constructor and clear assign an object, and readObject rebuilds it through
     * toObject. It is transient because JSONObject is not Serializable; writeObject and readObject
     * carry it as text instead.
     */
    private transient JSONObject json;

    public JsonResponse() {
        json = new JSONObject();
    }

    public JsonResponse(String text) {
        json = toObject(text);
    }

    public JsonResponse(JSONObject object) {
        json = object != null ? object : new JSONObject();
    }

    /** From a JSON string, a JSONObject, a Map or another JsonResponse. */
    public JsonResponse(Object value) {
        if (value instanceof JsonResponse) {
            json = ((JsonResponse) value).json;
        } else if (value instanceof JSONObject) {
            json = (JSONObject) value;
        } else if (value instanceof Map) {
            json = new JSONObject((Map<?, ?>) value);
        } else {
            json = toObject(value == null ? null : value.toString());
        }
    }

    /**
     * Null, empty or unparsable text gives a fresh empty object. Array text does too, because new
     * JSONObject rejects it.
     */
    private static JSONObject toObject(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (JSONException ignored) {
            }
        }
        return new JSONObject();
    }

    public static JsonResponse parse(String text) {
        return new JsonResponse(text);
    }

    /** A flat JSON object as a map of its values' texts. */
    public static Map<String, String> parseStringMap(String text) {
        Map<String, String> map = new HashMap<>();
        JSONObject object = toObject(text);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString gives each value's text: {"a":1,"b":{"c":2}} maps a to "1" and b to
            // {"c":2}, and a JSON null becomes the text "null".
            map.put(key, object.optString(key));
        }
        return map;
    }

    /** A URL-encoded JSON parameter decoded back to its JSON text. */
    public static String decodeParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return param;
        }
        try {
            // For example, %7B%22a%22%3A1%7D decodes to {"a":1}. URLDecoder also turns '+' into a
            // space. A malformed escape, such as a lone '%', throws IllegalArgumentException,
            // which is caught so the raw input is returned.
            return URLDecoder.decode(param, "UTF-8");
        } catch (Exception e) {
            return param;
        }
    }

    /** Makes the wrapper for a nested object; subclasses return their own type. */
    protected JsonResponse wrap(JSONObject object) {
        // getJson and getList build every nested wrapper here, so a subclass that overrides this
        // gets its own type back from both. getList's unchecked cast to T relies on this.
        return new JsonResponse(object);
    }

    public JSONObject getJsonObject() {
        return json;
    }

    public JSONObject getJsonObject(String key) {
        return json.optJSONObject(key);
    }

    // ---- the server answer ----

    public boolean isSuccess() {
        // Only code 200 counts as success; a missing or non-numeric code reads as -1 and fails.
        return getCode() == 200;
    }

    public int getCode() {
        // optInt also converts numeric text and truncates decimals, so "200" and 200.7 both give
        // 200.
        return json.optInt("code", -1);
    }

    public int code() {
        return getCode();
    }

    public String getMessage() {
        return json.optString("message");
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getErrmsg() {
        return getMessage();
    }

    /** The "data" object, or null when data is not an object. */
    public JsonResponse getData() {
        // A data value that is an array, a string or null gives null, not an empty wrapper.
        return getJson("data");
    }

    // ---- reading ----

    public boolean has(String key) {
        return json.has(key);
    }

    public boolean contains(String key) {
        return json.has(key);
    }

    public boolean containsKey(String key) {
        return json.has(key);
    }

    public boolean isNull(String key) {
        return json.isNull(key);
    }

    public String[] names() {
        // org.json returns null names for an empty object, which becomes a zero-length array here.
        JSONArray names = json.names();
        String[] result = new String[names == null ? 0 : names.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = names.optString(i);
        }
        return result;
    }

    public String[] keyArray() {
        return names();
    }

    public String[] keyNames() {
        return names();
    }

    public String getString(String key) {
        // isNull is checked first because optString would turn a JSON null into the text "null".
        // isNull is also true for a missing key, so both cases give "".
        return json.isNull(key) ? "" : json.optString(key);
    }

    public String getString(String key, String defaultValue) {
        // A key that is present but holds a JSON null also falls back to defaultValue rather than
        // to "null".
        return json.has(key) && !json.isNull(key) ? json.optString(key) : defaultValue;
    }

    public String readString(String key) {
        return getString(key);
    }

    public String readStringOr(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String stringOf(String key) {
        return getString(key);
    }

    public String getStringValue(String key) {
        return getString(key);
    }

    public String optString(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        // Missing or unparsable values give 0, and a double is truncated, so 2.9 gives 2.
        return json.optInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public int readInt(String key) {
        return getInt(key);
    }

    public int intOf(String key) {
        return getInt(key);
    }

    public int getIntValue(String key) {
        return getInt(key);
    }

    public long getLong(String key) {
        return json.optLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    public long readLong(String key) {
        return getLong(key);
    }

    public long getLongValue(String key) {
        return getLong(key);
    }

    public double getDouble(String key) {
        // Passes 0 because optDouble's own fallback is NaN.
        return json.optDouble(key, 0d);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }

    /** The nested object under key, or null. */
    public JsonResponse getJson(String key) {
        JSONObject object = json.optJSONObject(key);
        return object == null ? null : wrap(object);
    }

    public JsonResponse getJsonResponse(String key) {
        return getJson(key);
    }

    public JsonResponse getObject(String key) {
        return getJson(key);
    }

    public JsonResponse readJson(String key) {
        return getJson(key);
    }

    public JsonResponse getJSONObject(String key) {
        return getJson(key);
    }

    /** The objects of the array under key; empty when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends JsonResponse> List<T> getList(String key) {
        List<T> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects are skipped, so [{"a":1}, 5, {"b":2}] gives two
                // wrappers, and list indexes no longer match array indexes.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add((T) wrap(object));
                }
            }
        }
        return list;
    }

    public JsonResponse[] getArray(String key) {
        return getList(key).toArray(new JsonResponse[0]);
    }

    public JSONArray getJSONArray(String key) {
        return json.optJSONArray(key);
    }

    // ---- writing ----

    public JsonResponse put(String key, Object value) {
        // A non-finite double such as NaN makes org.json throw. The exception is swallowed, the
        // key keeps its old value, and this is still returned for chaining.
        try {
            if (value instanceof JsonResponse) {
                // A nested JsonResponse is stored by reference, so later changes to it show up
                // inside this object.
                value = ((JsonResponse) value).json;
            } else if (value instanceof Map) {
                value = new JSONObject((Map<?, ?>) value);
            } else if (value instanceof List) {
                value = new JSONArray((List<?>) value);
            }
            // A null value is stored as JSONObject.NULL, which keeps the key present with a JSON
            // null; org.json's put removes the key when given a plain null.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JsonResponse putString(String key, String value) {
        return put(key, value);
    }

    public JsonResponse putValue(String key, String value) {
        return put(key, value);
    }

    public JsonResponse putInt(String key, int value) {
        return put(key, value);
    }

    public JsonResponse putLong(String key, long value) {
        return put(key, value);
    }

    public JsonResponse putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public JsonResponse writeJson(String key, Object value) {
        return put(key, value);
    }

    public Object remove(String key) {
        return json.remove(key);
    }

    public void clear() {
        // This replaces the object rather than emptying it, so a wrapper built from this one
        // through the JsonResponse constructor keeps the old contents.
        json = new JSONObject();
    }

    @Override
    public String toString() {
        return json.toString();
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        out.defaultWriteObject();
        // writeUTF accepts at most 65535 encoded bytes, so a larger JSON text throws
        // UTFDataFormatException and the object does not serialize.
        out.writeUTF(json.toString());
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Goes through toObject, so unreadable text restores as an empty object instead of
        // failing.
        json = toObject(in.readUTF());
    }
}
