/*
 * Opens an image-only gallery picker, passes the first picked image's file path to a caller's
 * block, and then starts a crop of that same image. The selector is set up step by step before
 * forResult launches it. The result callback turns the picked image's real path into a Uri and
 * resolves that Uri back to a file path for the block. It then hands the same Uri to Crop.
 */
package com.ixrovio.tmxq.utils

import android.app.Activity
import com.jph.takephoto.uitl.TUriParse
import com.qualerix.library_utils.log.LogUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.soundcloud.android.crop.Crop
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.xchat_core.ext.toast
import com.ixrovio.tmxq.ui.me.personal.GlideImageLoader
import java.io.File

object PictureSelectHelper {

    fun openPicker(
        context:Activity,
        list:List<LocalMedia>? = null,
        min:Int = 1,
        max:Int = 1,
        block:((path:String)->Unit)
    ) {

        val selector = PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
        selector.setMinSelectNum(min)
        selector.setMaxSelectNum(max)
        // getMaxSelectCount returns 2, so the grid shows two image columns per row.
        selector.setImageSpanCount(getMaxSelectCount())
        selector.setImageEngine(GlideImageLoader.getInstance())
        selector.isPageStrategy(true, true)
        selector.setSelectionMode(SelectModeConfig.SINGLE)
        selector.isGif(true)
        selector.isPreviewImage(false)
        selector.isDirectReturnSingle(false)
        selector.isBmp(false)

        selector.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // A null or empty result only shows a toast, and the block is not called.
                if (CollectionUtils.isEmpty(result)) {
                    toast("Not Select!")
                } else {
                    LogUtil.d("PictureSelector result:" + result!![0].realPath)
                    val fileUri = DensityUtils.getUriFromFile(File(result[0].realPath), context)
                    val photoPath = TUriParse.getFilePathWithUri(fileUri, context)
                    block.invoke(photoPath)
                    // The source and output Uri are the same, so the cropped image is written over
                    // the picked one. The block has already received the path before the crop
                    // starts, and the crop opens from the given activity.
                    Crop.of(fileUri, fileUri)
                        .withAspect(24, 33)
                        .start(context)
                }
            }
            // Cancelling the picker calls nothing, so the block never runs.
            override fun onCancel() {
            }
        })
    }

    private fun getMaxSelectCount(): Int {
        return 2
    }

}
