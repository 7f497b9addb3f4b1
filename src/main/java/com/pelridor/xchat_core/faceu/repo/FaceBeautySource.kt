/*
 * Keeps the live face-beauty effect and the active sticker of the render kit in step with a saved
 * configuration that is read once and written back after each change. The configuration is loaded
 * on first use. The first use of faceBeauty builds the effect from it and also loads the saved
 * sticker. Stickers share one rule: currentProp names the prop now in the render kit's prop
 * container, so every swap passes it to replaceProp and then points it at the new prop. A PK
 * result can replace the chosen sticker with a penalty sticker; clearing the penalty restores the
 * saved one.
 */
package com.pelridor.xchat_core.faceu.repo

import com.faceunity.core.entity.FUBundleData as BundleData
import com.androidx.faceunity.entity.FaceEffect
import com.androidx.faceunity.entity.FilterItem
import com.faceunity.core.enumeration.FUFaceBeautyMultiModePropertyEnum
import com.faceunity.core.enumeration.FUFaceBeautyPropertyModeEnum
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.model.facebeauty.FaceBeauty
import com.faceunity.core.model.prop.Prop
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.R
import com.pelridor.xchat_core.faceu.constants.FUConfig
import com.pelridor.xchat_core.faceunity.entity.FaceBeautyBean
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.faceunity.core.model.prop.sticker.Sticker
import java.io.File
import kotlin.LazyThreadSafetyMode

/**
 * 美颜道具数据源
 *
 */
@Suppress("MemberVisibilityCanPrivate")
object FaceBeautySource {

    private const val TAG = "FaceBeautySource"

    /**
     * Made on first access from the cached configuration, or a fresh default when none is cached.
     * Every save method below changes this one instance and writes it back whole. The NONE mode
     * means the lazy setup does no locking.
     */
    private val faceUnityConfigure: FaceUnityConfigure by lazy(LazyThreadSafetyMode.NONE) {
        DemoCache.readFaceUnityConfigure() ?: FaceUnityConfigure()
    }

    /**
     * The sticker prop last put into the container, or null once it has been cleared. It is handed
     * to replaceProp so the old sticker is swapped out rather than stacked.
     */
    private var currentProp: Prop? = null

    /**
     * 美颜道具：face_beautification.bundle
     */
    private val BUNDLE_FACE_BEAUTIFICATION =
        "graphics" + File.separator + "face_beautification.bundle"

    /**
     * 美颜效果
     */
    private val faceBeauty by lazy(LazyThreadSafetyMode.NONE) { defaultFaceBeauty() }

    /**
     * Resolved lazily, so nothing touches the render kit singleton until a method here first needs
     * it.
     */
    private val fuRenderKit by lazy(LazyThreadSafetyMode.NONE) { FURenderKit.getInstance() }

    /**
     * 是否处于PK惩罚状态
     */
    private var inPkPenaltyState = false

    /**
     * Drops the penalty flag first, then empties the container and reloads the sticker stored in
     * the configuration. If no path is saved, the container stays empty.
     */
    @JvmStatic
    fun clearPenaltySticker() {
        inPkPenaltyState = false
        clearSticker()
        startPreviousSticker()
    }

