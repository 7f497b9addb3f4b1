/*
 * Creates the default OkHttp disk cache and the CacheInterceptor that RetrofitClient installs for
 * each client.
 */
package com.pelridor.erban.libcommon.net.rxnet.client;

import android.content.Context;

import com.pelridor.erban.libcommon.net.rxnet.util.FileUtil2;

import java.io.File;

import okhttp3.Cache;

final class HttpDependencies {
    private Cache cache;
    private com.pelridor.erban.libcommon.net.rxnet.interceptor.CacheInterceptor cacheInterceptor;

    /**
     * The context is used here to locate the cache directory, and CacheInterceptor keeps it for
     * later connectivity checks.
     */
    HttpDependencies(Context context) {
        File cacheFile = new File(FileUtil2.getCacheDir(context), "net");
        // The size cap is in bytes: 1024 * 1024 * 100 = 104,857,600, which is 100 MiB, stored in a
        // net subdirectory of FileUtil2's cache directory.
        cache = new Cache(cacheFile, 1024 * 1024 * 100);
        cacheInterceptor = new com.pelridor.erban.libcommon.net.rxnet.interceptor.CacheInterceptor(context);
    }

    public Cache getCache() {
        return cache;
    }

    public com.pelridor.erban.libcommon.net.rxnet.interceptor.CacheInterceptor getCacheInterceptor() {
        return cacheInterceptor;
    }
}
