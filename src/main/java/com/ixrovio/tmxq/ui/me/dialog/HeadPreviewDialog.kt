package com.ixrovio.tmxq.ui.me.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.playSvpFromUrl
import app.binding.DialogHeadPreviewBinding
import com.lxj.xpopup.XPopup

class HeadPreviewDialog(
    context: Context
) :
    CenterPopupView(context) {

    companion object {

        @JvmStatic
        fun createDialog(context: Context): HeadPreviewDialog {
            // Uses builder defaults. Unlike the bubble preview, destroyOnDismiss is not set here.
            return XPopup.Builder(context).asCustom(HeadPreviewDialog(context)) as HeadPreviewDialog
        }
    }

    private lateinit var binding: DialogHeadPreviewBinding
    private var wearUrl: String? = null
    private var avatarUrl: String = ""
    private var loop: Boolean = false
    private var fillText = ""


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_head_preview
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogHeadPreviewBinding.bind(contentView)
        binding.closeButton.click {
            dismiss()
        }
        updateViews()
    }

    private fun updateViews() {
        // ivAvatar always shows the logged-in user's avatar, not the url passed to showPreview.
        // The avatar is null when there is no cached login info.
        val loginInfo = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
        val avatar = loginInfo?.avatar
        avatar.loadImage(binding.avatarImage)
        // With a null or empty wearUrl, d() and e() are called on spAvatarWear before avatarUrl is
        // loaded into it as a static image.
        if (wearUrl.isNullOrEmpty()) {
            binding.avatarWearSvga.d()
            binding.avatarWearSvga.e()
            avatarUrl.loadImage(binding.avatarWearSvga)
        } else {
            // Otherwise the wear plays from wearUrl at 150dp square, converted per device (150dp
            // is 450px at density 3). loop and fillText are passed through.
            wearUrl.playSvpFromUrl(
                binding.avatarWearSvga, 0, null,
                DensityUtils.dpToPx(
                    binding.avatarWearSvga.context, 150f
                ),
                DensityUtils.dpToPx(
                    binding.avatarWearSvga.context, 150f
                ),
                loop, fillText
            )
        }
    }

    /**
     * url is used only when url2 is null or empty. fillText defaults to empty.
     */
    fun showPreview(url: String, url2: String?, loop: Boolean, fillText: String = "") {
        this.avatarUrl = url
        this.wearUrl = url2
        this.loop = loop
        this.fillText = fillText
        show()
    }
}
