/*
 * A centered XPopup dialog for choosing light, dark or follow-system night mode. show() builds it
 * and hands it to XPopup with destroy-on-dismiss set. onCreate then wires each icon to a handler
 * that passes the matching AppCompatDelegate mode to XChatApplication.setNightMode and dismisses
 * the dialog, and each label forwards its tap to its icon. The current choice is read from KvStore
 * and shown by swapping one icon's drawable.
 */
package com.ixrovio.tmxq.ui.me.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import app.binding.DialogThemeSelectBinding
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.utils.KvStore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.utils.ext.click
import com.lxj.xpopup.XPopup

/**
 * description : 主题选择对话框
 */
@SuppressLint("ViewConstructor")
class ThemeSelectDialog(context: Context) : CenterPopupView(context) {

    companion object {
        @JvmStatic
        fun show(context: Context): ThemeSelectDialog {
            // Returns the instance already queued for display, so callers must not show it again.
            return ThemeSelectDialog(context)
                .apply { XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(this).show() }
        }
    }

    /**
     * Bound lazily because root_layout exists only once the popup content is inflated; it is first
     * read after super.onCreate().
     */
    private val binding: DialogThemeSelectBinding by lazy {
        DialogThemeSelectBinding.bind(findViewById(R.id.root_layout))
    }

    /**
     * 取消
     */
    private fun DialogThemeSelectBinding.onCancelClick() = dismiss()

    /**
     * 浅色
     */
    private fun DialogThemeSelectBinding.onFirstModeSelected() {
        XChatApplication.setNightMode(MODE_NIGHT_NO)
        dismiss()
    }

    /**
     * 深色
     */
    private fun DialogThemeSelectBinding.onSecondModeSelected() {
        XChatApplication.setNightMode(MODE_NIGHT_YES)
        dismiss()
    }

    /**
     * 跟随系统
     */
    private fun DialogThemeSelectBinding.onFollowSystemSelected() {
        XChatApplication.setNightMode(MODE_NIGHT_FOLLOW_SYSTEM)
        dismiss()
    }

    /**
     * Labels trigger their icon's own listener through callOnClick, so a tap on the text and a tap
     * on the icon share one handler.
     */
    private fun DialogThemeSelectBinding.clickFirstIcon() = ivTheme1.callOnClick()
    private fun DialogThemeSelectBinding.clickSecondIcon() = ivTheme2.callOnClick()
    private fun DialogThemeSelectBinding.clickThirdIcon() = ivTheme3.callOnClick()

    override fun onCreate() {
        super.onCreate()
        binding.run {
            tvCancel.click { onCancelClick() }

            ivTheme1.click { onFirstModeSelected() }
            tvTheme1.click { clickFirstIcon() }

            ivTheme2.click { onSecondModeSelected() }
            tvTheme2.click { clickSecondIcon() }

            ivTheme3.click { onFollowSystemSelected() }
            tvTheme3.click { clickThirdIcon() }

            // Every icon is reset to the unselected drawable first, so at most one ends up marked.
            ivTheme1.setImageResource(R.drawable.theme_no_c)
            ivTheme2.setImageResource(R.drawable.theme_no_c)
            ivTheme3.setImageResource(R.drawable.theme_no_c)

            // The default 1 equals MODE_NIGHT_NO, so with nothing stored the light option is
            // marked.
            val nightMode = KvStore.getIntOrDefault("KEY_MODE_NIGHT_STATES", 1)
            // Any stored value other than these three modes leaves all three icons unselected.
            when (nightMode) {
                MODE_NIGHT_NO -> {
                    ivTheme1.setImageResource(R.drawable.theme_no_y)
                }

                MODE_NIGHT_YES -> {
                    ivTheme2.setImageResource(R.drawable.theme_no_y)

                }

                MODE_NIGHT_FOLLOW_SYSTEM -> {
                    ivTheme3.setImageResource(R.drawable.theme_no_y)
                }

                else -> {}
            }
        }
    }

    /**
     * CenterPopupView inflates this layout as the popup content, which is what root_layout is
     * found in.
     */
    override fun getImplLayoutId() = R.layout.dialog_theme_select
}
