package com.pelridor.erban.libcommon.net.rxnet.provider;

import java.util.Map;

/**
 * Supplies parameters that the parameter interceptor adds to each request.
 */
public interface ParamProvider {
    Map<String, String> getParams();
}
