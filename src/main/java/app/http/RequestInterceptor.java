package app.http;

import java.io.IOException;

import app.config.AppConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    public RequestInterceptor(AppConfig appConfig) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The response comes from chain.a, called on a request built from the incoming one.
        Request request = chain.request().i().b();
        return chain.a(request);
    }
}
