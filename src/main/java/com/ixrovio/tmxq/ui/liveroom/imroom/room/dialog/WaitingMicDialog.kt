/*
 * Lists the users waiting for the mic in a bottom sheet and acts as the BlindDateView for a
 * BlindDateSortListPresenter. show builds a new instance that is destroyed on dismiss. onCreate
 * attaches the presenter, wires the adapter and button, subscribes to "RoomEvent" and calls
 * getData, which asks the presenter for the current room's participants. The presenter answers
 * through the BlindDateView callbacks, which switch between the list and the empty layout, set the
 * count and toggle cancelParticipate, and onDestroy detaches it. Owners and admins see the button
 * as "clear" and it confirms; other users have it cancel their participation.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.DoubleClickUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.pelridor.xchat_core.room.blinddate.ParticipateBlindDateBean
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.BlindDateSortListAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.BlindDateSortListPresenter
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.DialogBindDateSortListBinding
import app.room.view.BlindDateView
import com.lxj.xpopup.XPopup

/**
 * 等待上麦用户列表。
 */
class WaitingMicDialog(
    context: Context,
    val activity: Activity,
    ) : BottomPopupView(context), BlindDateView {

    /**
     * Stays null until onCreate creates it, which is why callbacks reach it through safe calls.
     */
    private var sortAdapter: BlindDateSortListAdapter? = null
    /**
     * Binding is bound on first access, which needs the popup's content already inflated; the
     * first access happens in onCreate.
     */
    private val bindingLazy : DialogBindDateSortListBinding by lazy {
        DialogBindDateSortListBinding.bind(findViewById(R.id.ll_sort_list_content))
    }
    /**
     * Attached in onCreate and detached in onDestroy; view callbacks are expected only between
     * those two calls.
     */
    private val presenter = BlindDateSortListPresenter()

    private fun handleRoomEvent(event: IMRoomEvent) {
        // Only event code 87 triggers a reload, and every other room event is ignored.
        if (event.event == 87) {
            onBlindDateRefresh()
        }
    }

    /**
     * With no current room, the request is made with roomId 0L.
     */
    private fun getData() {
        presenter.loadParticipants(
            RoomDataManager.get().currentRoomInfo?.roomId ?: 0L,
            CoreNotifier.getCore(IAuthCore::class.java).currentUid
        )
    }

    /**
     * This clears the list, shows the empty layout, sets the count to " 0 " and hides the button;
     * the visibility of sortList is left as it was.
     */
    override fun onBlindDateStart() {
        sortAdapter?.setNewData(null)
        binding.emptyLayout.visibility = View.VISIBLE
        binding.currentJoinAuction.text = " 0 "
        binding.cancelParticipate.visibility = View.GONE
    }

    /**
     * When enabled, the button shows for everyone; when disabled, it stays visible only for an
     * admin or owner.
     */
    override fun showBlindDateEnabled(enabled: Boolean) {
        if (enabled) {
            binding.cancelParticipate.visibility = View.VISIBLE
        } else {
            if (RoomDataManager.get().isRoomAdmin() || RoomDataManager.get().isRoomOwner) {
                binding.cancelParticipate.visibility = View.VISIBLE
            } else {
                binding.cancelParticipate.visibility = View.GONE
            }
        }
    }


    /**
     * Ends in the same state as a start, with the button hidden.
     */
    override fun onBlindDateEnd() {
        onBlindDateStart()
        binding.cancelParticipate.visibility = View.GONE
    }

    /**
     * An empty result closes the sheet instead of showing the empty layout.
     */
    override fun showBlindDateEmpty() {
        dismiss()
    }

    private val binding: DialogBindDateSortListBinding get() = bindingLazy

    override fun getImplLayoutId(): Int = R.layout.dialog_bind_date_sort_list

    /**
     * The height is capped at three quarters of the screen, for example 1800px on a 2400px screen.
     */
    override fun getMaxHeight(): Int = DensityUtils.getScreenHeight(context) * 3 / 4

    override fun getMaxWidth(): Int = DensityUtils.getScreenWidth(context)

    override fun onBlindDateRefresh() {
        getData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachMvpView()
    }

    override fun onCreate() {
        super.onCreate()
        presenter.attachMvpView(this)

        sortAdapter = BlindDateSortListAdapter()
        binding.sortList.adapter = sortAdapter

        // Only owners and admins get the clear_empty label, and everyone else keeps the layout's
        // default text.
        if (RoomDataManager.get().isRoomOwner || RoomDataManager.get().isRoomAdmin) {
            binding.cancelParticipate.text = context.getString(R.string.clear_empty)
        }
        // Item child clicks act only for the owner, host or admin.
        sortAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (RoomDataManager.get().isRoomOwner || RoomDataManager.get().isRoomHost || RoomDataManager.get().isRoomAdmin) {
                sortAdapter?.let {
                    // This bounds check skips a position that no longer exists after the data has
                    // been replaced.
                    if (!CollectionUtils2.isEmpty(it.data) && it.data.size > position) {
                        presenter.inviteParticipantToMic(it.data[position], activity)
                    }
                }
            }
        }
        binding.cancelParticipate.setOnClickListener {
            // Taps within 500 ms of the previous one on this view are ignored.
            if (DoubleClickUtils.isFastDoubleClickById(500)) {
                return@setOnClickListener
            }
            // A host who is neither admin nor owner falls to cancelBlindDate here, unlike the
            // item-click check.
            if (RoomDataManager.get().isRoomAdmin || RoomDataManager.get().isRoomOwner) {
                presenter.confirmBlindDate(RoomDataManager.get().currentRoomInfo?.roomId ?: 0L)
            } else {
                presenter.cancelBlindDate(RoomDataManager.get().currentRoomInfo?.roomId ?: 0L)
            }
        }
        // The subscription, tied to the popup, exists only for an AppCompatActivity context;
        // otherwise room events never refresh the list.
        if (context is AppCompatActivity) {
            FlowBus.instance.with<IMRoomEvent>("RoomEvent")
                .observe(this) {
                    handleRoomEvent(it!!)
                }
        }

        // The inset listener pads the bottom only while paddingBottom is 0, so it applies once,
        // and later inset passes keep the first value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { // Android 15 是 API 35
            val decorView = dialog.window?.decorView // 获取根 View
            // 如果 decorView 为空，直接跳过，防止崩溃
            decorView?.let { v ->
                ViewCompat.setOnApplyWindowInsetsListener(v) { view, insets ->
                    // 1. 获取系统栏的安全距离，重点是获取“底部”的距离 (bottom)
                    val systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())

                    // 针对 Android 15，为了防止内容被系统底部导航条遮挡，我们需要设置 padding。
                    // 2. 当前底部 padding 为 0 且系统栏底部距离 (systemBar.bottom) 不为 0 时才处理
                    if (view.paddingBottom == 0 && systemBar.bottom != 0) {
                        // 3. 更新底部内边距：保持顶部和两侧 padding，只改变底部 padding
                        view.setPadding(
                            view.paddingStart, // 保持原有的左边距
                            view.paddingTop, // 保持原有的顶边距
                            view.paddingEnd, // 保持原有的右边距
                            // 底部 padding 设置为系统条的高度！
                            systemBar.bottom // 【核心代码】
                        )
                    }

                    // 4. 返回 Insets 以继续分发给其他 View
                    insets
                }
            }
        }
        // The first load runs last, after the presenter is attached and the adapter is set.
        getData()
    }

    /**
     * Like onBlindDateStart, but the button's visibility is left unchanged.
     */
    override fun onBlindDateReset() {
        sortAdapter?.setNewData(null)
        binding.emptyLayout.visibility = View.VISIBLE
        binding.currentJoinAuction.setText(" 0 ")
    }

    override fun showBlindDateList(list: List<ParticipateBlindDateBean>?) {

        binding.sortList.visibility = View.VISIBLE
        binding.emptyLayout.visibility = View.GONE
        sortAdapter?.setNewData(list)
        // The count shows the list size, for example " 4 " for four entries; a null list shows "
        // null ".
        binding.currentJoinAuction.setText(" ${list?.size} ")
        // The button is hidden for regular users and shown with the clear_empty label for an admin
        // or owner.
        binding.cancelParticipate.visibility = View.GONE
        if (RoomDataManager.get().isRoomAdmin || RoomDataManager.get().isRoomOwner) {
            binding.cancelParticipate.text = getString(R.string.clear_empty)
            binding.cancelParticipate.visibility = View.VISIBLE
        }
    }

    /**
     * Messages the presenter sends to toast are discarded.
     */
    override fun toast(text: String?) {}

    companion object {
        @JvmStatic
        fun show(
            context: Context,
            activity: Activity,
        ) {
            val dialog = WaitingMicDialog(context,activity = activity)
            // isDestroyOnDismiss(true) destroys the popup on dismiss, which runs onDestroy and
            // detaches the presenter, so each call creates a fresh sheet.
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dialog).show()
        }
    }
}
