package com.pelridor.xchat_core.utils

import com.google.gson.Gson

/**
 * One shared Gson for the core's JSON copies and conversions.
 */
class GsonUtils {
    companion object {
        private val gson = Gson()

        fun toJson(any: Any?): String = gson.toJson(any)

        fun <T> fromJson(json: String?, clazz: Class<T>): T? =
            if (json.isNullOrEmpty()) null else gson.fromJson(json, clazz)
    }
}
