/*
 * Static wrappers over MMKV's default instance, fetched on every call, for reading and writing
 * booleans, ints, strings and Bundles by key. MMKV must be initialized before any of these run.
 */
package com.pelridor.erban.libcommon.utils

import android.os.Bundle
import com.tencent.mmkv.MMKV

object MmkvHelper {
    private fun getMmkv(): MMKV {
        return MMKV.defaultMMKV()
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getMmkv().decodeBool(key, defValue)
    }

    @JvmStatic
    fun getBundle(key: String): Bundle? {
        return getMmkv().decodeParcelable(key, Bundle::class.java)
    }

    @JvmStatic
    fun getInt(key: String): Int {
        // A missing key returns MMKV's built-in default of 0; use getIntWithDefault to choose
        // another value.
        return getMmkv().decodeInt(key)
    }

    @JvmStatic
    fun getIntWithDefault(key: String, def: Int): Int {
        return getMmkv().decodeInt(key, def)
    }

    @JvmStatic
    fun getString(key: String, default: String = ""): String? {
        return getMmkv().decodeString(key, default)
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        getMmkv().encode(key, value)
    }

    @JvmStatic
    fun putBundle(key: String, value: Bundle?) {
        getMmkv().encode(key, value)
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        getMmkv().encode(key, value)
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        getMmkv().encode(key, value)
    }

    @JvmStatic
    fun getStringOrEmpty(key: String): String? {
        // Passes only the key, so getString's own default applies when the key is missing.
        return getString(key)
    }
}
