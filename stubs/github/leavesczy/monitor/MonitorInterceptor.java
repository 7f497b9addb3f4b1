// Stand-in for Monitor (leavesCZY): the base of an OkHttp interceptor that records each exchange. Records are
// kept in memory (the real library keeps them in its own database and shows them in a notification screen).
package github.leavesczy.monitor;

import android.content.Context;
import github.leavesczy.monitor.db.HttpInformation;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public abstract class MonitorInterceptor implements Interceptor {
    private static final List<HttpInformation> RECORDS = new ArrayList<>();
    protected final Context context;

    public MonitorInterceptor(Context context) {
        this.context = context;
    }

    public static synchronized List<HttpInformation> records() {
        return new ArrayList<>(RECORDS);
    }

    protected void processRequest(Request request, HttpInformation information) {
        information.setUrl(request.url().toString());
        information.setMethod(request.method());
        information.setRequestHeaders(request.headers().toString());
        information.setRequestDate(System.currentTimeMillis());
        if (request.body() != null) {
            try {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                information.setRequestBody(buffer.readUtf8());
            } catch (java.io.IOException ignored) {
            }
        }
    }

    protected void processResponse(Response response, HttpInformation information) {
        if (response == null) {
            return;
        }
        information.setResponseCode(response.code());
        information.setResponseHeaders(response.headers().toString());
        information.setResponseDate(System.currentTimeMillis());
        try {
            information.setResponseBody(response.peekBody(1024 * 1024).string());
        } catch (java.io.IOException ignored) {
        }
    }

    /** Stores a new record and answers its id. */
    protected long insert(HttpInformation information) {
        synchronized (MonitorInterceptor.class) {
            RECORDS.add(information);
            return RECORDS.size();
        }
    }

    protected void update(HttpInformation information) {
        synchronized (MonitorInterceptor.class) {
            if (!RECORDS.contains(information)) {
                RECORDS.add(information);
            }
        }
    }
}
