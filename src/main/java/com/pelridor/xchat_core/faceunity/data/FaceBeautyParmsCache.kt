/*
 * Persists face-beauty settings (a filter parameter string, a filter position and a beauty
 * parameter string) in KvStore under fixed keys. Every getter reads the store and every setter
 * writes to it, so nothing is held in memory.
 */
package com.pelridor.xchat_core.faceunity.data

import com.pelridor.erban.libcommon.utils.KvStore

import kotlin.LazyThreadSafetyMode

class FaceBeautyParmsCache private constructor() {

    val faceBeautyFilterParams: String?
        get() = KvStore.getStringOrDefault(BEAUTY_FILTER_PARAM_KEY, "")

    /**
     * Reads 0 when no position has been stored yet.
     */
    var faceFilterPos: Int
        get() = KvStore.getIntOrDefault(BEAUTY_FILTER_POS_KEY, 0)
        set(value) {
            KvStore.putInt(BEAUTY_FILTER_POS_KEY, value)
        }

    val faceBeautyParamsParams: String?
        get() = KvStore.getStringOrDefault(BEAUTY_PARAM_KEY, "")

    fun setFaceBeautyFilterParams(count: String) {
        KvStore.putString(BEAUTY_FILTER_PARAM_KEY, count)
    }

    fun setFaceBeautyParams(count: String) {
        KvStore.putString(BEAUTY_PARAM_KEY, count)
    }

    companion object {
        private const val BEAUTY_FILTER_PARAM_KEY = "FaceBeautyFilter"
        private const val BEAUTY_FILTER_POS_KEY = "FilterPos"

        private const val BEAUTY_PARAM_KEY = "FaceBeautyParams"

        /**
         * SYNCHRONIZED makes concurrent first callers share one instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FaceBeautyParmsCache()
        }
    }
}
