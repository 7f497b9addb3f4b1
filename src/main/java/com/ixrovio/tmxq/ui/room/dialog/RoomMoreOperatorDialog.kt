/*
 * Builds a bottom-sheet grid of room actions whose entries depend on the room type and on whether
 * the signed-in user owns or administers the room. Each call to show reads the server room info,
 * copies its type into roomType, clears functionItems and refills it through addRoomItems, where
 * the third FunctionItem argument is a numeric action code. Tapping a cell sends that code to the
 * click handler set up in initRecyclerView, which calls the host's OperatorListener, opens a
 * screen or dialog, flips a room switch or shares a link, and then dismisses the sheet. setPkOpen,
 * setCharmEnabled and setOperatorListener take effect at the next show, because the item list and
 * its icons read those fields as they are built.
 */
package com.ixrovio.tmxq.ui.room.dialog

import android.widget.Toast
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.nim.uikit.common.util.sys.ClipboardUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.PackageUtils
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.im.avroom.IAVRoomCore
import com.pelridor.xchat_core.im.message.IIMMessageCore
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.room.bean.FunctionItem
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.ui.liveroom.dialog.LittleMusicDialog
import com.ixrovio.tmxq.ui.liveroom.dialog.MicStatusDialog
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.PkModel
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.RoomPkListDialog
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.setting.IMPkSettingActivity
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.ChoosePhotoActivity
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.IMRoomBlackListActivity
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.IMRoomManagerListActivity
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomBlackListActivity
import com.ixrovio.tmxq.ui.liveroom.imroom.room.activity.RoomManagerListActivity
import com.ixrovio.tmxq.ui.room.adapter.RoomMoreOperatorAdapter
import com.ixrovio.tmxq.ui.share.ShareFansActivity
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.DisplayUtils
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import app.stats.UserStatsHelper
import analytics.EventTracker

/**
 * The constructor property context shadows the dialog's own context: bare context refers to the
 * one passed in, while getContext() returns the dialog's context, which showHouseDialog casts to
 * ContextWrapper to reach its baseContext.
 */
