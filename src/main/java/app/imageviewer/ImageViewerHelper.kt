/*
 * Opens the XPopup image viewer from an ImageView, either for one URL or for a list starting at a
 * given position. Both paths hide the save button, show a placeholder and register the ImageView
 * as the source view before showing.
 */
package app.imageviewer

import android.widget.ImageView

import com.lxj.xpopup.util.SmartGlideImageLoader

import com.lxj.xpopup.XPopup

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader

/**
 * 图片浏览器工具类
 */
object ImageViewerHelper {

    /**
     * 创建图片加载器
     */
    private fun createImageLoader(): XPopupImageLoader {
        // A new loader is made on every call, so viewers share no loader instance.
        return SmartGlideImageLoader()
    }

    /**
     * 显示单张图片
     */
    @JvmStatic
    fun showImage(imageView: ImageView, imageUrl: String) {
        // The builder takes the ImageView's context, so the popup opens in that view's context.
        XPopup.Builder(imageView.context)
            .asImageViewer(imageView, imageUrl, createImageLoader())
            .apply {
                isShowSaveButton(false)
                isShowPlaceholder(true)
                // A single image always uses index 0, and isShowIndicator and isInfinite take the opposite values from
                // the multi-image path.
                setSrcView(imageView, 0)
                isShowIndicator(false)
                isInfinite(true)
            }
            .show()
    }

    /**
     * 显示多张图片
     */
    @JvmStatic
    fun showImages(imageView: ImageView, imageUrls: List<String>, position: Int) {
        // Passes a null listener, so no source-view update callback is set.
        showImagesWithListener(imageView, imageUrls, position, null)
    }

    /**
     * 显示多张图片
     */
    @JvmStatic
    fun showImagesWithListener(
        imageView: ImageView,
        imageUrls: List<String>,
        position: Int,
        listener: OnSrcViewUpdateListener?,
    ) {
        // position picks the first image shown and should index into imageUrls.
        XPopup.Builder(imageView.context)
            .asImageViewer(imageView, position, imageUrls, listener, createImageLoader())
            .apply {
                isShowSaveButton(false)
                isShowPlaceholder(true)
                // setSrcView gets the same position that was passed to asImageViewer.
                setSrcView(imageView, position)
                isShowIndicator(true)
                isInfinite(false)
            }
            .show()
    }
}
