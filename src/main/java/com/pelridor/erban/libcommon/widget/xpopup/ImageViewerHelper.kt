/*
 * Opens an XPopup image viewer for one image URL. The tapped ImageView serves as the source view,
 * and a SmartGlideImageLoader fetches the picture.
 */
package com.pelridor.erban.libcommon.widget.xpopup

import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.lxj.xpopup.util.SmartGlideImageLoader

object ImageViewerHelper {
    private fun createLoader(): XPopupImageLoader {
        return SmartGlideImageLoader()
    }

    @JvmStatic
    fun showImageViewer(imageView: ImageView, imageUrl: String) {
        val popupView = XPopup.Builder(imageView.context)
                .asImageViewer(imageView, imageUrl, this.createLoader())
        popupView.isShowSaveButton(false)
        popupView.isShowPlaceholder(true)
        // Position 0 points at the only entry, the single URL passed to asImageViewer above.
        popupView.setSrcView(imageView, 0)
        popupView.isShowIndicator(false)
        // The viewer shows no save button or indicator but does show a placeholder while loading.
        popupView.isInfinite(true)
        popupView.show()
    }
}
