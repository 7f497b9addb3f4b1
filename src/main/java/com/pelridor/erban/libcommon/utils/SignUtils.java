/*
 * Builds a short request signature. Query parameters from the URL, the explicit map and an
 * optional timestamp under "t" are merged into one sorted map, concatenated as key=value pairs
 * with no separator, suffixed with a key, digested and cut to seven characters. getSign supplies
 * the key that is loaded once at class initialization.
 */
package com.pelridor.erban.libcommon.utils;

import android.text.TextUtils;

import com.qualerix.jni.JniUtils;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import utils.FileNameUtil;

public class SignUtils {

    public static String generateSign(String urlPath, Map<String, String> params, String key, String timestamp) {
        LogUtil.d("Sign_key==<hidden>");
        // Later puts win, so map entries override same-named query parameters and the timestamp
        // overrides both under "t". For example, "/p?b=2&a=1", {c=3} and "100" give
        // "a=1b=2c=3t=100" before the key is appended.
        Map<String, String> sortParams = parseUrlParams(urlPath);
        if (params != null) {
            sortParams.putAll(params);
        }
        if (timestamp != null) {
            sortParams.put("t", timestamp);
        }
        StringBuffer unsign = new StringBuffer();
        if (sortParams != null && sortParams.size() > 0) {
            for (Map.Entry<String, String> item : sortParams.entrySet()) {
                unsign.append(item.getKey() + "=" + item.getValue());
            }
        }

        //合并自定义key
        unsign.append(key);
        // Stays empty if the digest throws; a digest longer than seven characters keeps only its
        // first seven.
        String sign = "";
        try {
            sign = FileNameUtil.digest(unsign.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sign.length() > 7) {
            sign = sign.substring(0, 7);
        }

        return sign;
    }

    /**
     * Evaluated when SignUtils is first used, so BasicConfig must already hold the application
     * context by then.
     */
    private static String signKey = JniUtils.getDk(BasicConfig.INSTANCE.getAppContext()).toString();

    static {
        LogUtil.d(HttpManager.class.getSimpleName(), "static signKey loaded");
    }

    /**
     * The request sign with the app's own key, as the web pages ask for it.
     */
    public static String getSign(String urlPath, Map<String, String> params, String timestamp) {
        return generateSign(urlPath, params, signKey, timestamp);
    }

    /**
     * 解析url路径参数
     */
    public static Map<String, String> parseUrlParams(String urlPath) {
        // Plain compareTo gives case-sensitive order in which uppercase keys sort first, e.g. "Z"
        // before "a".
        final Map<String, String> sortParams = new TreeMap<String, String>(
                // 自定义比较器，区分大小写
                new Comparator<String>() {
                    @Override
                    public int compare(final String lhs, final String rhs) {
                        return lhs.compareTo(rhs);// 正向排序
                    }
                });

        if (TextUtils.isEmpty(urlPath)) {
            return sortParams;
        }
        // 参数部分
        String[] params = urlPath.split("\\?");

        // Exactly one "?" is required; a path with none, or with several, contributes no
        // parameters.
        if (params == null || params.length != 2) {
            return sortParams;
        }
        String paramStr = params[1];
        String[] paramsList = paramStr.split("&");
        for (int i = 0; i < paramsList.length; i++) {
            String param = paramsList[i];
            String[] items = param.split("=");
            // A pair with two or more "=" splits into three or more items and is dropped. "x="
            // splits into just ["x"], because split drops trailing empty strings, so it is stored
            // with an empty value.
            if (items.length == 2) {
                sortParams.put(items[0], items[1]);
            } else if (items.length == 1) {
                sortParams.put(items[0], "");
            }
        }

        return sortParams;
    }
}
