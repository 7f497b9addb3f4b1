/*
 * Wraps MMKV key-value storage in static helpers that Java code can call, and opens every instance
 * in multi-process mode with the stored cryptKey. Booleans and ints go straight to the default
 * instance. Lists are turned into a JSON string with Gson when written and parsed back when read.
 */
package com.qualerix.mmkv

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

object MmkvStore {

    private val gson = Gson()
    private var cryptKey = ""

    @JvmStatic
    fun getDefaultMMKV(): MMKV {
        return getMMKV("")
    }

    @JvmStatic
    fun getMMKV(id: String?): MMKV {
        // A null or empty id selects the default instance, and any other id opens a named one.
        val mmkv = if (id.isNullOrEmpty()) {
            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, cryptKey)
        } else {
            MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE, cryptKey)
        }
        return mmkv
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String): Boolean {
        return getDefaultMMKV().decodeBool(key, false)
    }

    @JvmStatic
    fun getBooleanOrDefault(key: String, default: Boolean): Boolean {
        return getDefaultMMKV().decodeBool(key, default)
    }

    @JvmStatic
    fun putInt(key: String, value: Int): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun getInt(key: String, default: Int): Int {
        return getDefaultMMKV().decodeInt(key, default)
    }

    @JvmStatic
    fun <T> putList(key: String, list: List<T>?): Boolean {
        val success: Boolean
        try {
            // Null and empty lists are both stored as an empty string, so getList returns an empty
            // list for either one.
            success = if (list == null || list.isEmpty()) {
                getDefaultMMKV().encode(key, "")
            } else {
                getDefaultMMKV().encode(key, toJsonString(list))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return success
    }

    @JvmStatic
    fun <T> getList(key: String, clazz: Class<T>): List<T> {
        try {
            val json = getDefaultMMKV().decodeString(key)
            // A missing key or a stored empty string gives an empty list, and parse errors below
            // fall back to an empty list too.
            return if (TextUtils.isEmpty(json)) emptyList()
            else fromJsonList(json, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }

    private fun <T> fromJsonList(json: String?, clazz: Class<T>): List<T> {
        // Builds the runtime type List<clazz> so that Gson returns typed elements instead of
        // generic maps.
        val listType = TypeToken.getParameterized(
            List::class.java,
            clazz
        )
        return gson.fromJson(json, listType.type)
    }

    private fun <T> toJsonString(list: List<T>): String {
        return gson.toJson(list)
    }
}
