package com.pelridor.erban.libcommon.widget.xpopup

import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.lxj.xpopup.util.g_2

object ImageViewerHelper {
    /**
     * A new loader is created each time a viewer is shown.
     */
    private fun createLoader(): XPopupImageLoader {
        return g_2()
    }

    @JvmStatic
    fun showImageViewer(imageView: ImageView, imageUrl: String) {
        // The viewer uses imageView as its source view and loads imageUrl through that loader.
        val popupView = XPopup.Builder(imageView.context)
                .asImageViewer(imageView, imageUrl, this.createLoader())
        popupView.s2(false)
        popupView.w2(true)
        popupView.P2(imageView, 0)
        popupView.D2(false)
        popupView.K2(true)
        popupView.E1()
    }
}
