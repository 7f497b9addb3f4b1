/*
 * Wraps PictureSelector to open the image gallery with shared settings and report the outcome
 * through callbacks. pickImage is single-select with a square crop engine and a compress engine.
 * It passes the caller either a usable file with tip -1, or null with a string resource explaining
 * why. pickImages reads the first chosen item's real path, resolves it to a file path for the
 * caller and then starts a 24:33 crop on that image. OversizeListener replaces the selector's
 * message for files over the size limit.
 */
package com.ixrovio.tmxq.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import com.jph.takephoto.uitl.TUriParse
import com.qualerix.library_utils.log.LogUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectLimitType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.config.SelectorConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
import com.netease.nim.uikit.common.util.media.GlideEngine
import com.netease.nim.uikit.common.util.media.ImageFileCompressEngine
import com.soundcloud.android.crop.Crop
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.me.personal.PersonalImageCropper
import app.moment.PickerStyleFactory
import java.io.File

/**
 * 统一的图片选择器
 */
object ImagePicker {

    // GIF 文件大小上限（KB）
    private var maxCompressSize = 300
    /**
     * Number of grid columns in the gallery.
     */
    private val spanCount get() = 2

    // 结果只取第一张，回调文件或错误提示的字符串资源
    fun pickImage(
        context: FragmentActivity,
        maxSize: Int,
        minSize: Int,
        isCropEnabled: Boolean,
        block: (picFile: File?, errorTip: Int) -> Unit,
    ) {
        // Files over the 5120 selection limit are reported by OversizeListener. With crop enabled,
        // a single tap returns at once.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(PickerStyleFactory.buildPictureSelectorStyle())
            .setMaxSelectNum(maxSize)
            .setMinSelectNum(minSize)
            .setImageSpanCount(spanCount)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isPageStrategy(true, true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isGif(true)
            .isPreviewImage(false)
            .isDirectReturnSingle(isCropEnabled)
            .isBmp(false)
            .setSelectMaxFileSize(5120)
            .setCropEngine(PersonalImageCropper().setTargetSize(1, 1))
            .setCompressEngine(ImageFileCompressEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setSelectLimitTipsListener(OversizeListener())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Only the first item is used, and -1 as errorTip marks success.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {
                        val localMedia = result[0]
                        if (localMedia != null) {
                            val path = localMedia.availablePath
                            if (path != null && path.isNotEmpty()) {
                                val file = File(localMedia.availablePath!!)
                                // A path whose file is not on disk is reported as not being an
                                // image.
                                if (!file.exists()) {
                                    block(null, R.string.tip_type_not_image)
                                    return
                                }
                                var name = file.name
                                // The limit is maxCompressSize × 1024 = 300 × 1024 = 307200 bytes.
                                // A GIF of exactly 307200 bytes is rejected because the test is
                                // >=. Only lowercase ".gif" names are checked.
                                if (name.endsWith(".gif")
                                    && file.length() >= maxCompressSize * 1024
                                ) {
                                    block(null, R.string.gif_file_max_size)
                                    return
                                }
                                block(file, -1)
                                return
                            }
                        }
                    }
                    // Reached for an empty or null list, a null first item, or a null or empty
                    // path.
                    block(null, R.string.return_data_error)
                }

                override fun onCancel() {
                    // Cancelling also calls block, with a null file and the cancelled tip.
                    block(null, R.string.cancelled)
                }
            })
    }

    /**
     * Unlike pickImage, there is no single-selection mode, crop engine or size limit here, and the
     * callback receives a path string only.
     */
    fun pickImages(
        context: Activity,
        paths: List<LocalMedia>? = null,
        maxSize: Int = 1,
        minSize: Int = 1,
        block: (String) -> Unit,
    ) {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(maxSize)
            .setMinSelectNum(minSize)
            .setImageSpanCount(spanCount)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isPageStrategy(true, true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isGif(true)
            .isPreviewImage(false)
            .isDirectReturnSingle(false)
            .isBmp(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // An empty selection shows a toast and returns without calling block.
                override fun onResult(localMedia: ArrayList<LocalMedia>?) {
                    if (CollectionUtils2.isEmpty(localMedia)) {
                        "Not Select!".toast()
                        return
                    }
                    val localMediaList = localMedia!!
                    // Even when maxSize allows several images, only the first is used.
                    LogUtil.d("PictureSelector result:" + localMediaList[0].realPath)
                    // The real path goes to a Uri and back to a file path. block is called only if
                    // that resolution yields a non-empty path.
                    val uri = DensityUtils.getUriFromFile(File(localMediaList[0].realPath), context)
                    val filePath = TUriParse.getFilePathWithUri(uri, context)
                    if (filePath?.isNotEmpty() == true) {
                        block.invoke(filePath)
                        // The crop uses the same Uri as source and output, so it writes back over
                        // the image whose path block already received.
                        Crop.of(uri, uri).withAspect(24, 33).start(context)
                    }
                }

                // Cancelling here does not call block.
                override fun onCancel() {

                }
            })
    }

    /**
     * Only the max-file-size limit type is intercepted.
     */
    class OversizeListener : OnSelectLimitTipsListener {
        override fun onSelectLimitTips(
            context: Context?,
            media: LocalMedia?,
            config: SelectorConfig?,
            type: Int,
        ): Boolean {
            // 文件超出大小限制
            if (type == SelectLimitType.SELECT_MAX_FILE_SIZE_LIMIT) {
                ToastUtils2.showLongToastText(context?.getString(R.string.album_has_out_size))
                // Returns true after the toast for an oversize file; every other type returns false.
                return true
            }
            // False leaves every other limit type to the selector's own handling.
            return false
        }
    }


}
