package app.moment

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.ixrovio.tmxq.R
import selectorstyle.BottomNavBarStyle
import selectorstyle.DurationStyle
import selectorstyle.PictureSelectorStyle
import selectorstyle.TitleBarStyle

object PickerStyleFactory {
    /**
     * Builds a new style on every call. Colors and strings resolve from
     * BasicConfig.INSTANCE.appContext, so it must be set before this runs.
     */
    @JvmStatic
    fun buildPictureSelectorStyle(): PictureSelectorStyle {
        val selectorStyle = PictureSelectorStyle()
        //单独设置标题栏样式
        val titleBarStyle: TitleBarStyle = TitleBarStyle()
        titleBarStyle.titleTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_white
        )
        // The drop-down arrow comes from the app's own mipmap. The other title bar assets come
        // from com.hbb20.R.
        titleBarStyle.titleDropDownDrawableRes = R.mipmap.ic_orange_arrow_down
        titleBarStyle.titleLeftBackResource = com.hbb20.R.drawable.ps_ic_black_back
        titleBarStyle.titleBackgroundColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_black
        )
        titleBarStyle.titleRightText = BasicConfig.INSTANCE.appContext.getString(com.hbb20.R.string.cancel)
        titleBarStyle.titleRightTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_53575e
        )
        titleBarStyle.hideCancelButton = true
        //单独设置底部预览栏样式
        val bottomBarStyle: BottomNavBarStyle = BottomNavBarStyle()
        // parseColor throws IllegalArgumentException on a malformed string, so keep the #RRGGBB
        // form.
        bottomBarStyle.barBackgroundColor = Color.parseColor("#EEEEEE")
        bottomBarStyle.bottomPreviewNarrowText =
            BasicConfig.INSTANCE.appContext.getString(com.hbb20.R.string.ps_preview)
        bottomBarStyle.bottomNarrowSelectedDotText =
            BasicConfig.INSTANCE.appContext.getString(R.string.preview_count)
        bottomBarStyle.bottomPreviewSelectTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_53575e
        )
        bottomBarStyle.bottomSelectedTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_9b
        )
        // This replaces the bottomPreviewSelectTextColor value set just above, so only this color
        // reaches the style.
        bottomBarStyle.bottomPreviewSelectTextColor =
            ContextCompat.getColor(BasicConfig.INSTANCE.appContext, R.color.color_9a44fd)
        bottomBarStyle.bottomEditorEnabled = false
        bottomBarStyle.bottomPreviewNarrowTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_53575e
        )
        bottomBarStyle.bottomPreviewNormalTextColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_53575e
        )
        val durationStyle = DurationStyle()
        // This is a literal, not a resource, so unlike the other texts here it is not localized.
        durationStyle.splitText = "Shot"
        durationStyle.splitDrawableResId = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_white
        )
        durationStyle.isShowText = true
        durationStyle.textDrawableResId = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_9b
        )
        durationStyle.durationTimeTex = BasicConfig.INSTANCE.appContext.getString(R.string.charge_tips)
        durationStyle.durationTimeTexDrawable =
            ContextCompat.getColor(BasicConfig.INSTANCE.appContext, R.color.color_9a44fd)
        durationStyle.durationProgressColor = ContextCompat.getColor(
            BasicConfig.INSTANCE.appContext,
            com.hbb20.R.color.ps_color_white
        )
        //以下是pictureselector的设置
        selectorStyle.titleBarStyle = titleBarStyle
        selectorStyle.bottomBarStyle = bottomBarStyle
        selectorStyle.durationStyle = durationStyle
        return selectorStyle
    }
}
