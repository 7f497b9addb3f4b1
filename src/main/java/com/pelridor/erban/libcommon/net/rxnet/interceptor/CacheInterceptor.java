/*
 * Intercepts OkHttp calls: when the device is offline it serves requests from the disk cache, and
 * it rewrites response Cache-Control so the cache keeps answers. Connectivity is checked through
 * NetworkUtils with the stored context, once before the call proceeds and once after.
 */
package com.pelridor.erban.libcommon.net.rxnet.interceptor;

import android.content.Context;

import com.pelridor.erban.libcommon.net.rxnet.util.NetLogger;
import com.pelridor.erban.libcommon.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    private Context context;
    public CacheInterceptor(Context context){
        this.context = context;
    }


	/**
	 * 有网络的时候走网络，没有网络的时候强制读取缓存
	 * 有网络时, 响应的 Cache-Control 使用请求的缓存策略
	 * 无网络的时候, 只读取缓存
	 */
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		// When offline, FORCE_CACHE makes OkHttp answer only from the cache, with a 504 response
		// when nothing is stored.
		if (!NetworkUtils.isConnected(context)) {
            Request.Builder builder = request.newBuilder();
            builder.cacheControl(CacheControl.FORCE_CACHE);
			request = builder.build();
			NetLogger.info("没有网络,强制获取缓存!");
		}

		Response originalResponse = chain.proceed(request);

        // Connectivity is checked again rather than reusing the first result, so a connection lost
        // or regained during the call selects the other branch.
        if (NetworkUtils.isConnected(context)) {
			// 有网络情况下, 使用请求的缓存策略
			String cacheControl = request.cacheControl().toString();
            Response.Builder responseBuilder = originalResponse.newBuilder();
            responseBuilder.header("Cache-Control", cacheControl);
            responseBuilder.removeHeader("Pragma");// 清除头信息
			return responseBuilder.build();

		} else {
			// 无网络情况下,让其使用上次缓存，(最大缓存)
            Response.Builder responseBuilder = originalResponse.newBuilder();
            // max-stale is in seconds: 2419200 / 86400 = 28 days of accepted staleness while
            // offline.
            responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=2419200");
            responseBuilder.removeHeader("Pragma");// 清除头信息
			return responseBuilder.build();
		}
	}
}
