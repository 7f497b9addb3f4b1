/*
 * Holds a lazily created singleton and a shared RetrofitClient.Builder from which Retrofit service
 * proxies are made. init stores the application context and creates the instance, whose
 * constructor passes that context to the builder, and createService throws if no instance exists
 * yet. getApi keeps one HttpService on the instance, and getService caches one proxy per interface
 * in a static map.
 */
package com.pelridor.erban.libcommon.net.rxnet;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import com.pelridor.erban.libcommon.net.rxnet.client.RetrofitClient;

/**
 * @Description: 数据请求入口类
 */
public final class RxNet {
    private static final ConcurrentHashMap<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();
    private static volatile RxNet instance;
    private static Context appContext;

    private static RetrofitClient.Builder retrofitBuilder;

    /**
     * Reads appContext at construction, so init must run before any getInstance call; otherwise
     * the builder gets a null context, and a later init updates appContext but never reaches the
     * builder.
     */
    private RxNet() {
        (retrofitBuilder = new RetrofitClient.Builder()).setContext(appContext);
    }


    private static void checkInit() {
        if (instance == null) {
            throw new IllegalArgumentException("请在项目中先调用RxNet.init()方法初始化!!!");
        }
    }


    /**
     * Calls build() on the shared builder on every call; throws IllegalArgumentException while no
     * instance exists.
     */
    public static <T> T createService(Class<T> cls) {
        checkInit();
        return retrofitBuilder.build().getRetrofit().create(cls);
    }

    public static RxNet getInstance() {
        if (instance == null) {
            synchronized (RxNet.class) {
                if (instance == null) {
                    instance = new RxNet();
                }
            }
        }
        return instance;
    }

    /**
     * 最先要调用的方法，尽量放到Application里调用
     *
     * @param context 全局上下文
     */
    public static RetrofitClient.Builder init(Context context) {
        appContext = context;
        getInstance();
        return retrofitBuilder;
    }


    private HttpService apiService;

    public HttpService getApi() {
        if (apiService == null) {
            apiService = createService(HttpService.class);
        }
        return apiService;
    }

    public <T> T getService(Class<T> service) {
        // Unlike createService, this skips checkInit: while the builder is missing it returns null
        // and caches nothing, and once a proxy is created, later calls for the same interface
        // reuse it.
        Object o = serviceCache.get(service);

        if (o == null) {
            o = retrofitBuilder != null && retrofitBuilder.build() != null && retrofitBuilder.build().getRetrofit() != null ? retrofitBuilder.build().getRetrofit().create(service) : null;
            if (o != null) {
                serviceCache.put(service, o);
            }
        }
        return (T) o;
    }
}
