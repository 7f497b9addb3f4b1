/*
 * Wraps MMKV as a process-wide key-value store: every typed getter and setter goes to the default
 * instance from getDefaultMMKV, while getMMKV can also open a named one. Objects are stored as
 * Gson JSON strings, so putObject and getObject work as a pair, with an empty string standing for
 * a missing or null object.
 */
package app.kv

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

object KvStore {
    /**
     * Passed as the root directory to both MMKV factory calls in getMMKV.
     */
    private var mmkvPath: String = ""
    private val gson: Gson = Gson()

    @JvmStatic
    fun getBool(key: String): Boolean {
        return getDefaultMMKV().decodeBool(key, false)
    }

    @JvmStatic
    fun getBoolOrDefault(key: String, defValue: Boolean): Boolean {
        return getDefaultMMKV().decodeBool(key, defValue)
    }

    @JvmStatic
    fun getDefaultMMKV(): MMKV {
        return getMMKV("")
    }

    @JvmStatic
    fun getIntOrDefault(key: String, defValue: Int): Int {
        return getDefaultMMKV().decodeInt(key, defValue)
    }

    // Mode 2 opens the store in multi-process mode
    @JvmStatic
    fun getMMKV(spName: String?): MMKV {
        val name = spName
        // A null or empty name falls through to the default instance, which is why getDefaultMMKV
        // passes an empty name; the !! turns a null from MMKV into a NullPointerException.
        if (!(name == null || name.length == 0)) {
            val mmKVWithID = MMKV.mmkvWithID(name, 2, mmkvPath)!!
            return mmKVWithID
        }
        val defaultMMKV = MMKV.defaultMMKV(2, mmkvPath)!!
        return defaultMMKV
    }

    @JvmStatic
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        val json = getString(key)
        // A missing key and an object stored as null both read back as the empty string, so both
        // give null here; any other text goes to Gson, which throws on malformed JSON.
        return if (json == "") {
            null
        } else {
            parseJson(json, clazz)
        }
    }

    @JvmStatic
    fun getString(key: String): String {
        val decodeString = getDefaultMMKV().decodeString(key, "")
        return decodeString ?: ""
    }

    @JvmStatic
    fun putBool(key: String, defValue: Boolean): Boolean {
        return getDefaultMMKV().encode(key, defValue)
    }

    @JvmStatic
    fun putInt(key: String, defValue: Int): Boolean {
        return getDefaultMMKV().encode(key, defValue)
    }

    @JvmStatic
    fun putLong(key: String, defValue: Long): Boolean {
        return getDefaultMMKV().encode(key, defValue)
    }

    @JvmStatic
    fun <T> putObject(key: String, obj: T?): Boolean {
        val value = if (obj == null) "" else toJson2(obj)
        return KvStore.putString(key, value)
    }

    @JvmStatic
    fun putString(key: String, defValue: String?): Boolean {
        var defValue = defValue
        // Null is written as the empty string, so getObject reads it back as no object.
        if (defValue == null) {
            defValue = ""
        }
        return getDefaultMMKV().encode(key, defValue)
    }

    private fun <T> parseJson(jsonString: String, cls: Class<T>): T {
        return gson.fromJson(jsonString, TypeToken.get(cls).type)
    }

    private fun <T> toJson2(obj: T): String {
        val json: String = gson.toJson(obj)
        return json
    }
}
