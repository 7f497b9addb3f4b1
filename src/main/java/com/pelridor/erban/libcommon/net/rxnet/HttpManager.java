/*
 * Sends GET and form-encoded POST requests through the HttpService proxy from RxNet and turns each
 * reply into calls on one of two callback styles. Each call is enqueued with an ApiCallback that
 * reports back to this singleton, so replies and transport failures funnel into handleResponse and
 * notifyError. An HttpCallback receives the whole body decoded to the type argument it was
 * declared with, while a RequestCallback2 receives only the body's "data" field; for both, the
 * body's "code" field decides success or error. Errors are mapped to localized text by code and,
 * when a network is connected, posted to the network-fluctuation endpoint. Image downloads go to a
 * separate dispatcher started in the constructor.
 */
package com.pelridor.erban.libcommon.net.rxnet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.qualerix.jni.JniUtils;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.R;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.coremanager.UserCore;
import com.pelridor.erban.libcommon.http_image.http.ErrorListener;
import com.pelridor.erban.libcommon.http_image.http.HttpDispatcher;
import com.pelridor.erban.libcommon.http_image.http.HttpDispatcherBase;
import com.pelridor.erban.libcommon.http_image.http.ImageRequest;
import com.pelridor.erban.libcommon.http_image.http.ResponseListener;
import com.pelridor.erban.libcommon.http_image.http.ResponseParser;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.callback.ApiCallback;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.net.rxnet.model.HttpErrorBean;
import com.pelridor.erban.libcommon.utils.NetworkUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import json.JsonResponse;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import params.CommonParams;

/**
 * @Description: http管理器, 封装了OkHttp
 */
