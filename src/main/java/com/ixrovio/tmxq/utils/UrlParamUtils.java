/*
 * Splits a URL's query string into a map of raw, undecoded values sorted by key.
 */
package com.ixrovio.tmxq.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

public class UrlParamUtils<T> {

    @NonNull
    public static Map<String, String> parseQueryParams(String url) {
        // Keys are kept in natural string order, and a repeated key keeps its last value.
        Map<String, String> queryParams = new TreeMap<>((a, b) -> a.compareTo(b));
        if (TextUtils.isEmpty(url)) {
            return queryParams;
        }
        String[] urlParts = url.split("\\?");
        // Only URLs with exactly one '?' are parsed; 'a?b=1?c' or a trailing 'a?' give an empty
        // map.
        if (urlParts != null && urlParts.length == 2) {
            String query = urlParts[1];
            for (String param : query.split("&")) {
                // 'k=v' stores v. A bare 'k' or 'k=' stores an empty value, and 'k=v=w' is
                // dropped.
                String[] pair = param.split("=");
                if (pair.length == 2) {
                    String key = pair[0];
                    String value = pair[1];
                    queryParams.put(key, value);
                }else  if (pair.length == 1) {
                    String key = pair[0];
                    String value = "";
                    queryParams.put(key, value);
                }
            }
        }
        return queryParams;
    }
}
