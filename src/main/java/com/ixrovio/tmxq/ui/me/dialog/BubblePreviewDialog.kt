/*
 * Centered popup that previews a chat bubble. showPreview stores a name and an image URL, then
 * shows the popup. onCreate binds the layout, wires the close button and calls updateViews, which
 * puts the name in nameText and loads the URL as a nine-patch background for descText, with a
 * fallback drawable.
 */
package com.ixrovio.tmxq.ui.me.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.ninepatch.NinePatchBitmapLoader
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import app.binding.DialogPreviewBinding
import com.lxj.xpopup.XPopup

class BubblePreviewDialog(context: Context) :
    CenterPopupView(context) {

    private lateinit var binding: DialogPreviewBinding

    companion object {

        @JvmStatic
        fun createDialog(context: Context): BubblePreviewDialog {
            // The builder adds a shadowed background and destroys the popup when it is dismissed.
            return XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(BubblePreviewDialog(context)) as BubblePreviewDialog
        }
    }

    private var avatarUrl: String = ""
    private var displayName: String = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_preview
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogPreviewBinding.bind(contentView)
        binding.closeImage.click {
            dismiss()
        }
        updateViews()
    }

    private fun updateViews() {
        binding.nameText.text = displayName
        NinePatchBitmapLoader.doLoadNinePatch(
            binding.descText, avatarUrl, R.drawable.shape_liveroom_message_bg
        )
    }

    /**
     * Both fields are set before show() because updateViews, run from onCreate, reads them.
     */
    fun showPreview(name: String, url: String) {
        this.displayName = name
        this.avatarUrl = url
        show()
    }
}
