package app.http;

import android.content.Context;

import app.util.NetworkUtils;
import app.util.ToastUtils;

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
        // When offline, the request is rebuilt with CacheControl.p before the call, and the user
        // gets a toast.
        if (!NetworkUtils.isConnected(context)) {
            request = request.i()
                    .c(CacheControl.p)
                    .b();
            ToastUtils.show("没有网络,强制获取缓存!");
        }
        Response response = chain.a(request);
        // Connectivity is checked again after the call. Offline responses get max-stale=2419200,
        // which is 28 × 86400 seconds.
        if (NetworkUtils.isConnected(context)) {
            //有网络时 沿用请求的缓存设置
            String cacheControl = request.b().toString();

            return response.J()
                    .j("Cache-Control", cacheControl)
                    .r("Pragma")
                    .c();
        } else {
            //无网络时，设置超时为4周
            return response.J()
                    .j("Cache-Control", "public, only-if-cached, max-stale=2419200")
                    .r("Pragma")
                    .c();
        }
    }
}
