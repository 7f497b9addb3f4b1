/*
 * Builds one Retrofit instance on an OkHttpClient set up from Builder settings: timeouts, the
 * interceptor chain, the disk cache, optional TLS material and an optional hostname verifier.
 * Builder.build passes its fields to the private constructor. The constructor assembles the
 * OkHttpClient, a Gson converter, an RxJava2 call adapter and the base URL, then keeps the
 * Retrofit for getRetrofit. The built client keeps no link to the Builder, so a later Builder
 * change only takes effect after another build call.
 */
package com.pelridor.erban.libcommon.net.rxnet.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelridor.erban.libcommon.DebugFlags;
import com.pelridor.erban.libcommon.net.coroutine.HttpLoggingInterceptor;
import com.pelridor.erban.libcommon.net.coroutine.HttpParamInterceptor;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.net.rxnet.interceptor.ParamInterceptor;
import com.pelridor.erban.libcommon.net.rxnet.interceptor.TokenInterceptor;
import com.pelridor.erban.libcommon.net.rxnet.provider.ParamProvider;
import com.pelridor.erban.libcommon.net.rxnet.provider.TokenProvider;
import com.pelridor.erban.libcommon.net.rxnet.ssl.SslUtil;
import com.pelridor.erban.libcommon.net.rxnet.util.NetLogger;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit客户端
 */
public final class RetrofitClient {

    /**
     * Set once in the constructor and never replaced, so every caller of getRetrofit shares one
     * OkHttpClient, with its connection pool and cache.
     */
    private Retrofit retrofit;

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private RetrofitClient(Context context,
                           String url,
                           Cache cache,
                           int connTimeoutTime,
                           int readTimeoutTime,
                           int writeTimeoutTime,
                           TokenProvider headerConfig,
                           ParamProvider paramConfig,
                           SslUtil.SslConfig sslData,
                           HostnameVerifier hostnameVerifier) {
        // Each client gets a fresh HttpDependencies, and so its own CacheInterceptor. Its default
        // Cache is used only when no cache is passed in.
        HttpDependencies httpDependencies = new HttpDependencies(context);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Timeout
        builder.connectTimeout((connTimeoutTime > 0) ? connTimeoutTime : 30, TimeUnit.SECONDS);
        // A timeout of zero or below means 30 seconds. A Builder that never calls applyDefaults
        // passes 0 for each timeout, and each becomes 30, the same result as applyDefaults.
        builder.readTimeout((readTimeoutTime > 0) ? readTimeoutTime : 30, TimeUnit.SECONDS);
        builder.writeTimeout((writeTimeoutTime > 0) ? writeTimeoutTime : 30, TimeUnit.SECONDS);

        // Application interceptors run in the order they are added:
        // OkHttpManager.ParamInterceptor, TokenInterceptor, ParamInterceptor, CacheInterceptor,
        // HttpParamInterceptor, then logging. The logger therefore sees the request after all the
        // earlier ones have rewritten it.
        builder.addInterceptor(new OkHttpManager.ParamInterceptor());

        // Custom TokenInterceptor
        builder.addInterceptor(new TokenInterceptor(headerConfig));

        // Custom ParamInterceptor
        builder.addInterceptor(new ParamInterceptor(paramConfig));

        // Http Cache
        builder.addInterceptor(httpDependencies.getCacheInterceptor());
        // The same CacheInterceptor also runs as a network interceptor. OkHttp calls network
        // interceptors only for requests that reach the network, so it can rewrite Cache-Control
        // on the server response before the Cache stores it.
        builder.addNetworkInterceptor(httpDependencies.getCacheInterceptor());
        builder.addInterceptor(new HttpParamInterceptor(BasicConfig.INSTANCE.getApplication()));
        // A null cache argument selects the 100 MiB cache from HttpDependencies.
        builder.cache((cache == null) ? httpDependencies.getCache() : cache);

        // Log Interceptor
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor("OkHttpManager");
        logging.setLogLevel(Level.SEVERE);
        builder.addInterceptor(logging);
        // Bodies are printed only when DebugFlags.DEBUG_MIRROR or BasicConfig.isDebug is true.
        // Setting the level after addInterceptor still works, because the builder holds this same
        // object.
        if (DebugFlags.DEBUG_MIRROR || BasicConfig.isDebug) {
            logging.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // Cer data
        if (sslData != null) {
            // OkHttp needs the trust manager that backs the socket factory, so both are taken from
            // one SslConfig.
            builder.sslSocketFactory(sslData.socketFactory, sslData.trustManager);
        }

        // Host name verifier
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }

        OkHttpClient httpClient = builder.build();
        // Dates are read and written as yyyy-MM-dd HH:mm:ss. serializeNulls makes Gson write null
        // fields as JSON null instead of dropping them.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .serializeNulls()
                .create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        // Lets service methods return RxJava2 types as well as plain Call.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Answers reach their callbacks on the main thread, as Retrofit does on a device.
        retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        // Retrofit rejects a missing base URL, so setBaseUrl must be called before build. A base
        // URL that has a path must end in '/'.
        retrofitBuilder.baseUrl(url);
        this.retrofit = retrofitBuilder.build();
    }

    /**
     * 构造者
     */
    public static final class Builder {
        private Context context;
        private String baseUrl;
        private Cache cache;
        private TokenProvider headerConfig;
        private ParamProvider paramConfig;
        private SslUtil.SslConfig sslConfig;
        private RetrofitClient client;
        private HostnameVerifier hostnameVerifier;

        private int connTimeoutTime;
        private int readTimeoutTime;
        private int writeTimeoutTime;

        /**
         * 创建 RetrofitClient请求客户端
         *
         * @return RetrofitClient
         */
        public RetrofitClient build() {
            // Each build creates a new RetrofitClient, with a new OkHttpClient and
            // HttpDependencies, and replaces the client that getClient returns.
            client = new RetrofitClient(
                    context,
                    baseUrl,
                    cache,
                    connTimeoutTime,
                    readTimeoutTime,
                    writeTimeoutTime,
                    headerConfig,
                    paramConfig,
                    sslConfig,
                    hostnameVerifier);
            return client;
        }

        /**
         * 证书支持 自定义 Trust Manager
         */
        public Builder setCertificates(InputStream... inputStreams) {
            // No client keystore is loaded; the streams only add trusted certificates. With no
            // streams, or any unreadable one, SslUtil uses the system trust store alone.
            sslConfig = SslUtil.createSslConfig(null, null, inputStreams);
            return this;
        }

        /**
         * 注意上下文 传递Application Context
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The default connect, read and write timeouts: 30 seconds each.
         */
        public Builder applyDefaults() {
            connTimeoutTime = 30;
            readTimeoutTime = 30;
            writeTimeoutTime = 30;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * NetLogger.enabled is static, so this switches logging for every client, not just the one
         * being built.
         */
        public Builder setLogEnabled(boolean enabled) {
            NetLogger.enabled = enabled;
            return this;
        }

        /**
         * Null until build is first called; after that, the client from the latest build.
         */
        public RetrofitClient getClient() {
            return client;
        }

        /**
         * Leaving this null keeps OkHttp's default verifier, because the constructor installs only
         * a non-null one.
         */
        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }
    }
}
