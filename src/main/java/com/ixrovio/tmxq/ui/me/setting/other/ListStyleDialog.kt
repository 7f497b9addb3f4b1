/*
 * A centered popup lets the user pick one of three list styles, stored in DemoCache as 0, 1 or 2.
 * When it is created, it checks the radio button that matches the stored value. Clicking a style
 * button saves that style's value and then posts a LanguageChange event with empty strings. Cancel
 * only closes the popup. The show helper opens it through XPopup, so tapping outside does not
 * close it and the view is destroyed when it is dismissed.
 */
package com.ixrovio.tmxq.ui.me.setting.other

import android.content.Context
import app.binding.ListStyleDialogBinding
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.DemoCache
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.LanguageChange
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus

class ListStyleDialog(context: Context) : CenterPopupView(context) {

    /**
     * The binding is built on first access in onCreate, after the layout from getImplLayoutId has
     * been inflated, so findViewById can find root_layout.
     */
    val binding: ListStyleDialogBinding by lazy { bindRootLayout() }

    override fun onCreate() {
        super.onCreate()
        with(binding) {
            // If the stored value is outside 0..2, no button starts checked.
            if (DemoCache.getListStyleType() == 0) {
                rbPhoto.isChecked = true
            } else if (DemoCache.getListStyleType() == 1) {
                rbCard.isChecked = true
            } else if (DemoCache.getListStyleType() == 2) {
                rbBar.isChecked = true
            }
            // 选择
            rbPhoto.clickSkip {selectPhotoStyle()}
            rbCard.clickSkip {selectCardStyle()}
            rbBar.clickSkip {selectBarStyle()}
            tvCancel.clickSkip {
                dismissDialog()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_list_style

    private fun bindRootLayout(): ListStyleDialogBinding {
        return ListStyleDialogBinding.bind(findViewById(R.id.root_layout))
    }

    private fun selectPhotoStyle() {
        DemoCache.saveListStyleType(0)
        // The event is posted only after the new value is saved, so any subscriber that reads
        // DemoCache sees the new style.
        EventBus.getDefault().post(LanguageChange("", ""))

    }

    private fun selectCardStyle() {
        DemoCache.saveListStyleType(1)
        EventBus.getDefault().post(LanguageChange("", ""))
    }

    private fun selectBarStyle() {
        DemoCache.saveListStyleType(2)
        EventBus.getDefault().post(LanguageChange("", ""))
    }

    private fun dismissDialog() {
        dismiss()
    }

    companion object {
        @JvmStatic
        fun show(context: Context): ListStyleDialog {
            val listStyleDialog = ListStyleDialog(context)

            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(listStyleDialog)
                .show()
            return listStyleDialog
        }
    }
}
