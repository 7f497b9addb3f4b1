/*
 * Implements the dispatcher's request filter by returning true for every request, so any request
 * it is applied to passes.
 */
package com.pelridor.xchat_core.music;

import com.pelridor.erban.libcommon.http_image.http.HttpDispatcherBase;
import com.pelridor.erban.libcommon.http_image.http.Request;

public final class AcceptAllRequestFilter implements HttpDispatcherBase.RequestFilter {
    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
