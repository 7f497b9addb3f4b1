package params;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelridor.erban.libcommon.constant.AppConstants;
import com.pelridor.erban.libcommon.utils.ChannelUtils;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.qualerix.library_utils.DeviceUuidFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters every request carries: the logged-in uid and ticket (when logged in), the
 * platform, app version, channel, device id, model and language. Each call returns a new map that
 * the caller adds its own parameters to. The other names (getParams, create, build, ...) are the
 * same call under the names the callers use.
 */
public class CommonParams {

    /** The language sent with requests and H5 links; the language screen sets it on a change. */
    public static String language = "";

    /** Same value under the name the room bean reads. */
    public static String currLanguage = "";

    private static String currentLanguage(Context context) {
        if (TextUtils.isEmpty(language) && context != null) {
            language = LocaleUtils.getCurLanguage(context);
        }
        currLanguage = language;
        return language;
    }

    public static Map<String, String> getDefaultParams() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        Map<String, String> params = new HashMap<>();
        if (AppConstants.timestamp > 0) {
            params.put("uid", String.valueOf(AppConstants.timestamp));
        }
        if (!TextUtils.isEmpty(AppConstants.tag)) {
            params.put("ticket", AppConstants.tag);
        }
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        if (context != null) {
            params.put("appVersion", BasicConfig.getLocalVersionName(context));
            params.put("channel", ChannelUtils.getChannel(context));
            params.put("deviceId", DeviceUuidFactory.getDeviceId(context));
        }
        params.put("lang", currentLanguage(context));
        return params;
    }

    public static Map<String, String> getParams() {
        return getDefaultParams();
    }

    public static Map<String, String> getDefaultParam() {
        return getDefaultParams();
    }

    public static Map<String, String> defaultParams() {
        return getDefaultParams();
    }

    public static Map<String, String> create() {
        return getDefaultParams();
    }

    public static Map<String, String> createParams() {
        return getDefaultParams();
    }

    public static Map<String, String> build() {
        return getDefaultParams();
    }

    public static Map<String, String> buildParams() {
        return getDefaultParams();
    }

    public static Map<String, String> newParams() {
        return getDefaultParams();
    }

    public static Map<String, String> getCommonParams() {
        return getDefaultParams();
    }

    public static Map<String, String> commonParams() {
        return getDefaultParams();
    }

    public static Map<String, String> get() {
        return getDefaultParams();
    }

    /** The common parameters added to the caller's map (the caller's values win). */
    public static Map<String, String> addParams(Map<String, String> params) {
        Map<String, String> result = getDefaultParams();
        if (params != null) {
            result.putAll(params);
        }
        return result;
    }

    public static Map<String, String> addCommonParams(Map<String, String> params) {
        return addParams(params);
    }

    /** The common parameters as headers, for requests sent with headers. */
    public static Map<String, String> getHeaders() {
        return getDefaultParams();
    }

    public static Map<String, String> buildHeaders(Context context) {
        return getDefaultParams();
    }

    public static String getParamsJson() {
        return new Gson().toJson(getDefaultParams());
    }
}