class RoomMoreOperatorDialog(private val context: Context) :
    BottomSheetDialog(context, R.style.ErbanBottomSheetDialog), BaseQuickAdapter.OnItemClickListener {

    /**
     * Reused on every show: cleared, then refilled, and the order of the add calls is the order of
     * the cells in the grid.
     */
    private val functionItems: MutableList<FunctionItem> by lazy { ArrayList<FunctionItem>() }
    /**
     * One adapter for the dialog's lifetime; initRecyclerView attaches it and addRoomItems gives
     * it functionItems.
     */
    private val adapter: RoomMoreOperatorAdapter by lazy { RoomMoreOperatorAdapter() }

    /**
     * Stays null until onCreate runs initRecyclerView, which happens on the first show.
     */
    private var rv_tool_list: RecyclerView? = null
    /**
     * Chooses the PK icon in addPkItem and decides whether code 2 cancels a running PK or opens
     * the PK settings screen.
     */
    private var pkOpen: Boolean = false
    /**
     * Holds the home-party default until show copies the server type; openManagerList,
     * openBlackList, openPkSetting and togglePublicChat branch on it.
     */
    private var roomType: Int = RoomInfo.ROOMTYPE_HOME_PARTY
    /**
     * Created on the first tap of code 13 and reused afterwards, so later taps show the same
     * instance again.
     */
    private var houseDialog: RoomPkListDialog? = null
    /**
     * When false, the charm-clear item (code 6) is never added, whatever the room type.
     */
    private var charmEnabled: Boolean = false
    private var operatorListener: OperatorListener? = null

    /**
     * When non-null, it replaces the cached user info that addRoomItems uses for the guild, role,
     * video whitelist and message-restriction checks.
     */
    private var test_user: UserInfo? = null

    /**
     * Callbacks the host implements; the toggle callbacks receive the new value to apply, 0 or 1,
     * computed here by inverting the current server switch.
     */
    interface OperatorListener {
        fun onTurntable()
        fun onPkAction()
        fun onAdminAction()
        fun onEnterAnimChanged(anim: Int)
        fun onPublicChatChanged(chat: Int)
        fun onMusic()
        fun onGiftSoundChanged(sound: Int)
        fun onPrivateChat()
        fun onHappyEveryone()
        fun onValnoTo()
        fun onRoomFeature()
        fun onVideoMode()
    }

    /**
     * pk状态
     *
     * @param pkOpen
     */
    fun setPkOpen(pkOpen: Boolean) {
        this.pkOpen = pkOpen
    }

    fun setOperatorListener(operatorListener: OperatorListener?) {
        this.operatorListener = operatorListener
    }

    /**
     * Builds the PK list dialog from the base context behind the dialog's context, only while
     * houseDialog is still null.
     */
    private fun showHouseDialog() {
        if (houseDialog.isNull()) {
            houseDialog = RoomPkListDialog.showDialog((getContext() as ContextWrapper).baseContext)
        }
        houseDialog?.show()
    }

    fun setCharmEnabled(b: Boolean) {
        charmEnabled = b
    }

    /**
     * Runs once, during the first show, so the layout and the RecyclerView exist before show adds
     * any items.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_room_more_operator)
        setCanceledOnTouchOutside(true)
        initRecyclerView()
        // Widens the window to full width and height after the content view is set.
        window?.run {
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
            setAttributes(attributes)
        }
    }

    /**
     * A failure inside super.show is printed and swallowed, so the room check below still runs;
     * with no server room info the sheet is dismissed and no items are built.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        //房间配置
        val roomInfo = BaseRoomServiceScheduler.getServerRoomInfo()
        if (roomInfo != null) {
            roomType = roomInfo.type
            // Clearing first keeps a second show from appending a duplicate set of items.
            functionItems.clear()
            addRoomItems(roomInfo)
        } else {
            dismiss()
        }
    }

    /**
     * Example: the owner of a home-party room in classic mode, not in a game room, with no guild
     * info, role 1 and roomMode 0, charm disabled and no message restriction, gets codes 0, 23, 9
     * (only if DisplayUtils allows), 21, 20, 16, 2, 3, 4, 5, 7, 11, 14, 22, 24, 26, 19 and 25, in
     * that order.
     */
    private fun addRoomItems(roomInfo: RoomInfo) {
        if (RoomDataManager.get().isRoomOwner || RoomDataManager.get().isRoomAdmin) {
            functionItems.add(FunctionItem(R.drawable.more_btn_turntable, R.string.tv_truntable, 0))
        }

        // Despite its name, roomOwnerInfo holds the cached info for the signed-in account's uid,
        // not for the room's owner.
        val uid = CoreNotifier.getCore(IAuthCore::class.java).getCurrentAccount().uid
        var roomOwnerInfo: UserInfo? = CoreNotifier.getCore(IUserCore::class.java)?.getCacheUserInfoByUid(uid)
        test_user?.let {
            roomOwnerInfo = it
        }
        val isRoomAdmin = RoomDataManager.get().isRoomAdmin
        // Admins always get the room PK item (code 13); an owner gets it only when that user info
        // carries guild info.
        val isSignRoomOwnerIsBrokersnt = (RoomDataManager.get().isRoomOwner &&
                roomOwnerInfo?.guildInfo.isNotNull())
        if (isRoomAdmin || isSignRoomOwnerIsBrokersnt) {
            addRoomPkItem()
        }
        addCarItem()


        addValnoToItem()
        addHappyEveryoneItem()
        addPrivateChatItem()

        // Only home-party rooms and type 5 get the video, management and invite items; types 4 and
        // the new-auction type get at most the charm item in this block.
        if (roomInfo.type == RoomInfo.ROOMTYPE_HOME_PARTY || roomInfo.type == 5) {
            if (!RoomDataManager.get().isInTheGameRoom ) {
                // An owner in classic mode gets the video item when the user roles contain 1 or 2
                // or the user is on the video whitelist; anyone else gets it only while
                // isMeisVideoLiveing is true.
                if(RoomDataManager.get().isRoomOwner && RoomDataManager.get().isClassicMode){
                    if(roomOwnerInfo?.userRoles != null && roomOwnerInfo?.userRoles?.contains(1)!!) {
                        addVideoItem()
                    }else if(roomOwnerInfo?.userRoles != null && roomOwnerInfo?.userRoles?.contains(2)!!) {
                        addVideoItem()
                    }else if(roomOwnerInfo?.isVideoWhiteList == true) {
                        addVideoItem()
                    }
                }else{
                    if (RoomDataManager.get().isMeisVideoLiveing) {
                        addVideoItem()
                    }
                }
            }

            // PK, public screen, admin and blacklist items are shown to owners and admins alike;
            // openManagerList still turns away admins who are not owners.
            if (RoomDataManager.get().isRoomOwner || RoomDataManager.get().isRoomAdmin) {
                addPkItem()
                addPublicScreenItem()
                addAdminItem()
                addBlacklistItem()
                if (charmEnabled) {
                    addCharmItem()
                }
            }
            addInviteItem()
        } else if (roomInfo.type == 4 || roomInfo.type == RoomInfo.ROOMTYPE_NEW_AUCTION) {
            if (charmEnabled) {
                addCharmItem()
            }
        }
        adapter.setNewData(functionItems)
        addEnterAnimItem() //添加动画效果
        // Owners and admins get the music item, and the photo item only when
        // isInitMessageRestriction is true.
        if (isRoomAdmin || RoomDataManager.get().isRoomOwner) {
            addMusicItem()
            if (roomOwnerInfo?.isInitMessageRestriction == true) {
                addPhotoItem()
            }
        }
        // Only the owner gets the gift-sound toggle; the seat-style item (code 24) also needs
        // roomMode 0.
        if (RoomDataManager.get().isRoomOwner) {
            addGiftSoundItem()
            if (RoomDataManager.get().roomMode == 0) {
                addSeatsStyleItem()
            }
        }
        // The VIP seat-style item (code 26) depends only on classic mode, not on the user's role.
        if(RoomDataManager.get().isClassicMode){
            addSeatsStyleVipItem()
        }


        // The share entries are added last, so they always end the grid.
        addShareItems()
    }

    private fun initRecyclerView() {
        rv_tool_list = findViewById<RecyclerView>(R.id.rv_tool_list)
        rv_tool_list?.run {
            // Four cells per row.
            layoutManager = GridLayoutManager(this@RoomMoreOperatorDialog.context, 4)
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

            adapter = this@RoomMoreOperatorDialog.adapter
            // Dispatches on the tapped item's itemType code; a code with no branch does nothing
            // but fall through to the dismiss at the end.
            this@RoomMoreOperatorDialog.adapter.setOnItemClickListener { adapter, view, position ->
                if (CollectionUtils2.isEmpty(this@RoomMoreOperatorDialog.adapter.data)) return@setOnItemClickListener
                when (this@RoomMoreOperatorDialog.adapter.data[position].itemType) {
                    // Turn table
                    0 -> {
                        operatorListener?.onTurntable()
                    }

                    1 -> {
                        operatorListener?.onPkAction()
                    }
                    // PK setting
                    2 -> {
                        openPkSetting()
                    }

                    // Public screen
                    3 -> {
                        togglePublicChat()
                    }
                    // room admin
                    4 -> {
                        openManagerList()
                    }
                    // Setting black list
                    5 -> {
                        openBlackList()
                    }
                    // charm value clear
                    6 -> {
                        showCharmClearDialog()
                    }
                    // Invite
                    7 -> {
                        inviteFriends()
                    }

                    8 -> {
                        operatorListener?.onAdminAction()
                    }

                    //Red Packets
                    9 -> {
                        operatorListener?.onValnoTo()
                    }

                    11 -> {
                        toggleEnterAnim()
                    }
                    12 -> {
                        operatorListener?.onMusic()
                    }
                    13 -> {
                        //PK
                        showHouseDialog()
                    }
                    // The music dialog is built from the base context behind the constructor's
                    // context.
                    14 -> {
                        //Music
                        LittleMusicDialog.show((context as ContextWrapper).baseContext)
                    }
                    15 -> {
                        //Photo
                        ChoosePhotoActivity.start((context as ContextWrapper).baseContext)
                    }
                    16 -> {
                        //Video mode
                        operatorListener?.onVideoMode()
                    }
                    17 -> {
                        //Room features
                        operatorListener?.onRoomFeature()
                    }
                    19 -> {
                        //Share
                        share(0)
                    }
                    20 -> {
                        operatorListener?.onPrivateChat()
                    }
                    21 -> {
                        operatorListener?.onHappyEveryone()
                    }
                    22 -> {
                        //Room gift sound
                        toggleGiftSound()
                    }
                    23 -> {
                        //Mall
                        CommonWebViewActivity.start(this@RoomMoreOperatorDialog.context, UrlConstants.shopLink())
                    }
                    24 -> {
                        MicStatusDialog.show(this@RoomMoreOperatorDialog.context, false)
                    }
                    25 -> {
                        //Share
                        share(1)
                    }
                    26 -> {
                        MicStatusDialog.show(this@RoomMoreOperatorDialog.context, true)
                    }
                }
                // Every tap closes the sheet, so the next show rebuilds the items with fresh
                // state.
                dismiss()
            }
            setHasFixedSize(true)
        }

    }

    /**
     * Sends 1 when the server switch is 0 and 0 for any other value, so 1 gives 0 and 2 also gives
     * 0.
     */
    private fun toggleEnterAnim() {
        // close or open enter anim
        operatorListener?.onEnterAnimChanged(if (BaseRoomServiceScheduler.getServerRoomInfo().showOtherEnterAnimSwitch == 0) 1 else 0)
        dismiss()
    }

    /**
     * Only the owner may open the manager list: home-party rooms open one activity, types 4 and 5
     * open the IM variant, and other types do nothing; an admin who is not the owner gets a toast
     * instead.
     */
    private fun openManagerList() {
        if (roomType == RoomInfo.ROOMTYPE_HOME_PARTY) {
            if (!RoomDataManager.get().isRoomOwner) {
                ToastUtils2.showToastRes(context, R.string.only_admin_can_opera, Toast.LENGTH_SHORT)
                return
            }
            RoomManagerListActivity.start(context)
        } else if (roomType == 4 || roomType == 5) {

            if (!RoomDataManager.get().isRoomOwner) {
                ToastUtils2.showToastRes(context, R.string.only_admin_can_opera, Toast.LENGTH_SHORT)
                return
            }
            IMRoomManagerListActivity.start(context)
        }

    }
    /**
     * Home-party rooms open the room blacklist; types 4 and 5 open the IM blacklist with 0 as its
     * argument; other types do nothing.
     */
    private fun openBlackList() {
        if (roomType == RoomInfo.ROOMTYPE_HOME_PARTY) {
            RoomBlackListActivity.start(context)
        } else if (roomType == 4 || roomType == 5) {
            IMRoomBlackListActivity.startForList(context, 0)
        }
    }
    /**
     * The charm values are cleared only after the user confirms, and touching outside does not
     * dismiss the prompt.
     */
    private fun showCharmClearDialog() {
        val confirmDialog = CommonDialog(context)
        confirmDialog.setCancelOnTouchOutside(false)
        confirmDialog.showConfirmDefault(context.getString(R.string.room_settings_charm_value_clear_tips), true) {
            clearCharm()
        }
    }
    /**
     * Like the enter-animation toggle, a server value of 0 sends 1 and any other value sends 0.
     */
    private fun toggleGiftSound() {
        operatorListener?.onGiftSoundChanged(if (BaseRoomServiceScheduler.getServerRoomInfo().roomGiftSound == 0) 1 else 0)
    }
    /**
     * The share-to-fans screen always opens; the click event is tracked only when the room is a
     * home party.
     */
    private fun inviteFriends() {
        context.startActivity(Intent(context, ShareFansActivity::class.java))
        val roomInfo = BaseRoomServiceScheduler.getServerRoomInfo()
        if (roomInfo?.type == RoomInfo.ROOMTYPE_HOME_PARTY) {
            EventTracker.getInstance().trackEvent(
                context,
                "room_more_invite_click",
                UserStatsHelper.getInstance().getStatParams(context)
            )
        }
    }
    /**
     * Acts only for room types 4 and 5: a running PK is cancelled by room id, otherwise the PK
     * settings screen opens; other types do nothing here.
     */
    private fun openPkSetting() {
        if (roomType == 4 || roomType == 5) {

            if (pkOpen) {
                val serverRoomInfo = BaseRoomServiceScheduler.getServerRoomInfo()
                if (serverRoomInfo != null) {
                    PkModel().cancelPk(serverRoomInfo.roomId)
                }
            } else {
                context.startActivity(Intent(context, IMPkSettingActivity::class.java))
            }
        }
    }
    private fun togglePublicChat() {
        // Public screen authority
        val roomInfo = BaseRoomServiceScheduler.getServerRoomInfo().takeIf {
            roomType == RoomInfo.ROOMTYPE_HOME_PARTY || roomType == 5
        }
        if (roomInfo != null) {
            // Inverts the switch: 0 becomes 1 and anything else becomes 0.
            val boo = if (roomInfo.publicChatSwitch == 0) 1 else 0
            operatorListener?.onPublicChatChanged(boo)
        }
    }

    /**
     * Type 0 sends the link as plain text to the first of two messaging packages found installed;
     * any other type copies it to the clipboard.
     */
    private fun share(type: Int) {
        // Uses the current room info rather than the server room info; without it the link stays
        // empty.
        val roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo()

        var targetConnect = ""
        if (null != roomInfo) {
            // The link carries the room's uid twice, as shareUid and as uid, followed by the room
            // type.
            targetConnect = StringBuilder(UrlConstants.JAVA_WEBVIEW_URL)
                .append("/ttyy/share_tmxq/share.html?shareUid=")
                .append(roomInfo.uid)
                .append("&uid=")
                .append(roomInfo.uid)
                .append("&roomType=")
                .append(roomInfo.type)
                .toString()
        }

        if (type == 0) {
            // If starting either share intent throws, the same not-installed toast is shown as
            // when neither package is present.
            try {
                when {
                    PackageUtils.isPackageInstalled(getContext(), "com.whatsapp") -> {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            targetConnect
                        )
                        intent.type = "text/plain"
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.setPackage("com.whatsapp")
                        getContext().startActivity(intent)
                    }
                    PackageUtils.isPackageInstalled(getContext(), "com.whatsapp.w4b") -> {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            targetConnect
                        )
                        intent.type = "text/plain"
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.setPackage("com.whatsapp.w4b")
                        getContext().startActivity(intent)
                    }
                    else -> {
                        ToastUtils2.showToastRes(BasicConfig.INSTANCE.appContext, R.string.share_not_installed, Toast.LENGTH_SHORT)
                    }
                }
            } catch (e: Exception) {
                ToastUtils2.showToastRes(BasicConfig.INSTANCE.appContext, R.string.share_not_installed, Toast.LENGTH_SHORT)
            }
        } else {
            // An empty link is never copied and no toast appears; the type-0 path sends the link
            // even when it is empty.
            if (!TextUtils.isEmpty(targetConnect)) {
                ClipboardUtil.clipboardCopyText(getContext(), targetConnect)
                ToastUtils2.showToastRes(context, R.string.share_dialog_method_copy_link_tips, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Dismisses the sheet whatever position is tapped.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        dismiss()
    }

    private fun addAdminItem() {
        functionItems.add(FunctionItem(R.drawable.icon_room_opera_admin, R.string.room_admin, 4))
    }

    private fun addBlacklistItem() {
        functionItems.add(FunctionItem(R.drawable.icon_room_opera_blacklist, R.string.setting_black_list, 5))
    }

    private fun addCharmItem() {
        functionItems.add(FunctionItem(R.drawable.icon_room_opera_charm_open, R.string.room_settings_charm_value_clear, 6))
    }

    private fun addInviteItem() {
        functionItems.add(FunctionItem(R.drawable.icon_room_opera_invatation_friend, R.string.invite_friends, 7))
    }

    /**
     * The unread private-message count goes into the item, and its badge flag is true only when
     * the count is above 0.
     */
    private fun addPrivateChatItem() {
        val unReadMsgCount = CoreNotifier.getCore(IIMMessageCore::class.java).queryUnreadMsg()
        functionItems.add(
            FunctionItem(R.drawable.more_btn_private_chat, R.string.private_chat, 20, unReadMsgCount, unReadMsgCount > 0)
        )
    }

    private fun addPkItem() {
        // While a PK is open the icon switches to the close variant; the code stays 2.
        functionItems.add(FunctionItem(if (pkOpen) R.drawable.icon_room_opera_pk_close else R.drawable.more_btn_pk, R.string.pk, 2))
    }

    private fun addHappyEveryoneItem() {
        functionItems.add(FunctionItem(R.drawable.more_btn_room_gift_to_all, R.string.happy_everyone, 21))
    }

    private fun addRoomPkItem() {
        functionItems.add(FunctionItem(R.drawable.more_btn_room_pk, R.string.pk, 13))
    }

    private fun addValnoToItem() {
        // The lucky-bag item (code 9) is skipped entirely when DisplayUtils says it cannot be
        // shown.
        if (!DisplayUtils.canShowValnoTo()) return
        functionItems.add(FunctionItem(R.drawable.more_btn_room_lucky_bag, R.string.lucky_bags, 9))
    }

    /**
     * Owners and admins only; a switch of 1 selects the open icon and text, while any other value
     * or missing room info selects the close pair.
     */
    private fun addEnterAnimItem() {
        if (RoomDataManager.get().isRoomOwner || RoomDataManager.get().isRoomAdmin) {
            val roomInfo = BaseRoomServiceScheduler.getServerRoomInfo()
            val textRoomInfo = BaseRoomServiceScheduler.getServerRoomInfo()
            functionItems.add(
                FunctionItem(
                    if(roomInfo != null && roomInfo.showOtherEnterAnimSwitch == 1) R.drawable.icon_room_opera_other_enter_effect_open else R.drawable.icon_room_opera_other_enter_effect_close,
                    if(textRoomInfo != null && textRoomInfo.showOtherEnterAnimSwitch == 1) R.string.open_other_enter_anim_switch else R.string.close_other_enter_anim_switch,
                    11
                )
            )
        }
    }

    /**
     * A switch of 0 shows the close text and icon, any other value the open ones; missing room
     * info also falls back to the open pair.
     */
    private fun addPublicScreenItem() {
        val textRes: Int
        val iconRes: Int
        val r = BaseRoomServiceScheduler.getServerRoomInfo()
        functionItems.add(
            if (r != null) {
                if (r.publicChatSwitch == 0) {
                    textRes = R.string.room_settings_public_screen_close
                    iconRes = R.drawable.icon_room_opera_public_screen_close
                } else {
                    textRes = R.string.room_settings_public_screen_open
                    iconRes = R.drawable.icon_room_opera_public_screen_open
                }
                FunctionItem(iconRes, textRes, 3)
            } else {
                FunctionItem(R.drawable.icon_room_opera_public_screen_open, R.string.room_settings_public_screen_open, 3)
            }
        )
    }

    private fun addSeatsStyleItem() {
        functionItems.add(FunctionItem(R.drawable.icon_room_opera_seats_style, R.string.seats_style, 24))
    }

    private fun addMusicItem() {
        functionItems.add(FunctionItem(R.drawable.icon_room_send_music, R.string.music, 14))
    }

    private fun addPhotoItem() {
        functionItems.add(FunctionItem(R.drawable.icon_room_send_photo, R.string.photo, 15))
    }

    private fun addCarItem() {
        functionItems.add(FunctionItem(R.mipmap.ic_more_shop, R.string.menu_car, 23))
    }

    /**
     * A sound value of 1 pairs the close icon with the off text; any other value or missing room
     * info gives the open icon and on text.
     */
    private fun addGiftSoundItem() {
        val roomInfo = BaseRoomServiceScheduler.getServerRoomInfo()
        val textRoomInfo = BaseRoomServiceScheduler.getServerRoomInfo()
        functionItems.add(
            FunctionItem(
                if(roomInfo != null && roomInfo.roomGiftSound == 1) R.drawable.icon_room_opera_gift_sound_close else R.drawable.icon_room_opera_gift_sound_open,
                if(textRoomInfo != null && textRoomInfo.roomGiftSound == 1) R.string.gift_sound_off else R.string.gift_sound_on,
                22
            )
        )
    }

    private fun addSeatsStyleVipItem() {
        functionItems.add(FunctionItem(R.drawable.icon_room_opera_seats_style, R.string.seats_style_vip, 26))
    }

    private fun addVideoItem() {
        functionItems.add(FunctionItem(R.drawable.more_btn_video_mode, R.string.party_video, 16))
    }

    /**
     * Codes 19 and 25 map to share(0) and share(1) in the click handler.
     */
    private fun addShareItems() {
        functionItems.add(FunctionItem(R.drawable.more_btn_room_whatsapp, R.string.whatsapp, 19))
        functionItems.add(FunctionItem(R.drawable.more_btn_room_link, R.string.share_dialog_method_copy_link, 25))
    }

    companion object {
        /**
         * Asks the server to clear the charm values of the current room. Nothing is sent when the
         * room info is gone.
         */
        @JvmStatic
        fun clearCharm() {
            val roomInfo = BaseRoomServiceScheduler.getServerRoomInfo()
            roomInfo?.also {
                val core = CoreNotifier.getCore(IAVRoomCore::class.java)
                // Sends the current uid and room id as strings; when the core is null nothing is
                // sent.
                core?.clearCharm(CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString(), it.roomId.toString())
            }
        }
    }
}
