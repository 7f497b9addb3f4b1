package com.pelridor.xchat_core.faceunity.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelridor.xchat_core.faceunity.entity.FaceBeautyBean
import com.pelridor.xchat_core.faceunity.entity.FaceBeautyFilterBean

/**
 * Data of the beauty panel: the skin-beauty items and the filters (as last saved by the panel in
 * FaceBeautyParmsCache), each beauty attribute's standard value and maximum, and the intensities
 * chosen. The chosen values are kept here for the renderer.
 */
class FaceBeautyDataFactory {

    /** standV is the attribute's neutral value; maxRange its largest intensity. */
    class ModelAttributeData(val standV: Double, val maxRange: Double)

    private val gson = Gson()

    val customSkinBeauty: ArrayList<FaceBeautyBean> =
        load(FaceBeautyParmsCache.instance.faceBeautyParamsParams, object : TypeToken<ArrayList<FaceBeautyBean>>() {})

    val customBeautyFilters: ArrayList<FaceBeautyFilterBean> =
        load(FaceBeautyParmsCache.instance.faceBeautyFilterParams, object : TypeToken<ArrayList<FaceBeautyFilterBean>>() {})

    /** Every beauty item's range; items saved without one get the full 0..1 range. */
    val modelAttributeRange: HashMap<String, ModelAttributeData> = HashMap()

    private val paramIntensity = HashMap<String, Double>()
    private var currentFilterIndex = FaceBeautyParmsCache.instance.faceFilterPos
    private var filterKey: String? = null
    private var filterIntensity = 0.0

    init {
        for (bean in customSkinBeauty) {
            modelAttributeRange[bean.key] = ModelAttributeData(0.0, 1.0)
            paramIntensity[bean.key] = bean.intensity
        }
        customBeautyFilters.getOrNull(currentFilterIndex)?.let {
            filterKey = it.key
            filterIntensity = it.intensity
        }
    }

    private fun <T> load(json: String?, type: TypeToken<ArrayList<T>>): ArrayList<T> {
        if (json.isNullOrEmpty()) return ArrayList()
        return try {
            gson.fromJson<ArrayList<T>>(json, type.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun getParamIntensity(key: String): Double = paramIntensity[key] ?: 0.0

    fun updateParamIntensity(key: String, value: Double) {
        paramIntensity[key] = value
    }

    /** A beauty item was set to value (0..maxRange). */
    fun onBeautySelected(key: String, value: Double, maxRange: Double) {
        updateParamIntensity(key, value.coerceIn(0.0, maxRange))
    }

    fun setCurrentFilterIndex(index: Int) {
        currentFilterIndex = index
    }

    fun getCurrentFilterIndex(): Int = currentFilterIndex

    /** The filter key was chosen at intensity (0..1); desRes names it. */
    fun onFilterSelected(key: String, intensity: Double, desRes: Int) {
        filterKey = key
        filterIntensity = intensity
    }

    fun updateFilterIntensity(intensity: Double) {
        filterIntensity = intensity
    }

    fun getFilterKey(): String? = filterKey

    fun getFilterIntensity(): Double = filterIntensity
}
