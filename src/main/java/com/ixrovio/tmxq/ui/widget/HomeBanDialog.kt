/*
 * A centred popup with a banner carousel, a toggle and a close button. show opens a popup only
 * while the companion's shown flag is false; close and onDismiss reset the flag. Clicking a banner
 * stores the click time and state 1 in KvStore, then opens a web page or enters a room depending
 * on homeSkipType. On dismiss with the toggle selected, KvStore gets a time three days ahead and
 * state 3, overwriting any click record.
 */
package com.ixrovio.tmxq.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.KvStore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.adapter.MainBannerAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomBannerShapeHintView
import com.ixrovio.tmxq.ui.signAward.model.MainBanBean
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.widget.UserInfoColorPointHintView
import app.binding.DialogHomeBanBinding
import com.lxj.xpopup.XPopup
import room.ui.RoomEntryService

/**
 * 首页运营活动弹窗
 */
@SuppressLint("ViewConstructor")
class HomeBanDialog(context: Context, private val banners: List<MainBanBean>?) : CenterPopupView(context) {


    /**
     * Lazy, so findViewById runs on first use in onCreate, after the layout from getImplLayoutId
     * is in place.
     */
    private val mBinding by lazy { DialogHomeBanBinding.bind(findViewById(R.id.root_layout)) }

    /**
     * Flipped by taps on lineLayout, which swap the icon between theme_no_y and theme_no_c; read
     * in onDismiss.
     */
    var isselect = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_ban
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.lineLayout.click {
            isselect = !isselect
            if (isselect) {
                mBinding.ivSelect.setImageResource(R.drawable.theme_no_y)
            } else {
                mBinding.ivSelect.setImageResource(R.drawable.theme_no_c)
            }
        }
        val adapter = MainBannerAdapter(banners, context).apply {
            setClickListener {
                // The click is stored before navigating, so it is kept even if entering the room
                // below throws.
                KvStore.putLong(
                    "KEY_RECOM_BANNER_TIME",
                    System.currentTimeMillis()
                )
                KvStore.putInt(
                    "KEY_RECOM_BANNER_TIME_STATE",
                    1
                )
                // Type 3 opens a web page, using the voice auth-card screen when the URI contains
                // that banner URL. Type 2 treats homeSkipUri as a room id. Other types only record
                // the click.
                if (it.homeSkipType == 3) {
                    if (it.homeSkipUri.contains(UrlConstants.getRecordAuthCardVoiceBannerUrl())) {
                        VoiceAuthCardWebViewActivity.launch(context, false)
                    } else {
                        CommonWebViewActivity.start(context, it.homeSkipUri)
                    }
                } else if (it.homeSkipType == 2) {
                    // A non-numeric homeSkipUri makes toLong throw; the catch prints the exception
                    // so the click doesn't crash the popup.
                    try {
                        RoomEntryService.getInstance().enterRoom(
                            context,
                            it.homeSkipUri.toLong(),
                            it.roomType
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        mBinding.ban.apply {
            setAdapter(adapter)
            viewPager.currentItem = 0
            // More than one banner gets a shape indicator, autoplay every 3000 ms and 500 ms
            // transitions. A single banner gets only a point hint view.
            if (banners!!.size > 1) {
                setHintView(RoomBannerShapeHintView(this@HomeBanDialog.context))
                setPlayDelay(3000)
                setAnimationDurtion(500)
            } else {
                setHintView(UserInfoColorPointHintView(this@HomeBanDialog.context, 0, 0))
            }
        }

        mBinding.close.click {
            // Cleared here as well as in onDismiss so a later show can open the dialog again.
            shown = false
            dismiss()
        }
    }

    override fun onDismiss() {
        LogUtil.d("HomeBanDialog onDismiss")
        shown = false
        // Stops the carousel autoplay started in onCreate.
        mBinding.ban.stopPlay()
        if (isselect) {
            KvStore.putLong(
                "KEY_RECOM_BANNER_TIME",
                System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000
            )
            KvStore.putInt(
                "KEY_RECOM_BANNER_TIME_STATE",
                3
            )
        }
        super.onDismiss()
    }

    companion object {

        /**
         * One flag for the whole process, shared by every instance.
         */
        private var shown: Boolean = false

        fun isShown(): Boolean {
            return shown
        }

        fun setShown(value: Boolean) {
            shown = value
        }

        fun show(context: Context, list: List<MainBanBean>?) {
            if (!isShown()) {
                // The flag is set before the popup is built, so a repeated call arriving before
                // dismissal opens nothing.
                setShown(true)
                val popupView = HomeBanDialog(context, list)
                // A new HomeBanDialog is built for each show, and isDestroyOnDismiss(true)
                // discards it after it closes.
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(popupView)
                    .show()
            }
        }

    }

}
