package com.pelridor.erban.libcommon.http.params;

import params.CommonParams;

/**
 * The common request parameters under the name the OkHttp manager and its callers use.
 */
public class RequestParams extends CommonParams {
}
