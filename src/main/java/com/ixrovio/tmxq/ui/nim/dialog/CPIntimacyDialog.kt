/*
 * Shows a full-width center popup with the logged-in user's avatar beside one couple partner's
 * avatar, an intimacy level icon and, below level 8, the intimacy still needed. The partner is
 * found by comparing target with each cached cpList entry's loverUid as a string. The first match
 * fills the views and ends the search. With no cached user info, onCreate stops after binding.
 * With no match, only the self avatar loads.
 */
package com.ixrovio.tmxq.ui.nim.dialog

import android.content.Context
import android.text.Html
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.CpIntimacyDialogBinding
import com.lxj.xpopup.XPopup

class CPIntimacyDialog(context: Context, val target: String) : CenterPopupView(context) {

    companion object {
        /**
         * Returns the same instance passed to XPopup so the caller can keep a reference to the
         * shown dialog.
         */
        fun show(context: Context, target: String): CPIntimacyDialog {
            return CPIntimacyDialog(context, target).apply {
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(true)
                    .asCustom(this)
                    .show()
            }
        }
    }

    private lateinit var binding: CpIntimacyDialogBinding

    /**
     * Levels 0 to 8 each map to their own icon. Every other value, including negatives and
     * anything above 9, falls to the level 9 icon.
     */
    private fun getIntimacyIcon(lv: Int): Int {
        return when (lv) {
            0 -> R.drawable.icon_cp_intimacy_lv0
            1 -> R.drawable.icon_cp_intimacy_lv1
            2 -> R.drawable.icon_cp_intimacy_lv2
            3 -> R.drawable.icon_cp_intimacy_lv3
            4 -> R.drawable.icon_cp_intimacy_lv4
            5 -> R.drawable.icon_cp_intimacy_lv5
            6 -> R.drawable.icon_cp_intimacy_lv6
            7 -> R.drawable.icon_cp_intimacy_lv7
            8 -> R.drawable.icon_cp_intimacy_lv8
            else -> R.drawable.icon_cp_intimacy_lv9
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_cp_intimacy
    }

    /**
     * Lets the popup span the app's whole width.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }

    override fun onCreate() {
        super.onCreate()
        // The binding is created after super.onCreate, from the content view inflated from
        // getImplLayoutId.
        binding = CpIntimacyDialogBinding.bind(contentView)
        val cacheLoginUserInfo =
            CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo ?: return
        ImageLoader.loadSizedImage(
            context,
            cacheLoginUserInfo.avatar,
            binding.selfAvatar,
            R.drawable.ic_default_avatar,
            35.dp2px(),
            35.dp2px()
        )
        for (cpInfo in cacheLoginUserInfo.cpList) {
            // The comparison is done as text, so a loverUid of 1024 matches only the exact string
            // "1024".
            if (cpInfo.loverUid.toString() == target) {
                ImageLoader.loadSizedImage(
                    context,
                    cpInfo.loverAvatar,
                    binding.cpAvatar,
                    R.drawable.ic_default_avatar,
                    35.dp2px(),
                    35.dp2px()
                )
                binding.cpLevel.setImageResource(getIntimacyIcon(cpInfo.lv))
                // At level 8 and above the progress line is hidden.
                if (cpInfo.lv < 8) {
                    // The remaining amount is cpMax minus cpIntimacy converted with toInt. For
                    // example, 500 and 120 give 380, which is formatted into the string resource
                    // and parsed as HTML.
                    binding.progress.text = Html.fromHtml(
                        getString(
                            R.string.cp_intimacy_progress,
                            (cpInfo.cpMax - cpInfo.cpIntimacy).toInt()
                        )
                    )
                    binding.progress.visibility = View.VISIBLE
                } else {
                    binding.progress.visibility = View.GONE
                }
                break
            }
        }
    }
}