    /**
     * Runs once, through the faceBeauty lazy. As a side effect it loads the saved sticker, so
     * reading faceBeauty for the first time changes the prop container. Saved slider values are
     * scaled before use. For example, blurIntensity 0.5 is applied as 3.0 (×6) and colorIntensity
     * 0.3 as 0.6 (×2). The other settings here are fixed constants.
     */
    private fun defaultFaceBeauty(): FaceBeauty {
        // 加载道具
        val stickerBundlePath = faceUnityConfigure.stickerBundlePath
        if (stickerBundlePath.isNullOrEmpty()) {
            fuRenderKit.propContainer.removeAllProp()
            currentProp = null
        } else {
            val prop = Sticker(BundleData(stickerBundlePath))
            fuRenderKit.propContainer.replaceProp(currentProp, prop)
            currentProp = prop
        }

        // 默认美颜参数
        val faceBeauty = FaceBeauty(BundleData(BUNDLE_FACE_BEAUTIFICATION))
        faceBeauty.setFilterName(faceUnityConfigure.filterName)                                                            // 滤镜类型
        faceBeauty.setFilterIntensity(0.5)
        faceBeauty.setBlurType(2)
        faceBeauty.setSharpenIntensity(0.2)                           // 锐化强度
        faceBeauty.setColorIntensity(faceUnityConfigure.colorIntensity * 2)   // 美白强度
        faceBeauty.setBlurIntensity(faceUnityConfigure.blurIntensity * 6)      // 磨皮强度
        faceBeauty.setRedIntensity(0.3)                            // 红润强度
        faceBeauty.setFaceShapeIntensity(1.0)
        faceBeauty.setCheekThinningIntensity(faceUnityConfigure.cheekThinningIntensity)       // 瘦脸强度
        faceBeauty.setEyeEnlargingIntensity(faceUnityConfigure.eyeEnlargingIntensity)        // 大眼强度
        faceBeauty.setCheekVIntensity(0.5)
        faceBeauty.setNoseIntensity(0.5)
        faceBeauty.setForHeadIntensity(0.3)
        faceBeauty.setMouthIntensity(0.4)
        faceBeauty.setChinIntensity(0.3)

        // Extra property modes are added only when the device level is above 1. Levels 0 and 1
        // keep the default modes.
        if (FUConfig.DEVICE_LEVEL > 1) {
            setFaceBeautyPropertyMode(faceBeauty)
        }

        return faceBeauty
    }

    /**
     * Applies the download only when the saved stickerInfo has the same id and URL as the finished
     * one. A download for a sticker that is no longer selected is ignored. These changes are not
     * persisted here; they stay in memory until a later save writes the configuration. A null
     * localFilePath throws at the !! below.
     */
    fun downloadStickerSuccess(sticker: StickerInfo) {
        faceUnityConfigure.stickerInfo?.takeIf {
            it.id == sticker.id && it.stickerUrl == sticker.stickerUrl
        }?.let {
            faceUnityConfigure.stickerInfo = sticker
            faceUnityConfigure.stickerBundlePath = sticker.localFilePath
            fuRenderKit.propContainer.removeAllProp()
            val prop = Sticker(BundleData(sticker.localFilePath!!))
            fuRenderKit.propContainer.replaceProp(currentProp, prop)
            currentProp = prop
        }
    }

    /**
     * Reading faceBeauty here may run defaultFaceBeauty, which already loads the saved sticker.
     * initSticker then loads it again, replacing that prop with a fresh Sticker for the same path.
     */
    fun initFaceBeauty() {
        fuRenderKit.faceBeauty = faceBeauty
        LogUtil.i(TAG, "initSticker")
        initSticker()
    }

    /**
     * Both must hold: the room must report an active video live, and a penalty sticker must have
     * been set and not yet cleared.
     */
    fun isInPkPenaltyState(): Boolean {
        val hasMemberInPk = RoomDataManager.get().isVideoLiveing
        LogUtil.i("room_log ---> IM", "isInPkPenaltyState --> hasMemberInPk : $hasMemberInPk.")
        LogUtil.i("room_log ---> IM", "isInPkPenaltyState --> inPkPenaltyState : $inPkPenaltyState.")
        return hasMemberInPk && inPkPenaltyState
    }

    /**
     * A null effect or an empty bundle path clears every prop. This choice only changes what is
     * rendered and does not touch the saved configuration.
     */
    fun onStickerSelected(faceEffect: FaceEffect?) {
        val bundlePath = faceEffect?.bundlePath
        if (bundlePath.isNullOrEmpty()) {
            fuRenderKit.propContainer.removeAllProp()
            currentProp = null
        } else {
            val prop = Sticker(BundleData(bundlePath))
            fuRenderKit.propContainer.replaceProp(currentProp, prop)
            currentProp = prop
        }
    }

