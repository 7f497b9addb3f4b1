/*
 * Enqueues a call with two lambdas by wrapping them in an OnRetrofitCallback. The error lambda
 * defaults to a no-op, so failures are silently dropped unless one is passed.
 */
package com.pelridor.xchat_core.service

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import retrofit2.Call

/**
 * retrofit2 callback的封装使用，仅需要两个lambda即可，code>0为业务或HTTP返回的失败码，code<0见[RetrofitError]
 */
inline fun <T> Call<ServiceResult<T>>.enqueueCustom(
    crossinline onSuccess: (data: T?, message: String) -> Unit,
    crossinline onError: (code: Int, message: String) -> Unit = { _, _ -> },
) = enqueue(object : OnRetrofitCallback<T>() {
    override fun onSuccess(data: T?, message: String) {
        onSuccess.invoke(data, message)
    }

    override fun onFail(code: Int, message: String) {
        onError.invoke(code, message)
    }
})
