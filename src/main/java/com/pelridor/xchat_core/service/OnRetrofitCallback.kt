/*
 * Merges Retrofit's two callback paths into one onSuccess/onFail pair. Transport errors, HTTP
 * errors, empty bodies, business failures and exceptions thrown from onSuccess all end in onFail
 * with a code and a message, so subclasses only implement the two abstract methods.
 */
package com.pelridor.xchat_core.service

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.R
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class OnRetrofitCallback<T> : Callback<ServiceResult<T>> {

    override fun onFailure(call: Call<ServiceResult<T>>, t: Throwable) {
        // A throwable without a message falls back to the localized network-error string.
        onFail(
            RetrofitError.REQUEST_FAILURE_ERROR,
            t.message ?: BasicConfig.INSTANCE.appContext.getString(R.string.data_network_error)
        )
    }

    override fun onResponse(call: Call<ServiceResult<T>>, response: Response<ServiceResult<T>>) {
        if (response.isSuccessful) {
            response.body()?.run {
                // A 2xx status is not enough; the body's own success flag decides.
                if (isSuccess) {
                    try {
                        onSuccess(data, message)
                    } catch (e: Exception) {
                        val message = e.message ?: "OnRetrofitCallback onResponse is error"
                        LogUtil.i("OkHttpManager", message)
                        onFail(RetrofitError.REQUEST_SUCCESS_DEAL_WITH_ERROR, message)
                    }
                } else {
                    // Business failures pass on the server's own code and message.
                    onFail(code, message)
                }
            } ?: onFail(
                RetrofitError.RESPONSE_BODY_EMPTY_ERROR,
                BasicConfig.INSTANCE.appContext.getString(R.string.data_network_error)
            )
        } else {
            onFail(response.code(), response.message())
        }
    }

    abstract fun onSuccess(data: T?, message: String)

    abstract fun onFail(code: Int, message: String)
}
