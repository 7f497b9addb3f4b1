package com.pelridor.erban.libcommon.net.coroutine

import com.google.gson.annotations.SerializedName

/**
 * A server answer read by the coroutine APIs: {"code": 200, "message": "...", "data": ...}.
 */
data class HttpModel<T>(
    val code: Int = -1,
    @SerializedName(value = "msg", alternate = ["message"])
    val msg: String? = null,
    val data: T? = null
) {
    val message: String?
        get() = msg

    fun isSuccess(): Boolean = code == 200
}
