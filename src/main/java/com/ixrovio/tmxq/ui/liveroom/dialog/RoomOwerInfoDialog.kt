/*
 * Bottom popup with two tabs, one showing the owner's info view and the other the room activity
 * list. onCreate opens tab 0 and wires the two title rows and the close button. selectTab hides
 * everything, then reveals the chosen tab's title marker and content. newInstance both builds and
 * shows the popup.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.fragment.app.Fragment
import app.binding.RoomOwerInfoDialogBinding
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.visible
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class RoomOwerInfoDialog(val xcontext: Fragment) : BottomPopupView(xcontext.requireContext()) {


    /**
     * Lazy, so the lookup runs only after the popup has inflated getImplLayoutId's layout, from
     * onCreate onward.
     */
    private val binding by lazy { RoomOwerInfoDialogBinding.bind(findViewById(R.id.root_layout)) }

    override fun getImplLayoutId(): Int = R.layout.room_ower_info_dialog

    /**
     * Caps height at three quarters of the screen, e.g. 1500 px on a 2000 px tall screen.
     */
    override fun getMaxHeight(): Int = DensityUtils.getScreenHeight(context) * 3 / 4

    override fun getMaxWidth(): Int = DensityUtils.getScreenWidth(context)

    override fun onCreate() {
        super.onCreate()
        selectTab(0)
        binding.lineTitle1.click { selectTab(0) }
        binding.lineTitle2.click {
            selectTab(1)
        }
        binding.close.click { dismiss() }
    }

    fun selectTab(index: Int) {
        // Both tabs are reset to grey and both contents are hidden first, so an index other than 0
        // or 1 leaves nothing selected.
        binding.tvTitle1.setTextColor(Color.parseColor("#999999"))
        binding.tvTitle2.setTextColor(Color.parseColor("#999999"))
        binding.ivTitle1.invisible()
        binding.ivTitle2.invisible()
        binding.owerFragment.gone()
        binding.roomActivityFragment.gone()
        when (index) {
            0 -> {
                // The selected title is white in dark mode and dark grey otherwise.
                if (XChatApplication.isDarkMode())
                    binding.tvTitle1.setTextColor(Color.parseColor("#ffffff"))
                else
                    binding.tvTitle1.setTextColor(Color.parseColor("#222222"))
                binding.ivTitle1.visible()
                binding.owerFragment.visible()
                binding.roomActivityFragment.gone()

            }
            1 -> {
                if (XChatApplication.isDarkMode())
                    binding.tvTitle2.setTextColor(Color.parseColor("#ffffff"))
                else
                    binding.tvTitle2.setTextColor(Color.parseColor("#222222"))
                binding.ivTitle2.visible()
                binding.roomActivityFragment.visible()
                binding.owerFragment.gone()

            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(fragment: Fragment): RoomOwerInfoDialog {
            val d = RoomOwerInfoDialog(fragment)
            // Back presses and outside touches are ignored, leaving the close button as the way to
            // dismiss. The popup is destroyed on dismiss, so each showing needs a new instance.
            XPopup.Builder(fragment.requireContext())
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(d)
                .show()
            return d
        }
    }
}
