/*
 * Wraps MMKV key-value storage in a singleton where every read, write and removal gets its store
 * from getMMKVWithId. That method opens the default store when the ID is null or empty and a named
 * store otherwise, both in multi-process mode with the shared cryptKey. Overloads without an
 * mmapID act on the default store, and the others take the store ID first. Objects and lists are
 * stored as Gson JSON strings and parsed back with a Class token, with an empty string standing
 * for "no list". initialize must run before the first store access, and migratePreferences copies
 * a SharedPreferences file into a store and then clears that file.
 */
package com.pelridor.xchat_core.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import java.lang.reflect.Type

/**

 * 描述：mmkv 高效存储工具类, 可在类加载阶段 或者 任意需要使用的时候，执行 initialize(context) 方法，默认文件路径在/data/data/包名/files/mmkv 目录下.
 * 使用毫秒级存取，持久后无感知调用，下面提供了基础的存取,以及迁移SharedPreferences 中数据的方法。也可自行封装，调用MMKV.defaultMMKV 或者 MMKV.mmkvWithID()方法
 * tips: 1.如有加密功能需求，使用 setEncrypt方法，默认key为空字符串
 *       2.可使用注册 MMKVHandler 把日志重定向到自己的log系统, 参考 registerHandler方法.
 *       3.setLogLevel 可设置日志输出等级
 *       4.默认都是取 mmapID 为空 也就是默认的ID ，可传入自定义的ID, 参考带 mmapID 参数的方法
 * **/
object MMKVComponent {
    //版本升级注意 MMKVComponent 内是否有兼容性的扩展，不然出问题
    private var cryptKey = ""

    /**
     * One Gson instance is shared by toJson, toEntityInfo and toEntityList, so objects written by
     * putObjValue/putListValue are parsed back with the same settings.
     */
    private val GSON = Gson()

    private var isEncrypt = false

    @JvmStatic
    fun getBAValue(key: String): ByteArray? {
        // MMKV returns null here when the key is absent, while the primitive getters below return
        // their type's zero value (false, 0, 0.0).
        return getDefaultMMKV().decodeBytes(key)
    }

    @JvmStatic
    fun getBoolValue(key: String): Boolean {
        return getDefaultMMKV().decodeBool(key)
    }

    /**
     * 获取默认的MMKV 实例
     */
    @JvmStatic
    fun getDefaultMMKV() = getMMKVWithId(null)

    @JvmStatic
    fun getDoubleValue(key: String): Double {
        return getDefaultMMKV().decodeDouble(key)
    }

    @JvmStatic
    fun getFloatValue(key: String): Float {
        return getDefaultMMKV().decodeFloat(key)
    }

    @JvmStatic
    fun getIntValue(key: String): Int {
        return getDefaultMMKV().decodeInt(key)
    }

    @JvmStatic
    fun <T> getListValue(key: String, clazz: Class<T>): List<T> {
        // A missing key and the empty string that putListValue writes for a null or empty list
        // both give an empty list. Malformed JSON or a type mismatch is caught and printed, and
        // the method also returns an empty list in that case.
        try {
            val json = getDefaultMMKV().decodeString(key)
            return if (TextUtils.isEmpty(json)) {
                emptyList()
            } else MMKVComponent.toEntityList(json!!, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyList()
    }

    @JvmStatic
    fun getLongValue(key: String): Long {
        return getDefaultMMKV().decodeLong(key)
    }

    /**
     * 获取制定MMkvId 的 MMKV 实例（多进程模式，使用 cryptKey 打开）
     */
    @JvmStatic
    fun getMMKVWithId(mmapID: String?): MMKV {
        // isNullOrEmpty sends both null and "" to the default store, which is why the "" default
        // of mmapID in migratePreferences targets it. The !! turns a null return from MMKV into a
        // NullPointerException at this point.
        return if (mmapID.isNullOrEmpty()) {
            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, cryptKey)!!
        } else {
            MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE, cryptKey)!!
        }
    }


    @JvmStatic
    fun <T> getObjValue(key: String, clazz: Class<T>): T? {
        // getStringValue maps a missing key to "", which yields null here. putObjValue(key, null)
        // stores the text "null", which is not empty, and Gson parses that text back to null.
        val objStr = getStringValue(key)
        return if (objStr.isEmpty()) {
            null
        } else {
            MMKVComponent.toEntityInfo(objStr, clazz)
        }
    }

