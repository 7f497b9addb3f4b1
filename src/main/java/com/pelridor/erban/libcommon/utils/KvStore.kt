/*
 * Keeps every value in one SharedPreferences file reached through the app context from
 * BasicConfig, which must be set before the first call. Primitive values use the matching typed
 * accessors. Objects are turned into JSON with Gson, and bundles into Base64 text of their parcel
 * bytes. Both end up in the same string slots as putString, so the reader must expect the kind
 * that was written. Writes use apply, which updates memory at once and the file later.
 */
package com.pelridor.erban.libcommon.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import com.google.gson.Gson
import com.pelridor.erban.libcommon.utils.config.BasicConfig

/**
 * The app's key-value store. Values persist in the "kv_store" SharedPreferences of the app's
 * context; objects are kept as JSON and bundles as their marshalled bytes.
 */
object KvStore {

    private const val NAME = "kv_store"
    private val gson = Gson()

    /**
     * A getter, not a stored field, so the preferences are fetched from the app context on each
     * access.
     */
    private val prefs: SharedPreferences
        get() = BasicConfig.INSTANCE.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getString(key: String): String = prefs.getString(key, null) ?: ""

    @JvmStatic
    fun getStringOrDefault(key: String, default: String): String = prefs.getString(key, null) ?: default

    /**
     * The types must match: reading a key written by another type's put throws ClassCastException
     * inside SharedPreferences.
     */
    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun getInt(key: String): Int = prefs.getInt(key, 0)

    @JvmStatic
    fun getIntOrDefault(key: String, default: Int): Int = prefs.getInt(key, default)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic
    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    @JvmStatic
    fun getLongOrDefault(key: String, default: Long): Long = prefs.getLong(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun putBool(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun getBool(key: String): Boolean = prefs.getBoolean(key, false)

    @JvmStatic
    fun getBoolOrDefault(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    /**
     * A null value removes the key through putString, so getObject then returns null.
     */
    @JvmStatic
    fun putObject(key: String, value: Any?) = putString(key, if (value == null) null else gson.toJson(value))

    @JvmStatic
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        // A missing key gives null. So does JSON that Gson cannot map onto clazz, through the
        // catch below.
        val json = prefs.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun putBundle(key: String, bundle: Bundle?) {
        if (bundle == null) {
            remove(key)
            return
        }
        // The parcel comes from the platform pool and goes back in the finally block, even when
        // writing fails.
        val parcel = Parcel.obtain()
        try {
            bundle.writeToParcel(parcel, 0)
            // NO_WRAP keeps the text on one line, and getBundle must decode with the same flag.
            putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
        } finally {
            parcel.recycle()
        }
    }

    @JvmStatic
    fun getBundle(key: String): Bundle? {
        val data = prefs.getString(key, null) ?: return null
        val parcel = Parcel.obtain()
        return try {
            val bytes = Base64.decode(data, Base64.NO_WRAP)
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end of the data. It is rewound so
            // createFromParcel reads from the start.
            parcel.setDataPosition(0)
            Bundle.CREATOR.createFromParcel(parcel)
        } catch (e: Exception) {
            // Bad Base64 or unreadable parcel data gives null rather than an exception.
            null
        } finally {
            parcel.recycle()
        }
    }

    @JvmStatic
    fun contains(key: String): Boolean = prefs.contains(key)

    @JvmStatic
    fun remove(key: String) = prefs.edit().remove(key).apply()
}
