/*
 * Adds offline caching to OkHttp calls. With no connection, the request is forced to read from the
 * cache. On the way back, the response's Cache-Control header is rewritten according to
 * connectivity, so later cache lookups follow that header.
 */
package app.http;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.NetworkUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    private Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When offline, the request is rebuilt with CacheControl.FORCE_CACHE before the call, and the user
        // gets a toast.
        if (!NetworkUtils.isConnected(context)) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            ToastUtils.show("没有网络,强制获取缓存!");
        }
        Response response = chain.proceed(request);
        // Connectivity is checked again after the call, so this branch can differ from the one
        // taken before proceed if the network changed meanwhile.
        if (NetworkUtils.isConnected(context)) {
            //有网络时 沿用请求的缓存设置
            String cacheControl = request.cacheControl().toString();

            return response.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        } else {
            //无网络时，设置超时为4周
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=2419200")
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
