/*
 * Negative codes passed to onFail for failures found on the client side.
 */
package com.pelridor.xchat_core.service

object RetrofitError {

    /**
     * body为空
     */
    const val RESPONSE_BODY_EMPTY_ERROR = -1

    /**
     * 请求失败
     */
    const val REQUEST_FAILURE_ERROR = -2

    /**
     * 请求成功，处理出现异常
     */
    const val REQUEST_SUCCESS_DEAL_WITH_ERROR = -3

}