    /**
     * The read methods return the stored slider values as the user set them, before the ×2 or ×6
     * scaling that the save methods apply to the effect.
     */
    fun readBeautyBlurLevel(): Double = faceUnityConfigure.blurIntensity

    fun readBeautyCheekThin(): Double = faceUnityConfigure.cheekThinningIntensity

    fun readBeautyColorLevel(): Double = faceUnityConfigure.colorIntensity

    fun readBeautyEnlargeEye(): Double = faceUnityConfigure.eyeEnlargingIntensity

    fun readBeautyFaceThreed(): Double = faceUnityConfigure.faceThreed

    fun readBeautyRedIntensity(): Double = faceUnityConfigure.redIntensity

    fun readBeautySharpenIntensity(): Double = faceUnityConfigure.sharpenIntensity

    fun readEyeBrightIntensity(): Double = faceUnityConfigure.eyeBright

    fun readFilterPosition(): Int = faceUnityConfigure.filterPosition

    fun readRemoveNasolabialFoldsIntensity(): Double = faceUnityConfigure.removeNasolabialFoldsStrength

    fun readRemovePouchIntensity(): Double = faceUnityConfigure.removePouchStrength

    fun readStickerPosition(): Int = faceUnityConfigure.stickerPosition

    fun readToothWhitenIntensity(): Double = faceUnityConfigure.toothWhiten