    @JvmStatic
    fun getSetStrValue(key: String): Set<String>? {
        return getDefaultMMKV().decodeStringSet(key)
    }

    @JvmStatic
    fun getStringValue(key: String): String {
        var value = getDefaultMMKV().decodeString(key)
        // A missing key becomes "" so Kotlin callers always get a non-null String.
        return value ?: ""
    }

    /**
     * 初始化MMKV
     */
    @JvmStatic
    fun initialize(context: Context) {
        // Stores are kept in the app's files directory under "mmkv". This must run before
        // getMMKVWithId, or MMKV cannot open any store.
        val rootDir = context.filesDir.absolutePath + "/mmkv"
        MMKV.initialize(rootDir)
    }

    /**
     * 迁移某个首选项到 MMKV
     */
    @JvmStatic
    fun migratePreferences(context: Context, name: String?) {
        // The "" argument selects the (context, name, mmapID) overload. That overload imports into
        // the default store and then clears the preferences file.
        migratePreferences(context, name, "")
    }

    /**
     * 迁移某个首选项到 MMKV (如果不需要直接插入就为true)
     */
    @JvmStatic
    fun migratePreferences(context: Context, name: String?, skipImport: Boolean) {
        // If skipImport is true, nothing is copied and the preferences file is only cleared.
        migratePreferences(context, skipImport, name, "")
    }

