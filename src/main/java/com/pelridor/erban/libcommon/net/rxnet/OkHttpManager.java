/*
 * Sends form POSTs and query GETs through ApiService after adding uid and ticket, signing the
 * plain parameters into headers and replacing them all with one encrypted ed value. Replies are
 * decrypted for a TypedCallback or an ErrorCallback. doPost and doGet share one order: record the
 * parameters in requestParams, add common values, normalize empties, sign, encrypt, then enqueue
 * an ApiCallback that reports back to this singleton through onFailure or onResponse2.
 * handleResponse decrypts the body and parses it by the callback's captured type, and
 * dispatchResponse or dispatchError deliver the result. ParamInterceptor does the same signing and
 * encryption inside OkHttp for requests that have no headers.
 */
package com.pelridor.erban.libcommon.net.rxnet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.qualerix.library_utils.log.LogUtil;
import com.bralaro.ndklib.JniUtils;
import com.pelridor.erban.libcommon.DebugFlags;
import com.pelridor.erban.libcommon.R;
import com.pelridor.erban.libcommon.constant.AppConstants;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.http_image.http.DefaultRequestQueue;
import com.pelridor.erban.libcommon.http_image.http.ErrorListener;
import com.pelridor.erban.libcommon.http_image.http.ImageRequest;
import com.pelridor.erban.libcommon.http_image.http.RequestQueue;
import com.pelridor.erban.libcommon.http_image.http.ResponseCache;
import com.pelridor.erban.libcommon.http_image.http.StringListener;
import com.pelridor.erban.libcommon.net.rxnet.callback.ApiCallback;
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback;
import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.SignUtils;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Singleton that is also the ResultListener for every ApiCallback it enqueues, so Retrofit
 * outcomes come back to onFailure or onResponse2 together with the callbacks given when the
 * request was sent.
 */