    /**
     * Each save method follows the same order: update the live effect, store the value unscaled,
     * then persist the whole configuration. Blur is scaled by 6 for the effect, so a slider value
     * of 0.2 is applied as 1.2 but saved as 0.2.
     */
    fun saveBeautyBlurLevel(blurLevel: Double) {
        faceBeauty.setBlurIntensity(blurLevel * 6)
        faceUnityConfigure.blurIntensity = blurLevel
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    fun saveBeautyCheekThin(cheekThin: Double) {
        faceBeauty.setCheekThinningIntensity(cheekThin)
        faceUnityConfigure.cheekThinningIntensity = cheekThin
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    /**
     * The effect gets double the value: 0.4 is applied as 0.8, while 0.4 is stored.
     */
    fun saveBeautyColorLevel(colorLevel: Double) {
        faceBeauty.setColorIntensity(colorLevel * 2)
        faceUnityConfigure.colorIntensity = colorLevel
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    fun saveBeautyEnlargeEye(enlargeEye: Double) {
        faceBeauty.setEyeEnlargingIntensity(enlargeEye)
        faceUnityConfigure.eyeEnlargingIntensity = enlargeEye
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    fun saveBeautyEyeBrightIntensity(intensity: Double) {
        faceBeauty.setEyeBrightIntensity(intensity)
        faceUnityConfigure.eyeBright = intensity
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    fun saveBeautyFaceThreed(faceThreed: Double) {
        faceBeauty.setFaceThreeIntensity(faceThreed)
        faceUnityConfigure.faceThreed = faceThreed
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    /**
     * Red is doubled for the effect, like color: 0.25 is applied as 0.5 and stored as 0.25.
     */
    fun saveBeautyRedIntensity(redIntensity: Double) {
        faceBeauty.setRedIntensity(redIntensity * 2)
        faceUnityConfigure.redIntensity = redIntensity
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    fun saveBeautyRemoveNasolabialFoldsIntensity(intensity: Double) {
        faceBeauty.setRemoveLawPatternIntensity(intensity)
        faceUnityConfigure.removeNasolabialFoldsStrength = intensity
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    fun saveBeautyRemovePouchIntensity(intensity: Double) {
        faceBeauty.setRemovePouchIntensity(intensity)
        faceUnityConfigure.removePouchStrength = intensity
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    fun saveBeautySharpenIntensity(sharpenIntensity: Double) {
        faceBeauty.setSharpenIntensity(sharpenIntensity)
        faceUnityConfigure.sharpenIntensity = sharpenIntensity
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    fun saveBeautyToothWhitenIntensity(intensity: Double) {
        faceBeauty.setToothIntensity(intensity)
        faceUnityConfigure.toothWhiten = intensity
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    /**
     * Persists the in-memory configuration as it is. This is needed after downloadStickerSuccess,
     * which changes it without saving.
     */
    fun saveFaceUnityConfigure() {
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    /**
     * The filter name goes both to the live effect and to storage. The list position is stored
     * only so the read methods can restore the selection.
     */
    fun saveFilterConfig(filterItem: FilterItem, position: Int) {
        faceBeauty.setFilterName(filterItem.name)
        faceUnityConfigure.filterName = filterItem.name
        faceUnityConfigure.filterPosition = position
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    /**
     * Clears the container, installs the sticker and then saves path, info and position together.
     * A later initSticker or startPreviousSticker reloads this sticker. A null localFilePath
     * throws before anything is stored.
     */
    fun saveStickerConfig(sticker: StickerInfo, position: Int) {
        fuRenderKit.propContainer.removeAllProp()
        val prop = Sticker(BundleData(sticker.localFilePath!!))
        fuRenderKit.propContainer.replaceProp(currentProp, prop)
        currentProp = prop
        faceUnityConfigure.stickerPosition = position
        faceUnityConfigure.stickerBundlePath = sticker.localFilePath
        faceUnityConfigure.stickerInfo = sticker
        DemoCache.saveFaceUnityConfigure(faceUnityConfigure)
    }

    /**
     * A result of 0 returns at once and leaves the flag and the current sticker unchanged. A
     * result of 1 picks the winner bundle; any other value, including negative ones, picks the
     * loser bundle. The user's saved sticker path is left alone, so clearPenaltySticker can bring
     * it back.
     */
    fun setupPenaltySticker(pkResult: Int) {
        LogUtil.i("room_log ---> IM", "setupPenaltySticker --> pkResult : $pkResult.")
        if (pkResult == 0) {
            return
        }
        // The flag is set before the swap, so isInPkPenaltyState reports true as soon as a penalty
        // is requested.
        inPkPenaltyState = true
        // After this, currentProp is null, so the replaceProp below just adds the penalty prop.
        clearSticker()
        val penaltyStickerBundlePath = if (pkResult == 1) {
            PK_WINNER
        } else {
            PK_LOSER
        }
        val prop = Sticker(BundleData(penaltyStickerBundlePath))
        fuRenderKit.propContainer.replaceProp(currentProp, prop)
        currentProp = prop
    }

    /**
     * Reloads whatever sticker path the configuration holds. An empty or missing path leaves no
     * props in the container.
     */
    private fun initSticker() {
        // 加载道具
        val stickerBundlePath = faceUnityConfigure.stickerBundlePath
        LogUtil.i(TAG, "initSticker --> stickerBundlePath : ${stickerBundlePath.isNullOrEmpty()}")
        if (stickerBundlePath.isNullOrEmpty()) {
            fuRenderKit.propContainer.removeAllProp()
            currentProp = null
        } else {
            val prop = Sticker(BundleData(stickerBundlePath))
            fuRenderKit.propContainer.replaceProp(currentProp, prop)
            currentProp = prop
        }
    }

    /**
     * Only the render kit is emptied. The saved sticker path stays, which lets
     * startPreviousSticker restore it afterwards.
     */
    fun clearSticker() {
        fuRenderKit.propContainer.removeAllProp()
        currentProp = null
    }

    /**
     * Same logic as initSticker, without logging. It is the restore step used after a penalty
     * ends.
     */
    fun startPreviousSticker() {
        val stickerBundlePath = faceUnityConfigure.stickerBundlePath
        if (stickerBundlePath.isNullOrEmpty()) {
            fuRenderKit.propContainer.removeAllProp()
            currentProp = null
        } else {
            val prop = Sticker(BundleData(stickerBundlePath))
            fuRenderKit.propContainer.replaceProp(currentProp, prop)
            currentProp = prop
        }
    }

    /**
     * These modes are registered on the effect passed in while it is built, before it is handed to
     * the render kit in initFaceBeauty.
     */
    private fun setFaceBeautyPropertyMode(faceBeauty: FaceBeauty) {
        faceBeauty.addPropertyMode(FUFaceBeautyMultiModePropertyEnum.REMOVE_POUCH_INTENSITY, FUFaceBeautyPropertyModeEnum.MODE2)                            // 去除眼袋强度
        faceBeauty.addPropertyMode(FUFaceBeautyMultiModePropertyEnum.REMOVE_NASOLABIAL_FOLDS_INTENSITY, FUFaceBeautyPropertyModeEnum.MODE2)                 // 去除法令纹强度
        faceBeauty.addPropertyMode(FUFaceBeautyMultiModePropertyEnum.EYE_ENLARGING_INTENSITY, FUFaceBeautyPropertyModeEnum.MODE3)                          // 大眼强度
        faceBeauty.addPropertyMode(FUFaceBeautyMultiModePropertyEnum.MOUTH_INTENSITY, FUFaceBeautyPropertyModeEnum.MODE3)                               // 嘴形强度
    }

    /**
     * Builds a new list on every call, with eleven entries in a fixed order. Each entry pairs a
     * parameter key with a label string and two drawable selectors. Callers can change the list
     * without affecting later calls.
     */
    fun buildSkinParams(): ArrayList<FaceBeautyBean> {
        val skinParam = ArrayList<FaceBeautyBean>()
        skinParam.add(
            FaceBeautyBean(
                "blur_level", R.string.beauty_box_heavy_blur_fine, R.drawable.icon_beauty_skin_buffing_close_selector,
                R.drawable.icon_beauty_skin_buffing_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "color_level", R.string.beauty_box_color_level, R.drawable.icon_beauty_skin_color_close_selector,
                R.drawable.icon_beauty_skin_color_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "cheek_thinning", R.string.beauty_box_cheek_thinning, R.drawable.icon_beauty_shape_face_cheekthin_close_selector,
                R.drawable.icon_beauty_shape_face_cheekthin_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "eye_enlarging", R.string.beauty_box_eye_enlarge, R.drawable.icon_beauty_shape_enlarge_eye_close_selector,
                R.drawable.icon_beauty_shape_enlarge_eye_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "red_level", R.string.beauty_box_red_level, R.drawable.icon_beauty_skin_red_close_selector,
                R.drawable.icon_beauty_skin_red_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "sharpen", R.string.beauty_box_sharpen, R.drawable.icon_beauty_skin_sharpen_close_selector,
                R.drawable.icon_beauty_skin_sharpen_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "face_threed", R.string.beauty_face_three, R.drawable.icon_beauty_skin_face_three_close_selector,
                R.drawable.icon_beauty_skin_face_three_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "eye_bright", R.string.beauty_box_eye_bright, R.drawable.icon_beauty_skin_eyes_bright_close_selector,
                R.drawable.icon_beauty_skin_eyes_bright_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "tooth_whiten", R.string.beauty_box_tooth_whiten, R.drawable.icon_beauty_skin_teeth_close_selector,
                R.drawable.icon_beauty_skin_teeth_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "remove_pouch_strength", R.string.beauty_micro_pouch, R.drawable.icon_beauty_skin_dark_circles_close_selector,
                R.drawable.icon_beauty_skin_dark_circles_open_selector
            )
        )
        skinParam.add(
            FaceBeautyBean(
                "remove_nasolabial_folds_strength", R.string.beauty_micro_nasolabial, R.drawable.icon_beauty_skin_wrinkle_close_selector,
                R.drawable.icon_beauty_skin_wrinkle_open_selector
            )
        )
        return skinParam
    }

    /**
     * PK惩罚道具
     */
    val PK_WINNER = "sticker" + File.separator + "pk_winner_sticker.bundle"
    /**
     * Both penalty paths are relative paths joined with the platform separator. They are read only
     * when setupPenaltySticker runs, which is after the object has finished initialising, so
     * declaring them last in the body causes no problem.
     */
    val PK_LOSER = "sticker" + File.separator + "pk_loser_sticker.bundle"

}
