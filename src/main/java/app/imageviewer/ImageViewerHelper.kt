package app.imageviewer

import android.widget.ImageView

import com.lxj.xpopup.util.f_2

import popup.ImageViewer

import m9.ImageLoader
import m9.OnSrcViewUpdateListener

/**
 * 图片浏览器工具类
 */
object ImageViewerHelper {

    /**
     * 创建图片加载器
     */
    private fun createImageLoader(): ImageLoader {
        return f_2()
    }

    /**
     * 显示单张图片
     */
    @JvmStatic
    fun showImage(imageView: ImageView, imageUrl: String) {
        ImageViewer.ImageViewerBuilder(imageView.context)
            .d(imageView, imageUrl, createImageLoader())
            .apply {
                G2(false)
                L2(true)
                // A single image always uses index 0, and T2 and U2 take the opposite values from
                // the multi-image path.
                v3(imageView, 0)
                T2(false)
                U2(true)
            }
            .L1()
    }

    /**
     * 显示多张图片
     */
    @JvmStatic
    fun showImages(imageView: ImageView, imageUrls: List<String>, position: Int) {
        // Same as the listener variant, with no listener.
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
        ImageViewer.ImageViewerBuilder(imageView.context)
            .b(imageView, position, imageUrls, listener, createImageLoader())
            .apply {
                G2(false)
                L2(true)
                // v3 gets the same position that was passed to b.
                v3(imageView, position)
                T2(true)
                U2(false)
            }
            .L1()
    }
}