public class OkHttpManager implements ApiCallback.ResultListener {

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Shared by every caller and holds only the latest request's parameters. doPost and doGet
     * clear it and copy in the caller's map before uid and ticket are added. The interceptor
     * clears it and refills it only while debug logging is on.
     */
    public static final HashMap<String, String> requestParams = new HashMap();
    /**
     * Stays empty until refreshSignKey sets it, so that call must come before any request whose sn
     * header needs the key.
     */
    private static String signKey = "";
    /**
     * Both messages read the same string resource when the class loads, so BasicConfig must
     * already hold the application context when OkHttpManager is first used.
     */
    public static final String networkErrorMessage = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.data_network_error);
    public static final String defaultErrorMessage = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.data_network_error);
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile OkHttpManager instance;
    /**
     * Optional: the interceptor logs only when a level is set, and logLongMessage catches the
     * exception raised when no logger is set.
     */
    private Logger logger;
    private Level logLevel;
    public Gson gson = new Gson();
    private RequestQueue requestQueue = new DefaultRequestQueue(2, "Http_");

    /**
     * Adds the common and sign parameters to requests without headers and encrypts them into the "ed" parameter,
     * then decrypts the response body.
     */
    public static class ParamInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // A request that already has any header is passed on untouched. doPost and doGet send
            // the headers built by buildSignedParams, so their calls pass through here unchanged.
            if (request.headers().size() > 0) {
                return chain.proceed(request);
            }
            // Stays empty, so the signing map built below holds only simCountry, isDebug, t and
            // sn.
            Map<String, String> paramsMap = new HashMap();
            Map<String, String> headerMap = new HashMap();
            RequestBody requestBody = chain.request().body();
            HttpUrl url = request.url();
            int count = url.querySize();
            requestParams.clear();
            for (int i = 0; i < count; i++) {
                paramsMap.put(url.queryParameterName(i), url.queryParameterValue(i));
                // Values are copied into requestParams only while debug logging is active and a
                // log level is set.
                if ((DebugFlags.DEBUG_MIRROR || BasicConfig.isDebug) && OkHttpManager.getInstance().getLogLevel() != null) {
                    OkHttpManager.getInstance().getLogger().log(OkHttpManager.getInstance().getLogLevel(), "requestParam--->  name=" + url.queryParameterName(i) + "  value=" + url.queryParameterValue(i));
                    requestParams.put(url.queryParameterName(i), url.queryParameterValue(i));
                }
            }
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                int size = formBody.size();
                for (int i = 0; i < size; i++) {
                    paramsMap.put(formBody.name(i), formBody.value(i));
                    if ((DebugFlags.DEBUG_MIRROR || BasicConfig.isDebug) && OkHttpManager.getInstance().getLogLevel() != null) {
                        OkHttpManager.getInstance().getLogger().log(OkHttpManager.getInstance().getLogLevel(), "requestParam--->  name=" + formBody.name(i) + "  value=" + formBody.value(i));
                        requestParams.put(formBody.name(i), formBody.value(i));
                    }
                }
            }
            // Common params are added after the query and form fields, so a common key overwrites
            // a request field of the same name. addCommonParams then adds uid and ticket only if
            // they are still absent.
            paramsMap.putAll(RequestParams.getCommonParams());
            OkHttpManager.addCommonParams(paramsMap);
            OkHttpManager.replaceEmptyValues(paramsMap);
            // The query string is dropped for signing and for rebuilding the URL; a URL ending in
            // /p?a=1 becomes one ending in /p.
            String urlWithoutParams = url.toString().contains("?") ? url.toString().split("[?]")[0] : url.toString();
            Map<String, String> signParams = OkHttpManager.buildSignedParams(request.method(), urlWithoutParams, headerMap, paramsMap);
            Headers.Builder headerBuilder = new Headers.Builder();
            for (int i = 0; i < request.headers().size(); i++) {
                headerBuilder.add(request.headers().name(i), request.headers().value(i));
            }
            headerBuilder.add("disable_log", "disable_log");
            for (Map.Entry<String, String> entry : signParams.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
            // If encryption throws, the call fails with an IOException.
            try {
                OkHttpManager.encryptParams(paramsMap);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new IOException(ex);
            }
            // After encryption the map holds only ed, so the rebuilt form body has a single field.
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry2 : paramsMap.entrySet()) {
                formBodyBuilder.add(entry2.getKey(), entry2.getValue());
            }
            FormBody newBody = formBodyBuilder.build();
            Request.Builder build1 = request.newBuilder();
            build1.headers(headerBuilder.build());
            // POST carries ed in the form body and GET carries it as the only query parameter. Any
            // other method is sent in its original form.
            if (request.method().equalsIgnoreCase("POST")) {
                build1.post(newBody);
            } else if (!request.method().equalsIgnoreCase("GET")) {
                return chain.proceed(request);
            } else {
                build1.url(urlWithoutParams + "?" + newBody.name(0) + "=" + newBody.value(0));
            }
            Request request2 = build1.build();
            Response response;
            // If sending the encrypted request throws, the original request is sent instead and
            // its response is returned as is.
            try {
                response = chain.proceed(request2);
            } catch (Exception ex2) {
                return chain.proceed(request);
            }
            if (response.body() == null) {
                return response;
            }
            ResponseBody responseBody;
            try {
                // The body is read once and replaced by its decrypted text with the same content
                // type. If reading or decrypting fails, the original request is sent again and
                // that response is returned.
                responseBody = ResponseBody.create(response.body().contentType(), OkHttpManager.decryptResponse(response.body()));
            } catch (Exception e) {
                return chain.proceed(request);
            }
            Response.Builder newBuilder2 = response.newBuilder();
            newBuilder2.body(responseBody);
            return newBuilder2.build();
        }
    }

    /**
     * Alias of TypedCallback; a subclass must still give the type argument for mType to resolve.
     */
    public abstract static class TypeToken2<T> extends TypedCallback<T> {
    }

    /** The name some screens give TypedCallback. */
    public abstract static class ResponseCallback<T> extends TypedCallback<T> {
    }

    /**
     * Result type is read from the subclass's generic declaration, so it must be created as a
     * parameterized subclass; an anonymous new TypedCallback<List<User>>() { ... } gets mType
     * List<User>.
     */
    public static abstract class TypedCallback<T> extends HttpManager.HttpCallback<T> {
        /**
         * Captured at construction; handleResponse compares it with JsonWrapper and String to
         * choose how the body is parsed.
         */
        Type mType = getSuperclassTypeParameter(getClass());

        public abstract void onError(Exception exc);

        public abstract void onResponse(T t);

        /**
         * A raw subclass has a plain Class superclass and fails with "Missing type parameter.".
         * Otherwise the first type argument is canonicalized by Gson so it can be passed to
         * Gson.fromJson.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        }
    }

    /**
     * The image queue is started once, when the singleton is created, so loadImage can add
     * requests at once.
     */
    private OkHttpManager() {
        this.requestQueue.start();
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two threads from each creating one.
     */
    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public void setLogLevel(Level level) {
        this.logLevel = level;
    }

    public Level getLogLevel() {
        return this.logLevel;
    }

    /**
     * These wrappers differ only in which callback they pass and whether headers are given. Each
     * hands the caller's map to doPost, which changes it in place.
     */
    public Call<ResponseBody> postForResult(String url, Map<String, String> params, ErrorCallback errorCallback) {
        return doPost(url, null, params, null, errorCallback);
    }

    public void postForCallback(String url, Map<String, String> params, TypedCallback typedCallback) {
        doPost(url, null, params, typedCallback, null);
    }

    public void postWithParams(String url, Map<String, String> header, Map<String, String> params, TypedCallback typedCallback) {
        doPost(url, header, params, typedCallback, null);
    }

    /**
     * Copies the common params into the caller's map first, so that map must be mutable; doPost
     * then adds uid and ticket as well.
     */
    public Call<ResponseBody> postWithCommonParams(String url, Map<String, String> params, ErrorCallback errorCallback) {
        params.putAll(RequestParams.getCommonParams());
        return doPost(url, null, params, null, errorCallback);
    }

    /**
     * Computes the sign with SignUtils over the URL, the plain parameters, signKey and a
     * millisecond timestamp, and sends the same timestamp as t so the sign can be checked against
     * it. A null headerMap is replaced with a new map; a given map is filled in place and
     * returned.
     */
    private static Map<String, String> buildSignedParams(String method,
                                                  String url, Map<String, String> headerMap, Map<String, String> params) {
        // The logged body is key=value pairs joined by '&' in map order, with the ticket value
        // masked; {a=1, ticket=x} logs as a=1&ticket=*** or ticket=***&a=1.
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey());
                builder.append('=');
                // the session ticket is kept out of the log
                builder.append("ticket".equals(entry.getKey()) ? "***" : entry.getValue());
                builder.append('&');
            }
        }

        String timestamp = "" + System.currentTimeMillis();
        String sign = SignUtils.generateSign(url, params, signKey, timestamp);
        StringBuilder builder2 = new StringBuilder();
        if (headerMap == null) {
            headerMap = new HashMap();
        }
        // These four entries overwrite any caller headers with the same names.
        headerMap.put("simCountry", NetworkUtils.getSimCountry(BasicConfig.INSTANCE.getAppContext()));
        headerMap.put("isDebug", String.valueOf(BasicConfig.isDebug));
        headerMap.put("t", timestamp);
        headerMap.put("sn", sign);

        for (Map.Entry<String, String> entry2 : headerMap.entrySet()) {
            builder2.append(entry2.getKey());
            builder2.append('=');
            builder2.append(entry2.getValue());
            builder2.append("  ");
        }


        // The trailing '&' is cut off, and an empty builder logs an empty body.
        LogUtil.d("OkHttpManager", "\nmethod:" + method + "\nurl:" + url + " \nheader:" +builder2.toString() + " \nbody:" + (builder.length() > 0 ? builder.substring(0, builder.length() - 1) : ""));

        return headerMap;
    }

    /**
     * Values that StringUtils2.isEmpty flags become the empty string before signing and
     * encryption. Only values change, so updating during key-set iteration leaves the map's
     * structure intact.
     */
    private static void replaceEmptyValues(Map<String, String> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                if (StringUtils2.isEmpty(params.get(key))) {
                    params.put(key, "");
                }
            }
        }
    }

    /**
     * uid comes from AppConstants.timestamp when it is positive and ticket from AppConstants.tag
     * when it is not empty. Neither overrides a value the caller already supplied.
     */
    private static void addCommonParams(Map<String, String> params) {
        if (params != null) {
            if (!params.containsKey("uid") && AppConstants.timestamp > 0) {
                params.put("uid", String.valueOf(AppConstants.timestamp));
            }
            if (!params.containsKey("ticket") && !StringUtils2.isEmpty(AppConstants.tag)) {
                params.put("ticket", String.valueOf(AppConstants.tag));
            }
        }
    }

    public static Map<String, String> getCommonHeaders() {
        return RequestParams.getCommonParams();
    }

    /**
     * Replaces all parameters with a single encrypted "ed" parameter.
     */
    private static void encryptParams(Map<String, String> params) throws Exception {
        // A null or empty map is left as it is, so no ed parameter is produced.
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey());
                builder.append('=');
                // Only values are URL-encoded as UTF-8, not keys; {uid=5, name=a b} joins to
                // uid=5&name=a+b (in map order) before encryption.
                builder.append(URLEncoder.encode(entry.getValue(), "utf-8"));
                builder.append('&');
            }
            String orig = builder.substring(0, builder.length() - 1);
            // The map is emptied in place, so the caller's map ends up holding only ed.
            params.clear();
            params.put("ed", JniUtils.encrypt(BasicConfig.INSTANCE.getAppContext(), orig));
        }
    }

    /**
     * Returns the body text, decrypted when it carries an "ed" field.
     */
    private static String decryptResponse(ResponseBody body) throws Exception {
        JsonWrapper encryptJson;
        String result;
        try {
            // string() consumes the body, so it can be read only once. Any read or parse failure
            // becomes an exception with a fixed message, which handleResponse passes on as the
            // error text.
            result = body.string();
            encryptJson = JsonWrapper.parse(result);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("数据异常，请稍后重试！");
        }
        // If parsing gives null or the JSON has no ed field, the text as read is returned.
        if (encryptJson != null && encryptJson.has("ed")) {
            try {
                result = JniUtils.decrypt(BasicConfig.INSTANCE.getAppContext(), encryptJson.getString("ed"));
            } catch (Exception e2) {
                e2.printStackTrace();
                throw new Exception("数据异常，请稍后重试！");
            }
        }
        return result;
    }

    /**
     * params must be non-null, and requestParams records them before common params are added.
     * Once params are encrypted, every branch enqueues the call. With no callback the result is ignored, because
     * handleResponse needs at least one callback.
     */
    public Call<ResponseBody> doPost(String url, Map<String, String> headerMap, Map<String, String> params, TypedCallback typedCallback, ErrorCallback errorCallback) {
        Map<String, String> signMap;
        // Stays null when encryption fails, so postForResult callers get null instead of a Call.
        Call<ResponseBody> bytesBody = null;
        requestParams.clear();
        requestParams.putAll(params);
        addCommonParams(params);
        replaceEmptyValues(params);
        // The sign headers are built from the plain parameters, before encryption replaces them
        // with ed.
        signMap = buildSignedParams("POST", url, headerMap, params);
        try {
            // A failed encryption reports the error and nothing is enqueued.
            encryptParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchError(typedCallback, errorCallback, -1, defaultErrorMessage);
            return bytesBody;
        }
        // An ErrorCallback wins when both callbacks are given; only one is handed to ApiCallback.
        if (errorCallback != null) {
            bytesBody = RxNet.createService(ApiService.class).post(url, signMap, params);
            bytesBody.enqueue(new ApiCallback(errorCallback, this));
        } else if (typedCallback != null) {
            bytesBody = RxNet.createService(ApiService.class).post(url, signMap, params);
            bytesBody.enqueue(new ApiCallback(typedCallback, this));
        } else {
            bytesBody = RxNet.createService(ApiService.class).post(url, signMap, params);
            bytesBody.enqueue(new ApiCallback((ErrorCallback) null, (ApiCallback.ResultListener) this));
        }
        return bytesBody;
    }

    public ImageRequest loadImage(String url, Map<String, String> headerMap, String tag, StringListener<String> stringListener, ErrorListener errorListener, ResponseCache responseCache, boolean shouldCache) {
        // Returns null without queuing when any checked argument is null. headerMap's entries are
        // copied into the request's own headers before it is queued.
        if (url == null || tag == null || stringListener == null || errorListener == null || responseCache == null) {
            return null;
        }
        ImageRequest request = new ImageRequest(url, tag, stringListener, errorListener, responseCache, shouldCache);
        request.getHeaders().putAll(headerMap);
        this.requestQueue.add(request);
        return request;
    }

    /**
     * Like the POST wrappers, these hand the caller's map to doGet, which replaces its contents
     * with ed.
     */
    public void getForCallback(String url, Map<String, String> params, TypedCallback typedCallback) {
        getWithParams(url, null, params, typedCallback);
    }

    public void getForListener(String url, Map<String, String> params, ErrorCallback errorCallback) {
        doGet(url, null, params, null, errorCallback);
    }

    public void getWithParams(String url, Map<String, String> headerMap, Map<String, String> paramsMap, TypedCallback typedCallback) {
        doGet(url, headerMap, paramsMap, typedCallback, null);
    }

    public void getWithListener(String url, Map<String, String> headers, Map<String, String> params, ErrorCallback errorCallback) {
        doGet(url, headers, params, null, errorCallback);
    }

    /**
     * Common params are copied into the caller's map before doGet, so that map must be mutable.
     */
    public void getWithCommonParams(String url, Map<String, String> params, ErrorCallback errorCallback) {
        params.putAll(RequestParams.getCommonParams());
        doGet(url, null, params, null, errorCallback);
    }

    /**
     * Same steps as doPost, sent as a GET with ed in the query. Unlike doPost, nothing is enqueued
     * when both callbacks are null, and no Call is returned.
     */
    public void doGet(String url, Map<String, String> headerMap, Map<String, String> params, TypedCallback typedCallback, ErrorCallback errorCallback) {
        Map<String, String> signMap;
        requestParams.clear();
        requestParams.putAll(params);
        addCommonParams(params);
        replaceEmptyValues(params);
        signMap = buildSignedParams("GET", url, headerMap, params);
        try {
            encryptParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchError(typedCallback, errorCallback, -1, defaultErrorMessage);
            return;
        }
        if (errorCallback != null) {
            RxNet.createService(ApiService.class).get(url, signMap, params).enqueue(new ApiCallback(errorCallback, this));
        } else if (typedCallback != null) {
            RxNet.createService(ApiService.class).get(url, signMap, params).enqueue(new ApiCallback(typedCallback, this));
        }
    }

    public String getSignKey() {
        return signKey;
    }

    /**
     * The key depends on BasicConfig.isDebug at call time: debug passes 1 to JniUtils.getDk,
     * otherwise 0. A change to that flag affects signs only after another call.
     */
    public void refreshSignKey(Context context) {
        LogUtil.e("changeDebug", "  JniUtils "+BasicConfig.isDebug);
        signKey = JniUtils.getDk(context, BasicConfig.isDebug ? 1 : 0).toString();
    }

    @Override
    public void onFailure(Call call, Throwable throwable, ErrorCallback errorCallback, TypedCallback typedCallback) {
        LogUtil.d("onFailure");
        if (throwable != null) {
            throwable.printStackTrace();
        }
        // The throwable's message is passed on with code -1; the default message is used only when
        // there is no throwable.
        dispatchError(typedCallback, errorCallback, -1, throwable == null ? defaultErrorMessage : throwable.getMessage());
    }

    @Override
    public void onResponse2(Call call, retrofit2.Response response, ErrorCallback errorCallback, TypedCallback typedCallback) {
        handleResponse(call, response, errorCallback, typedCallback);
    }

    /**
     * Does nothing when both callbacks are null. A body is decrypted first and then parsed for
     * each callback given. A missing body falls back to the error body's text or the default
     * message.
     */
    private void handleResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response, ErrorCallback errorCallback, TypedCallback typedCallback) {
        if (typedCallback != null || errorCallback != null) {
            if (response == null) {
                dispatchError(typedCallback, errorCallback, -1, defaultErrorMessage);
                return;
            }

            if (response.body() != null) {
                String result = "";
                try {
                    // A decryption failure stops processing here with decryptResponse's fixed
                    // message, so no callback sees undecrypted text.
                    result = decryptResponse(response.body());
                    LogUtil.d("解密后的数据："+result);
                    Headers headers = response.headers();
                    StringBuilder sb = new StringBuilder();

                    // Headers are joined as name=value pairs separated by '&', for the debug log
                    // only.
                    for(int i = 0; i < headers.size(); ++i) {
                        if (sb.length() > 0) {
                            sb.append("&");
                        }

                        sb.append(headers.name(i)).append("=").append(headers.value(i));
                    }

                    if (DebugFlags.DEBUG) {
                        OkHttpManager.getInstance().logLongMessage("dealResponseResult-->headers:" + sb + "\ncode:" + response.code() + "\nurl:" + call.request().url() + "\nresult:" + result);
                    }
                } catch (Exception ex) {
                    dispatchError(typedCallback, errorCallback, -1, ex.getMessage());
                    return;
                }

                Object jsonResult = null;
                if (typedCallback != null) {
                    try {
                        // Types are compared by their string form, and a plain class like String
                        // canonicalizes to itself. TypedCallback<String> gets the raw text,
                        // TypedCallback<JsonWrapper> a parsed wrapper, and any other type goes
                        // through Gson.
                        if (typedCallback.mType.toString().equals(JsonWrapper.class.toString())) {
                            jsonResult = JsonWrapper.parse(result);
                        } else if (typedCallback.mType.toString().equals(String.class.toString())) {
                            jsonResult = result;
                        } else {
                            jsonResult = this.gson.fromJson(result, typedCallback.mType);
                        }

                        // The typed path passes code -1 and an empty message, and onResponse runs
                        // without any check of the server code.
                        dispatchResponse(typedCallback, errorCallback, -1, "", jsonResult);
                    } catch (Exception ex) {
                        dispatchError(typedCallback, errorCallback, -1, ex.getMessage());
                    }
                }

                if (errorCallback != null) {
                    try {
                        // Reads an envelope of data, code and message.
                        // {"code":200,"message":"ok","data":{"id":1}} with a String mType gives
                        // the data text {"id":1} and code 200, and leads to onSuccess("ok", that
                        // text).
                        JSONObject object = new JSONObject(result);
                        int responseCode;
                        // A missing or null data field leaves jsonResult as it was before this
                        // block.
                        if (object.has("data") && !object.isNull("data")) {
                            String temp = object.getString("data");
                            jsonResult = temp;
                            if (errorCallback.mType.toString().equals(JsonWrapper.class.toString())) {
                                jsonResult = JsonWrapper.parse(temp);
                            } else if (!errorCallback.mType.toString().equals(String.class.toString())) {
                                jsonResult = this.gson.fromJson(temp, errorCallback.mType);
                            }
                        }

                        // A missing code becomes -1, which dispatchResponse treats as a failure,
                        // like any value other than 200.
                        if (object.has("code") && !object.isNull("code")) {
                            responseCode = object.getInt("code");
                        } else {
                            responseCode = -1;
                        }

                        String message = object.has("message") && !object.isNull("message") ? object.getString("message") : defaultErrorMessage;
                        dispatchResponse(typedCallback, errorCallback, responseCode, message, jsonResult);
                    } catch (Exception ex) {
                        dispatchError(typedCallback, errorCallback, -1, ex.getMessage());
                    }
                }
            } else if (response.errorBody() != null) {
                try {
                    dispatchError(typedCallback, errorCallback, -1, response.errorBody().string());
                } catch (IOException ioException) {
                    dispatchError(typedCallback, errorCallback, -1, defaultErrorMessage);
                }
            } else {
                dispatchError(typedCallback, errorCallback, -1, defaultErrorMessage);
            }
        }
    }

    /**
     * Each callback method runs in its own try block, so an exception from one is logged and the
     * next still runs.
     */
    private void dispatchResponse(TypedCallback typedCallback, ErrorCallback errorCallback, int resultCode, String message, Object jsonResult) {
        if (typedCallback != null) {
            try {
                typedCallback.onResponse(jsonResult);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    LogUtil.w("OkHttpManager.onResponse", ex.getMessage());
                }
            }
        }
        if (errorCallback != null) {
            try {
                // onFinish runs before onSuccess or onFailure.
                errorCallback.onFinish();
            } catch (Exception ex2) {
                ex2.printStackTrace();
                if (!TextUtils.isEmpty(ex2.getMessage())) {
                    LogUtil.w("OkHttpManager.onResponse", ex2.getMessage());
                }
            }
            // Only code 200 counts as success; code 401 with message m calls onFailure(401, m).
            if (resultCode == 200) {
                try {
                    errorCallback.onSuccess(message, jsonResult);
                } catch (Exception ex22) {
                    ex22.printStackTrace();
                    if (!TextUtils.isEmpty(ex22.getMessage())) {
                        LogUtil.w("OkHttpManager.onResponse", ex22.getMessage());
                    }
                }
            } else {
                try {
                    errorCallback.onFailure(resultCode, message);
                } catch (Exception ex23) {
                    ex23.printStackTrace();
                    if (!TextUtils.isEmpty(ex23.getMessage())) {
                        LogUtil.w("OkHttpManager.onResponse", ex23.getMessage());
                    }
                }
            }
        }
    }

    /**
     * The typed callback gets an Exception carrying the message; the ErrorCallback gets onFinish
     * and then onFailure with the code.
     */
    private void dispatchError(TypedCallback typedCallback, ErrorCallback errorCallback, int resultCode, String message) {
        LogUtil.d("onError code:"+resultCode+",message:"+message);
        if (typedCallback != null) {
            try {
                typedCallback.onError(new Exception(message));
            } catch (Exception ex) {
                ex.printStackTrace();
                if (!TextUtils.isEmpty(ex.getMessage())) {
                   LogUtil.w("OkHttpManager.onError", ex.getMessage());
                }
            }
        }
        if (errorCallback != null) {
            try {
                // Both calls share one try block, so an exception thrown by onFinish skips
                // onFailure.
                errorCallback.onFinish();
                errorCallback.onFailure(resultCode, message);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Logs the message in chunks of at most 1980 characters.
     */
    public void logLongMessage(String message) {
        // A 4000-character message is logged as pieces of 1980, 1980 and 40 characters. Any
        // exception, such as one from an unset logger, is caught and printed.
        try {
            while (message.length() > 1980) {
                this.logger.log(this.logLevel, message.substring(0, 1980));
                message = message.substring(1980);
            }
            this.logger.log(this.logLevel, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