public class HttpManager implements ApiCallback.ApiCallbackListener {
    /**
     * Decodes JSON into the type a callback captured, for both callback styles; created once in
     * the constructor.
     */
    public Gson gson;
    private HttpDispatcherBase dispatcher;
    public static final HashMap<String, String> params = new HashMap<>();
    public static final String dataNetworkError = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.data_network_error);
    /**
     * Fallback text when the server sends no "message" and when handleResponse or onFailure has no
     * message of its own; it reads the same string resource as dataNetworkError.
     */
    public static final String defaultErrorMessage = BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.data_network_error);
    public static final String DEFAULT_ERROR_MESSAGE = defaultErrorMessage;
    private static HttpManager instance;
    public static Handler handler = new Handler(Looper.getMainLooper());
    private Level logLevel;
    private Logger logger;
    private static String dk = "";

    /**
     * Subclasses must supply a concrete type argument, usually as an anonymous class, because the
     * constructor reads it from the class hierarchy at runtime; a subclass of the raw type throws
     * "Missing type parameter." during construction. The captured mType decides how handleResponse
     * decodes the body.
     */
    public abstract static class HttpCallback<T> {

        Type mType;

        protected HttpCallback() {
            this.mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * Climbs past non-generic superclasses until it meets a parameterized one. Example: for
         * new HttpCallback<ServiceResult<Object>>() {}, the anonymous class's generic superclass
         * is already HttpCallback<ServiceResult<Object>>, so the loop does not run and
         * ServiceResult<Object> is returned. Reaching raw HttpCallback.class ends the loop on a
         * plain Class and throws.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            // A callback class that fixes the type itself (HttpResultCallback is a
            // HttpCallback<String>) passes it on to its own subclasses.
            while (superclass instanceof Class && superclass != HttpCallback.class) {
                superclass = ((Class<?>) superclass).getGenericSuperclass();
            }
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Takes the first type argument of the nearest parameterized ancestor, which need not
            // be HttpCallback itself: an anonymous ResponseCallback<Foo> yields Foo. For a plain
            // non-array class, canonicalize returns that Class, so its toString matches the one
            // handleResponse compares against for JsonResponse and String.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public abstract void onResponse(T response);

        public abstract void onError(Exception error);
    }

    /** The name some screens give HttpCallback. */
    public abstract static class ResponseCallback<T> extends HttpCallback<T> {
    }

    /**
     * Ignores both outcomes. When it is instantiated directly, its nearest parameterized ancestor
     * is HttpCallback<T>, so mType is the type variable T rather than a concrete class.
     */
    public static class DefaultHttpCallback<T> extends HttpCallback<T> {
        @Override
        public void onResponse(T response) {

        }

        @Override
        public void onError(Exception error) {

        }
    }

    public static Map<String, String> commonParams() {
        return CommonParams.getParams();
    }

    /**
     * Rewrites, in place, each value that StringUtils3.isEmpty counts as empty to "". Only values
     * of existing keys change, so the key set is not altered while it is iterated; a null map is
     * left alone.
     */
    private static void replaceEmptyValues(Map<String, String> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (StringUtils3.isEmpty(value)) {
                    params.put(key, "");
                }
            }
        }
    }

    /**
     * Lazily creates the single instance under a class lock; because the constructor also starts
     * the image dispatcher, that happens on first use.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private HttpManager() {
        this.gson = new Gson();
        dispatcher = new HttpDispatcher(2, "Http_");
        dispatcher.start();
    }

    public ImageRequest addImageRequest(String url, Map<String, String> headers, String cancelTag, ResponseListener<String> responseListener, ErrorListener errorListener, ResponseParser responseParser, boolean isMultiBitmapImage) {
        ImageRequest imageRequest = null;
        // Returns null without queuing anything unless url, cancelTag, both listeners and the
        // parser are non-null; headers is not checked and is copied into the request's own header
        // map.
        if (url != null && cancelTag != null && responseListener != null && responseParser != null && errorListener != null) {
            imageRequest = new ImageRequest(url, cancelTag, responseListener, errorListener, responseParser, isMultiBitmapImage);
            imageRequest.getHeaders().putAll(headers);
            dispatcher.addRequest(imageRequest);
        }
        return imageRequest;
    }

    public void get(String url, Map<String, String> params, HttpCallback httpCallback) {
        get(url, null, params, httpCallback);
    }

    public void get(String url, Map<String, String> params, RequestCallback2 requestCallback) {
        request(url, null, params, null, requestCallback);
    }

    /**
     * With no headers given here, request falls back to CommonParams.getHeaders().
     */
    public void get(String url, Map<String, String> headers, Map<String, String> params, HttpCallback httpCallback) {
        request(url, headers, params, httpCallback, null);
    }

    public void request(String url, Map<String, String> headers, Map<String, String> params, HttpCallback httpCallback, RequestCallback2 requestCallback) {
        // Empty values are replaced before the map becomes the query string. If both callbacks are
        // passed, only requestCallback is wired and httpCallback is never called. With neither,
        // the request is still sent: handleResponse drops the reply, but a transport failure still
        // reaches notifyError and so the error report.
        replaceEmptyValues(params);
        if (requestCallback != null) {
            RxNet.getInstance().getApi().get(url, headers == null ? CommonParams.getHeaders() : headers, params).enqueue(new ApiCallback(requestCallback, this));
        } else if (httpCallback != null) {
            RxNet.getInstance().getApi().get(url, headers == null ? CommonParams.getHeaders() : headers, params).enqueue(new ApiCallback(httpCallback, this));
        } else {
            RxNet.getInstance().getApi().get(url, headers == null ? CommonParams.getHeaders() : headers, params).enqueue(new ApiCallback((RequestCallback2) null, this));
        }
    }

    public void request(String url, Map<String, String> headers, Map<String, String> params, RequestCallback2 requestCallback) {
        request(url, headers, params, null, requestCallback);
    }

    public void getWithCommonParams(String url, Map<String, String> params, RequestCallback2 requestCallback) {
        // Adds the shared parameters to the caller's map in place, overwriting same-named keys;
        // params must not be null.
        params.putAll(commonParams());
        request(url, null, params, null, requestCallback);
    }

    public void initDk(Context appContext) {
        LogUtil.e("changeDebug", "  JniUtils " + BasicConfig.isDebug);
        dk = JniUtils.getDk(appContext).toString();
    }


    public <T> Call<ResponseBody> createCall(String url, Map<String, String> params, RequestCallback2<T> requestCallback) {
        return createCall(url, null, params, null, requestCallback);
    }

    /**
     * @return 用户取消请求
     */
    public Call<ResponseBody> createCall(String url, Map<String, String> headers, Map<String, String> params, HttpManager.HttpCallback httpCallback, RequestCallback2 requestCallback) {
        // Uses the same callback precedence as request, but sends a form-encoded POST and returns
        // the enqueued Call so the caller can cancel it; a null headers map again means
        // CommonParams.getHeaders().
        replaceEmptyValues(params);
        if (requestCallback != null) {
            Call<ResponseBody> call = RxNet.getInstance().getApi().post(url, headers == null ? CommonParams.getHeaders() : headers, params);
            call.enqueue(new ApiCallback(requestCallback, this));
            return call;
        }
        if (httpCallback != null) {
            Call<ResponseBody> call = RxNet.getInstance().getApi().post(url, headers == null ? CommonParams.getHeaders() : headers, params);
            if (httpCallback instanceof HttpAbstractCallBack) {
                // its onFailure is handed the call (Kotlin callers take it as non-null)
                ((HttpAbstractCallBack) httpCallback).call = call;
            }
            call.enqueue(new ApiCallback(httpCallback, this));
            return call;
        }
        Call<ResponseBody> call = RxNet.getInstance().getApi().post(url, headers == null ? CommonParams.getHeaders() : headers, params);
        call.enqueue(new ApiCallback((RequestCallback2) null, this));
        return call;
    }

    /**
     * Same as postCall: default headers and no RequestCallback2.
     */
    public <T> void doPostRequest(String url, Map<String, String> params, HttpCallback<T> httpCallback) {
        postCall(url, params, httpCallback);
    }

    public void doGetRequest(String url, Map<String, String> params, HttpCallback httpCallback) {
        get(url, params, httpCallback);
    }

    public <T> void postCall(String url, Map<String, String> params, HttpCallback<T> httpCallback) {
        createCall(url, null, params, httpCallback, null);
    }

    public void postCall(String url, Map<String, String> headers, Map<String, String> params, HttpCallback httpCallback) {
        createCall(url, headers, params, httpCallback, null);
    }

    public Call<ResponseBody> createCallWithCommonParams(String url, Map<String, String> params, RequestCallback2 requestCallback) {
        // Mutates the caller's map the way getWithCommonParams does, then posts it.
        params.putAll(commonParams());
        return createCall(url, null, params, null, requestCallback);
    }


    /**
     * Skips the report when no network is connected. errorData carries the localized text
     * notifyError chose, not the raw server message, and the reply goes to a callback that ignores
     * it.
     */
    public void reportError(HttpErrorBean httpErrorBean) {
        if (!NetworkUtils2.isNetworkConnected(BasicConfig.INSTANCE.getAppContext())) {
            return;
        }
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", CoreNotifier.getCore(UserCore.class).getLoginCacheUid() + "");
        params.put("errorCode", httpErrorBean.getCode() + "");
        params.put("errorData", httpErrorBean.getMsg());
        params.put("requestUrl", httpErrorBean.getRequestUrl());
        HttpManager.getInstance().postCall(UrlConstants.networkFluctuation(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {

            @Override
            public void onResponse(ServiceResult<Object> response) {

            }

            @Override
            public void onError(Exception error) {

            }
        });
    }

    @Override
    public void onResponse(Call call, Response response, RequestCallback2 requestCallback, HttpCallback httpCallback) {
        // ApiCallback calls this with the call, its response and whichever callback it was built
        // with.
        handleResponse(call, response, requestCallback, httpCallback);
    }


    private void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response, RequestCallback2 requestCallback, HttpCallback httpCallback) {
        String url = "";
        // Nothing to notify: without callbacks the body is left unread and no error is reported.
        if (httpCallback == null && requestCallback == null) {
            return;
        }
        if (call.request().url() != null) {
            url = String.valueOf(call.request().url());
        }
        if (response == null) {
            // A missing response counts as code -1, which notifyError maps to the default text.
            notifyError(httpCallback, requestCallback, -1, defaultErrorMessage, url);
            return;
        }
        if (response.body() != null) {
            String responseString = "";
            try {
                // string() consumes the body, so it is read once here and both branches below
                // reuse the text.
                responseString = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                notifyError(httpCallback, requestCallback, response.code(), e.getMessage(), url);
                return;
            }

            int code = -1;
            Object data = null;
            if (httpCallback != null) {
                // 如果传入的JSONResponse了，就直接返回。
                try {
                    // mType is compared by its string form, such as "class json.JsonResponse". A
                    // JsonResponse callback gets JsonResponse.parse of the whole body, a String
                    // callback gets the raw text, and any other type gets Gson's decoding of the
                    // whole body.
                    if (httpCallback.mType.toString().equals(JsonResponse.class.toString())) {
                        // 传入泛型 JsonResponse.class ,直接返回JSONResponse
                        data = JsonResponse.parse(responseString);

                    } else if (httpCallback.mType.toString().equals(String.class.toString())) {
                        // 传入泛型 String.class, 直接返回字符串
                        data = responseString;
                    } else {
                        data = this.gson.fromJson(responseString, httpCallback.mType);
                    }
                    JSONObject jsonObject = new JSONObject(responseString);
                    // code comes from the JSON body, not the HTTP status. Example:
                    // {"code":200,"data":{}} notifies success with the decoded body; {"code":404}
                    // notifies error 404; a body without "code", or with "code":null, yields -1
                    // and an error with the default text.
                    code = jsonObject.has("code") && !jsonObject.isNull("code") ? jsonObject.getInt("code") : -1;
                    if (code == -1 || (code >= 400 && code <= 599)) {
                        notifyError(httpCallback, requestCallback, code, "", url);
                    } else {
                        notifySuccess(httpCallback, requestCallback, code, "", data);
                    }
                } catch (Exception e) {
                    // Non-JSON text, a Gson type mismatch or a non-integer code all end here as
                    // code -1.
                    notifyError(httpCallback, requestCallback, -1, e.getMessage(), url);
                }
            }

            // Only the "data" field is decoded here, using the RequestCallback2's own mType. For
            // an object or array, getString returns the field's JSON text, which Gson then
            // decodes; for a String type the text is passed on unchanged. When "data" is absent or
            // null, data keeps its earlier value.
            if (requestCallback != null) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        data = jsonObject.getString("data");
                        if (requestCallback.mType.toString().equals(JsonResponse.class.toString())) {
                            // 传入泛型 JsonResponse.class ,直接返回JSONResponse
                            data = JsonResponse.parse((String) data);

                        } else if (requestCallback.mType.toString().equals(String.class.toString())) {
                            // 传入泛型 String.class, 直接返回字符串
                        } else {
                            data = this.gson.fromJson((String) data, requestCallback.mType);
                        }
                    }
                    code = jsonObject.has("code") && !jsonObject.isNull("code") ? jsonObject.getInt("code") : -1;
                    // The message is passed unchanged to notifySuccess, while notifyError only
                    // logs it.
                    String msg = jsonObject.has("message") && !jsonObject.isNull("message") ? jsonObject.getString("message") : defaultErrorMessage;
                    if (code == -1 || (code >= 400 && code <= 599)) {
                        notifyError(httpCallback, requestCallback, code, msg, url);
                    } else {
                        notifySuccess(httpCallback, requestCallback, code, msg, data);
                    }
                } catch (Exception e) {
                    // The decoding steps run before "code" is read, so code here keeps its earlier
                    // value: -1 unless the HttpCallback branch set it.
                    notifyError(httpCallback, requestCallback, code, e.getMessage(), url);
                }
            }
        } else if (response.errorBody() != null) {
            try {
                String s = response.errorBody().string();
                if (TextUtils.isEmpty(s)) {
                    s = response.message();
                }
                notifyError(httpCallback, requestCallback, response.code(), s, url);
            } catch (IOException e2) {
                notifyError(httpCallback, requestCallback, response.code(), defaultErrorMessage, url);
            }
        } else {
            // With neither body present, only the HTTP status is left to map.
            notifyError(httpCallback, requestCallback, response.code(), defaultErrorMessage, url);
        }
    }


    /**
     * Each callback call has its own try, so an exception in one is logged and does not stop the
     * rest. RequestCallback2 gets onFinish first, then onSuccess only when errorCode is exactly
     * 200, and otherwise onFailure with the server code and message. Example: a body with
     * "code":201 passes handleResponse's error test yet reaches onFailure(201, msg).
     */
    private void notifySuccess(HttpManager.HttpCallback httpCallback, RequestCallback2 requestCallback, int errorCode, String msg, Object result) {
        if (httpCallback != null) {
            try {
                httpCallback.onResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.w("OkHttpManager.onResponse", e.getMessage());
                }
            }
        }
        if (requestCallback != null) {
            try {
                requestCallback.onFinish();
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.w("OkHttpManager.onResponse", e.getMessage());
                }
            }
            if (errorCode == 200) {
                try {
                    requestCallback.onSuccess(msg, result);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (!TextUtils.isEmpty(e2.getMessage())) {
                        LogUtil.w("OkHttpManager.onResponse", e2.getMessage());
                    }
                }
            } else {
                try {
                    requestCallback.onFailure(errorCode, msg);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    if (!TextUtils.isEmpty(e3.getMessage())) {
                        LogUtil.w("OkHttpManager.onResponse", e3.getMessage());
                    }
                }
            }
        }
    }

    /**
     * message is only logged. Callers and the error report get the localized text mapped from
     * code, and unlisted codes, including -1, get the default text. Every error except that of
     * the error report itself triggers reportError.
     */
    private void notifyError(HttpCallback httpCallback, RequestCallback2 requestCallback, int code, String message, String url) {
        String errorString = "";
        LogUtil.d("onError code:" + code + ",message:" + message);

        // Only these eight codes have their own text; 403 or 501, for instance, fall to the
        // default.
        switch (code) {
            case 400:
                errorString = BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error_400);
                break;
            case 401:
                errorString = BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error_401);
                break;
            case 404:
                errorString = BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error_404);
                break;
            case 408:
                errorString = BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error_408);
                break;
            case 500:
                errorString = BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error_500);
                break;
            case 502:
                errorString = BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error_502);
                break;
            case 503:
                errorString = BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error_503);
                break;
            case 504:
                errorString = BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error_504);
                break;
            default:
                errorString = BasicConfig.INSTANCE.getAppContext().getString(R.string.network_error_default);
        }
        // errorString 替代未定义message
        HttpErrorBean httpErrorBean = new HttpErrorBean(code, errorString, url);
        // A failed report is not reported again, which would repeat without end.
        if (!url.startsWith(UrlConstants.networkFluctuation())) {
            reportError(httpErrorBean);
        }

        if (httpCallback != null) {
            try {
                // The Exception's message is the mapped text, never the raw message.
                httpCallback.onError(new Exception(errorString));
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.w("OkHttpManager.onError", e.getMessage());
                }
            }
        }
        if (requestCallback != null) {
            // onFinish and onFailure share one try, so if onFinish throws, onFailure is skipped;
            // unlike in notifySuccess, this exception is only printed, not logged.
            try {
                requestCallback.onFinish();
                requestCallback.onFailure(code, errorString);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, RequestCallback2 requestCallback, HttpCallback httpCallback) {
        // A transport failure has no HTTP reply, so it goes to notifyError with code -1 and
        // callers get the default text; the URL for the error report is taken from the call when
        // the call has one.
        LogUtil.d("onFailure");
        if (t != null) {
            t.printStackTrace();
        }
        String url = "";
        if (call != null && call.request() != null && call.request().url() != null) {
            url = String.valueOf(call.request().url());
        }
        notifyError(httpCallback, requestCallback, -1, t == null ? defaultErrorMessage : t.getMessage(), url);
    }

    public void setLogLevel(Level level) {
        this.logLevel = level;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }
}
