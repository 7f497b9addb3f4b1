package app.http;

import java.io.IOException;

import com.pelridor.erban.libcommon.AppConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    public RequestInterceptor(AppConfig appConfig) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The response comes from chain.proceed, called on a request built from the incoming one.
        Request request = chain.request().newBuilder().build();
        return chain.proceed(request);
    }
}
