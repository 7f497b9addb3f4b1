package com.ixrovio.tmxq.ui.onetoone.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.xchat_core.bean.ModeThemeBean
import com.pelridor.xchat_core.bean.RoomModeBean
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import databinding.RoomModeClassicBinding
import com.lxj.xpopup.XPopup
import app.color.RoomStyleHelper

@SuppressLint("ViewConstructor")
class ClassicModeDialog(
    context: Context,
    val roomModeBean: ModeThemeBean?,
    val title: String?
) :
    BottomPopupView(context) {

    companion object Launcher {
        fun create(context: Context, roomModeBean: ModeThemeBean?, title: String?) =
            ClassicModeDialog(context, roomModeBean, title).apply {
                // Creating the dialog also shows it at once. Tapping outside dismisses it.
                XPopup.Builder(context).dismissOnTouchOutside(true)
                    .asCustom(this)
                    .show()
            }
    }

    /**
     * Bound on first access, which happens in q1, not at construction.
     */
    private val mBinding: RoomModeClassicBinding by lazy {
        RoomModeClassicBinding.bind(findViewById(R.id.root_layout))
    }

    /**
     * Selected seat count: 10, 15 or 20. It stays 0 until option10.callOnClick runs at the end of
     * q1.
     */
    var pos: Int = 0

    var day: String = ""
    var price: String = ""
    val gson: Gson = Gson()

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            roomModeBean?.let {
                background.setBackgroundResource(RoomStyleHelper.getPartySeatsPreview(it.roomThemeId))
                // A non-default theme with status 0 or 2 is locked: confirm is disabled and
                // relabelled. Theme 0 is never locked here.
                if ((it.status == 0 || it.status == 2) && it.roomThemeId != 0) {
                    confirmButton.isEnabled = false
                    confirmButton.text = getString(R.string.unlock)
                    // For theme 1 the hint depends on whether the cached user has any cp entries.
                    // With no cached user this code shows no hint.
                    if (it.roomThemeId == 1) {
                        val userInfo = CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo

                        if (userInfo != null) {
                            if (userInfo.cpList != null && userInfo.cpList.isNotEmpty()) {
                                tvLockedHint.text = getString(R.string.level_cp_room_mode_hint)
                            } else {
                                tvLockedHint.text = getString(R.string.no_cp_room_mode_hint)
                            }
                            tvLockedHint.visible()
                        }
                    }

                }
                // The 20-seat option is offered only for theme 0.
                if (it.roomThemeId == 0) {
                    option20.visibility = View.VISIBLE
                } else {
                    option20.visibility = View.GONE
                }
            }

            tvTitle.text = title

            closeButton.setOnClickListener { dismiss() }
            option10.setOnClickListener {
                option10.isSelected = true
                option15.isSelected = false
                option20.isSelected = false
                roomModeBean?.let {
                    previewImage.setImageResource(
                        RoomStyleHelper.getSeatsPreviewIcon10(it.roomThemeId)
                    )
                    // Only theme 0 enables confirm on selection. Other themes keep the enabled
                    // state set above, so a locked theme stays disabled.
                    if (roomModeBean.roomThemeId == 0) {
                        confirmButton.isEnabled = true
                    }
                }
                pos = 10

            }
            option15.setOnClickListener {
                option10.isSelected = false
                option15.isSelected = true
                option20.isSelected = false
                roomModeBean?.let {
                    previewImage.setImageResource(
                        RoomStyleHelper.getSeatsPreviewIcon15(it.roomThemeId)
                    )
                    if (roomModeBean.roomThemeId == 0) {
                        confirmButton.isEnabled = true
                    }
                }
                pos = 15
            }
            option20.setOnClickListener {
                option10.isSelected = false
                option15.isSelected = false
                option20.isSelected = true
                roomModeBean?.let {
                    previewImage.setImageResource(
                        R.drawable.icon_seats_preview_20
                    )
                    if (roomModeBean.roomThemeId == 0) {
                        confirmButton.isEnabled = true
                    }
                }
                pos = 20
            }
            confirmButton.setOnClickListener {
                roomModeBean?.let {
                    // Theme 1 hands the seat count to another dialog instead of applying it. Other
                    // themes broadcast the choice and persist the theme id and seat count.
                    if (it.roomThemeId == 1) {
                        FlowContext.send("ROOM_MODE_DISMISS", 0)

                        RoomModeDialog2.show3(context, pos)
                    } else {
                        FlowContext.send(
                            "ROOM_MODE_SELECT",
                            RoomModeBean(pos, roomModeBean.roomThemeId)
                        )
                        KvStore.putInt("KEY_ROOM_MODE", roomModeBean.roomThemeId)
                        KvStore.putInt("KEY_ROOM_MICCOUNT", pos)
                    }
                }
                // Runs on every confirm tap, even when roomModeBean is null.
                dismiss()
            }

            // Preselects 10 seats so pos and the preview are set before any tap. For theme 0 this
            // also enables confirm.
            option10.callOnClick()
            // The insets listener is installed only from API level 35 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                dialog.window?.decorView?.let { decorView ->
                    ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets -> applyInsets(v, insets) }
                }
            }
        }
    }

    // Pads the view by the bottom inset when it has no bottom padding yet
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.b())
        // Repeated inset dispatches never stack padding, but a later change in inset size is not
        // applied either.
        if (v.paddingBottom == 0 && bars.bottom != 0)
            v.setPadding(v.paddingStart, v.paddingTop, v.paddingEnd, bars.bottom)
        return insets
    }

    override fun getImplLayoutId() = R.layout.room_mode_classic
}
