/*
 * Builds the PictureSelector look for the image picker. A title bar and a bottom preview bar are
 * styled separately, and their colors are resolved through ContextCompat against the application
 * context from BasicConfig. Both bars are then attached to one new PictureSelectorStyle. Each call
 * builds new objects, so changing one returned style does not touch another.
 */
package app.moment

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.ixrovio.tmxq.R
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.TitleBarStyle

object PickerStyleFactory {
    @JvmStatic
    fun buildPictureSelectorStyle(): PictureSelectorStyle {
        val selectorStyle = PictureSelectorStyle()
        //单独设置标题栏样式
        val titleBarStyle: TitleBarStyle = TitleBarStyle()
        // Most colors, icons and strings come from the com.hbb20.R resources. The dropdown arrow,
        // preview_count and color_9a44fd come from the app's own R.
        titleBarStyle.titleTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_white
        )
        titleBarStyle.titleDrawableRightResource = R.mipmap.ic_orange_arrow_down
        titleBarStyle.titleLeftBackResource = com.hbb20.R.drawable.ps_ic_black_back
        titleBarStyle.titleBackgroundColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_black
        )
        titleBarStyle.titleCancelText = BasicConfig.INSTANCE.appContext.getString(com.hbb20.R.string.cancel)
        titleBarStyle.titleCancelTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_53575e
        )
        // The cancel text and color above are still set, even though this flag hides the button.
        titleBarStyle.isHideCancelButton = true
        //单独设置底部预览栏样式
        val bottomBarStyle: BottomNavBarStyle = BottomNavBarStyle()
        // Color.parseColor reads this hex string at runtime and throws IllegalArgumentException on
        // a malformed value.
        bottomBarStyle.bottomNarBarBackgroundColor = Color.parseColor("#EEEEEE")
        bottomBarStyle.bottomPreviewNormalText =
            BasicConfig.INSTANCE.appContext.getString(com.hbb20.R.string.ps_preview)
        bottomBarStyle.bottomPreviewSelectText =
            BasicConfig.INSTANCE.appContext.getString(R.string.preview_count)
        bottomBarStyle.bottomPreviewSelectTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_53575e
        )
        bottomBarStyle.bottomSelectNumTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_9b
        )
        // This replaces the selected-preview color set a few lines above. Only the later value is
        // kept, so selected preview text uses color_9a44fd.
        bottomBarStyle.bottomPreviewSelectTextColor =
            ContextCompat.getColor(BasicConfig.INSTANCE.appContext, R.color.color_9a44fd)
        // PictureSelector 3 shows the editor only when an edit engine is set, and none is.
        bottomBarStyle.bottomPreviewNormalTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_53575e
        )
        // This assigns the same normal-preview color as the statement just before it.
        bottomBarStyle.bottomPreviewNormalTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_53575e
        )
        // PictureSelector 3 has no duration bar style; this picker opens images only.
        //以下是pictureselector的设置
        selectorStyle.titleBarStyle = titleBarStyle
        selectorStyle.bottomBarStyle = bottomBarStyle
        return selectorStyle
    }
}