    /**
     * 存放ByteArray数据
     */
    @JvmStatic
    fun putBAValue(key: String, value: ByteArray?): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    /**
     * 存放Boolean 数据
     */
    @JvmStatic
    fun putBoolValue(key: String, value: Boolean): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    /**
     * 存放Double数据
     */
    @JvmStatic
    fun putDoubleValue(key: String, value: Double): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    /**
     * 存放Float数据
     */
    @JvmStatic
    fun putFloatValue(key: String, value: Float): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    /**
     * 存放Int数据
     */
    @JvmStatic
    fun putIntValue(key: String, value: Int): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    /**
     * 存入数据列表
     */
    @JvmStatic
    fun <T> putListValue(key: String, list: List<T>?): Boolean {
        return try {
            // A null or empty list is stored as "" rather than "[]", and getListValue reads that
            // back as an empty list. If Gson serialization throws, the exception is printed and
            // false is returned instead of propagating.
            if (list != null && list.size > 0) {
                getDefaultMMKV().encode(key, toJson(list))
            } else {
                getDefaultMMKV().encode(key, "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 存放Long数据
     */
    @JvmStatic
    fun putLongValue(key: String, value: Long): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    /**
     * 添加对象数据对象（重构法）
     *
     * @param key       对象编码
     * @param obj    对象
     */
    @JvmStatic
    fun <T> putObjValue(key: String, obj: T?): Boolean {
        // Gson turns a null obj into the text "null", so a null object is still written as a
        // non-empty string.
        val objStr: String = toJson(obj)
        return putStringValue(key, objStr)
    }

    /**
     * 存放Set<String> 数据
     */
    @JvmStatic
    fun putSetStrValue(key: String, value: Set<String>?): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    /**
     * 存放String数据
     */
    @JvmStatic
    fun putStringValue(key: String, value: String): Boolean {
        return getDefaultMMKV().encode(key, value)
    }

    private fun <T> toEntityInfo(json: String, clazz: Class<T>): T {
        // TypeToken.get(clazz) carries only the raw class, so type arguments of a generic clazz
        // are not available to Gson.
        val type = TypeToken.get(clazz).type
        return GSON.fromJson(json, type)
    }

    private fun <T> toEntityList(json: String, clazz: Class<T>): List<T> {
        // Building the List<clazz> type makes Gson create clazz elements. Passing only List::class
        // would give Gson's generic map objects instead of clazz.
        val type: Type = TypeToken.getParameterized(MutableList::class.java, clazz).type
        return GSON.fromJson(json, type)
    }

    private fun <T> toJson(obj: T?): String = GSON.toJson(obj)

    @JvmStatic
    fun registerHandler(handler: MMKVHandler? = null) {
        // Passing a handler installs it as-is; passing nothing installs the built-in handler
        // below.
        if (handler != null) {
            MMKV.registerHandler(handler)
        } else {
            MMKV.registerHandler(object : MMKVHandler {

                override fun mmkvLog(
                    level: MMKVLogLevel,
                    file: String,
                    line: Int,
                    funcname: String,
                    message: String
                ) {
                    Log.d("MMKVComponent", "<" + file + ":" + line + "::" + funcname + "> " + message)
                }

                override fun onMMKVCRCCheckFail(mmapID: String): MMKVRecoverStrategic {
                    // On a CRC or file-length error, the built-in handler asks MMKV to recover the
                    // store's data instead of discarding it.
                    return MMKVRecoverStrategic.OnErrorRecover
                }

                override fun onMMKVFileLengthError(mmapID: String): MMKVRecoverStrategic {
                    return MMKVRecoverStrategic.OnErrorRecover
                }

                override fun wantLogRedirecting(): Boolean {
                    // Returning true makes MMKV send its log output to mmkvLog above instead of
                    // its own logging.
                    return true
                }
            })
        }
    }

    @JvmStatic
    fun remove(key: String?) {
        // TextUtils.isEmpty covers both null and "", so such keys are ignored and nothing is
        // removed.
        if (TextUtils.isEmpty(key)) {
            return
        }
        val defMmkv = getDefaultMMKV()
        defMmkv.remove(key)
    }

    /**
     * 删除指定键的内容
     */
    @JvmStatic
    fun removeValueForKey(key: String?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        getDefaultMMKV().removeValueForKey(key)
    }

    /**
     * 删除多个指定键的内容
     */
    @JvmStatic
    fun removeValuesForKeys(vararg values: String) {
        // Calling with no keys returns before any store is opened.
        if (values.size == 0) {
            return
        }
        // Inside the function the vararg is an Array<String>, which is passed to MMKV as it is.
        getDefaultMMKV().removeValuesForKeys(values)
    }

    /**
     * 设置加密标记和加密的key，注意：
     * （最大长度为16字节，您可以使用自己的加密算法将密钥转换为字节数组） 所有 MMkvId 的 Mmkv 都使用该 key 打开
     * 如有定制加密规则，需要自己处理好
     */
    @JvmStatic
    fun setEncrypt(isEncrypt: Boolean, cryptKey: String) {
        MMKVComponent.isEncrypt = isEncrypt
        // cryptKey is read on every later getMMKVWithId call, so it applies to stores opened from
        // then on and to every mmapID alike.
        MMKVComponent.cryptKey = cryptKey
    }

    /**
     * 设置日志等级，参考 MMKVLogLevel
     */
    @JvmStatic
    fun setLogLevel(logLevel: MMKVLogLevel) {
        MMKV.setLogLevel(logLevel)
    }

    @JvmStatic
    fun getBAValue(key: String, defaultValue: ByteArray?): ByteArray? {
        // defaultValue is returned only when the key is absent; a stored value wins even if it is
        // empty.
        return getDefaultMMKV().decodeBytes(key, defaultValue)
    }

    @JvmStatic
    fun getBoolValue(key: String, defaultValue: Boolean): Boolean {
        return getDefaultMMKV().decodeBool(key, defaultValue)
    }

    @JvmStatic
    fun getDoubleValue(key: String, defaultValue: Double): Double {
        return getDefaultMMKV().decodeDouble(key, defaultValue)
    }

    @JvmStatic
    fun getFloatValue(key: String, defaultValue: Float): Float {
        return getDefaultMMKV().decodeFloat(key, defaultValue)
    }

    @JvmStatic
    fun getIntValue(key: String, defaultValue: Int): Int {
        return getDefaultMMKV().decodeInt(key, defaultValue)
    }

    @JvmStatic
    fun getLongValue(key: String, defalutValue: Long): Long {
        return getDefaultMMKV().decodeLong(key, defalutValue)
    }

    @JvmStatic
    fun getSetStrValue(key: String, defalutValue: Set<String>?): Set<String>? {
        return getDefaultMMKV().decodeStringSet(key, defalutValue)
    }

    @JvmStatic
    fun getStringValue(key: String, defaultValue: String): String {
        // The elvis operator keeps the Kotlin return type non-null if MMKV hands back null.
        return getDefaultMMKV().decodeString(key, defaultValue) ?: ""
    }

    /**
     * 迁移某个首选项到 MMKV，如果不需要直接插入就为true；迁移后清空原首选项
     */
    @JvmStatic
    fun migratePreferences(
        context: Context,
        skipImport: Boolean,
        name: String?,
        mmapID: String? = ""
    ) {
        // A null or empty name opens the app's default preferences file, for example
        // "app.id_preferences" for package "app.id".
        val oldPreferences = context.getSharedPreferences(
            if (name.isNullOrEmpty()) {
                context.packageName + "_preferences"
            } else {
                name
            }, Context.MODE_PRIVATE
        )
        if (!skipImport) {
            // importFromSharedPreferences copies every entry of the preferences file into the
            // chosen store.
            getMMKVWithId(mmapID).importFromSharedPreferences(oldPreferences)
        }
        // The file is cleared whether or not the import ran. apply() writes the cleared state
        // asynchronously.
        oldPreferences.edit().clear().apply()
    }

    /**
     * 存放ByteArray数据
     */
    @JvmStatic
    fun putBAValue(mmapID: String?, key: String, value: ByteArray?): Boolean {
        return getMMKVWithId(mmapID).encode(key, value)
    }

    /**
     * 存放Boolean 数据
     */
    @JvmStatic
    fun putBoolValue(mmapID: String?, key: String, value: Boolean): Boolean {
        return getMMKVWithId(mmapID).encode(key, value)
    }

    /**
     * 存放Double数据
     */
    @JvmStatic
    fun putDoubleValue(mmapID: String?, key: String, value: Double): Boolean {
        return getMMKVWithId(mmapID).encode(key, value)
    }

    /**
     * 存放Float数据
     */
    @JvmStatic
    fun putFloatValue(mmapID: String?, key: String, value: Float): Boolean {
        return getMMKVWithId(mmapID).encode(key, value)
    }

    /**
     * 存放Int数据
     */
    @JvmStatic
    fun putIntValue(mmapID: String?, key: String, value: Int): Boolean {
        return getMMKVWithId(mmapID).encode(key, value)
    }

    /**
     * 存放Long数据
     */
    @JvmStatic
    fun putLongValue(mmapID: String?, key: String, value: Long): Boolean {
        return getMMKVWithId(mmapID).encode(key, value)
    }

    /**
     * 添加对象数据对象（重构法）
     *
     * @param key       对象编码
     * @param obj    对象
     */
    @JvmStatic
    fun <T> putObjValue(mmapID: String?, key: String, obj: T?): Boolean {
        // Same JSON path as the default-store putObjValue, but written into the store named by
        // mmapID.
        val objStr: String = toJson(obj)
        return putStringValue(mmapID, key, objStr)
    }

    /**
     * 存放Set<String> 数据
     */
    @JvmStatic
    fun putSetStrValue(mmapID: String?, key: String, value: Set<String>?): Boolean {
        return getMMKVWithId(mmapID).encode(key, value)
    }

    /**
     * 存放String数据
     */
    @JvmStatic
    fun putStringValue(mmapID: String?, key: String, value: String): Boolean {
        return getMMKVWithId(mmapID).encode(key, value)
    }

    @JvmStatic
    fun getBAValue(mmapID: String?, key: String): ByteArray? {
        return getMMKVWithId(mmapID).decodeBytes(key)
    }

    @JvmStatic
    fun getBoolValue(mmapID: String?, key: String): Boolean {
        return getMMKVWithId(mmapID).decodeBool(key)
    }

    @JvmStatic
    fun getDoubleValue(mmapID: String?, key: String): Double {
        return getMMKVWithId(mmapID).decodeDouble(key)
    }

    @JvmStatic
    fun getFloatValue(mmapID: String?, key: String): Float {
        return getMMKVWithId(mmapID).decodeFloat(key)
    }

    @JvmStatic
    fun getIntValue(mmapID: String?, key: String): Int {
        return getMMKVWithId(mmapID).decodeInt(key)
    }

    @JvmStatic
    fun getLongValue(mmapID: String?, key: String): Long {
        return getMMKVWithId(mmapID).decodeLong(key)
    }

    @JvmStatic
    fun getBAValue(mmapID: String?, key: String, defaultValue: ByteArray?): ByteArray? {
        return getMMKVWithId(mmapID).decodeBytes(key, defaultValue)
    }

    @JvmStatic
    fun getBoolValue(mmapID: String?, key: String, defaultValue: Boolean): Boolean {
        return getMMKVWithId(mmapID).decodeBool(key, defaultValue)
    }

    @JvmStatic
    fun getDoubleValue(mmapID: String?, key: String, defaultValue: Double): Double {
        return getMMKVWithId(mmapID).decodeDouble(key, defaultValue)
    }

    @JvmStatic
    fun getFloatValue(mmapID: String?, key: String, defaultValue: Float): Float {
        return getMMKVWithId(mmapID).decodeFloat(key, defaultValue)
    }

    @JvmStatic
    fun getIntValue(mmapID: String?, key: String, defaultValue: Int): Int {
        return getMMKVWithId(mmapID).decodeInt(key, defaultValue)
    }

    @JvmStatic
    fun getLongValue(mmapID: String?, key: String, defaultValue: Long): Long {
        return getMMKVWithId(mmapID).decodeLong(key, defaultValue)
    }

    /**
     * 获取键值
     *
     * @param key  key
     * @param clazz  返回的对象的类型
     * @return T
     */
    @JvmStatic
    fun <T> getObjValue(mmapID: String?, key: String, clazz: Class<T>): T? {
        // The "" default makes a missing key come back as null, as in the default-store
        // getObjValue.
        val objStr = getStringValue(mmapID, key, "")
        return if (objStr.isEmpty()) {
            null
        } else {
            MMKVComponent.toEntityInfo(objStr, clazz)
        }
    }

    @JvmStatic
    fun getSetStrValue(mmapID: String?, key: String): Set<String>? {
        return getMMKVWithId(mmapID).decodeStringSet(key)
    }

    @JvmStatic
    fun getSetStrValue(mmapID: String?, key: String, defaultValue: Set<String>?): Set<String>? {
        return getMMKVWithId(mmapID).decodeStringSet(key, defaultValue)
    }

    @JvmStatic
    fun getStringValue(mmapID: String?, key: String, defaultValue: String): String {
        return getMMKVWithId(mmapID).decodeString(key, defaultValue) ?: ""
    }

    /**
     * 迁移某个首选项到 MMKV
     */
    @JvmStatic
    fun migratePreferences(context: Context, name: String?, mmapID: String? = "") {
        // Always imports (skipImport false) before the preferences file is cleared.
        migratePreferences(context, false, name, mmapID)
    }

    /**
     * 存入数据列表
     */
    @JvmStatic
    fun <T> putListValue(mmapID: String?, key: String, list: List<T>?): Boolean {
        return try {
            // Same "" convention as the default-store putListValue, so getListValue with the same
            // mmapID returns an empty list. A serialization failure returns false without
            // printing.
            if (list != null && list.size > 0) {
                getMMKVWithId(mmapID).encode(key, toJson(list))
            } else {
                getMMKVWithId(mmapID).encode(key, "")
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取列表
     */
    @JvmStatic
    fun <T> getListValue(mmapID: String?, key: String, clazz: Class<T>): List<T> {
        return try {
            // A null, empty or unparsable value all give an empty list.
            val json = getMMKVWithId(mmapID).decodeString(key)
            if (TextUtils.isEmpty(json)) {
                emptyList()
            } else MMKVComponent.toEntityList(json!!, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }


    @JvmStatic
    fun remove(mmapID: String?, key: String?) {
        // A null or empty key returns early and leaves the store untouched.
        if (key.isNullOrEmpty()) {
            return
        }
        getMMKVWithId(mmapID).remove(key)
    }

    /**
     * 删除指定键的内容
     */
    @JvmStatic
    fun removeValueForKey(mmapID: String?, key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        getMMKVWithId(mmapID).removeValueForKey(key)
    }

    /**
     * 删除多个指定键的内容
     */
    @JvmStatic
    fun removeValuesForKeys(mmapID: String?, vararg values: String) {
        // Calling with no keys returns before the store is resolved.
        if (values.size == 0) {
            return
        }
        getMMKVWithId(mmapID).removeValuesForKeys(values)
    }
}
