/*
 * Runs the one-to-one chat screen around a MessageFragment and decorates its header with the
 * peer's profile extras, which come from the companion fields and from a Bundle that start()
 * stores in KvStore under "out_arg". onCreate binds the views, registers SDK observers,
 * LiveEventBus listeners and a local finish broadcast, then either shows the blacklist hint or
 * paints the header after a 1500 ms delay. When initModifyData runs, it adopts the fragment's
 * third action as dataAction and sends JSON requests on it (follow status, running room).
 * actionCallback handles the replies, choosing a branch by request code. Gift URLs arriving over
 * LiveEventBus play once in an SVGA or MP4 view, and each posts "P2P_GIFT_SOUND" when it ends.
 * onDestroy clears most shared fields, stops animations and unregisters everything that onCreate
 * registered.
 */
package com.netease.nim.uikit.business.session.activity

import analytics.EventTracker
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_ui.widget.DrawableTextView
import com.qualerix.library_utils.log.LogUtil
import com.luck.picture.lib.widget.MarqueeTextView
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver
import com.netease.nim.uikit.api.model.main.OnlineStateChangeListener
import com.netease.nim.uikit.api.model.session.SessionCustomization
import com.netease.nim.uikit.api.model.user.UserInfoObserver
import com.netease.nim.uikit.business.session.actions.BaseAction
import com.netease.nim.uikit.business.session.fragment.MessageFragment
import com.netease.nim.uikit.business.session.helper.MessageHelper
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nim.uikit.common.ui.widget.UserIntimacyView
import com.netease.nim.uikit.common.util.StatusBarUtil
import com.netease.nim.uikit.impl.cache.FriendDataCache
import com.netease.nim.uikit.router.Router
import com.netease.nim.uikit.support.DownloadUtils
import com.netease.nim.uikit.support.OnDownloadListener
import com.netease.nim.uikit.support.glide.ImageLoadUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import com.pelridor.erban.libcommon.TranslateConfig
import com.pelridor.erban.libcommon.bean.NewComerTaskInfo
import com.pelridor.erban.libcommon.translate.TranslateHelper
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.erban.libcommon.utils.ThreadManager
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.erban.libcommon.utils.UiModeUtils
import com.pelridor.erban.libcommon.videopreview.VideoPreviewManager
import json.JsonResponse
import java.io.File
import org.json.JSONException

/**
 * 单聊界面
 */
class P2PMessageActivity : BaseMessageActivity() {

    /**
     * Blacklist hint layout. Besides its own button, its visibility gates the GET_RUNNING_INFO
     * reply: the running-room entry is only wired while this hint is missing or not VISIBLE.
     */
    private var clBlackListHist: ConstraintLayout? = null
    /**
     * Set only in parseIntent, and only when the out_arg bundle has an "isLimit" key; otherwise it
     * stays false. fragment() then copies it into the fragment arguments.
     */
    private var isLimit = false
    private val TAG = P2PMessageActivity::class.java.simpleName//日志TAG
    /**
     * Created lazily on the first registration and kept afterwards, so unregisterUserInfoObserver
     * removes the same instance that was added.
     */
    private var uinfoObserver: UserInfoObserver? = null
    /**
     * setTitle writes here. initTargetInfo may later append "(ID:...)" to whatever text the view
     * holds at that moment.
     */
    private var tvNickTitle // 聊天对象昵称TextView
            : MarqueeTextView? = null
    private var clPrettyNo // 靓号布局
            : ConstraintLayout? = null
    /**
     * Its selected state decides whether tvPrettyNo shows the real number (selected) or six
     * asterisks (not selected).
     */
    private var vPwdTip // 小眼睛
            : View? = null
    private var ivPrettyHead // 头像框
            : ImageView? = null
    private var ivPrettyBody // 全身像
            : ImageView? = null
    private var tvPrettyNo: TextView? = null
    private var flGuildInfo: FrameLayout? = null
    private var tvGuildName: TextView? = null
    private var imvUserMedal: ImageView? = null
    /**
     * Shown only when cpLevel is non-empty and not "0". Tapping it forwards to common P2P action
     * index 4.
     */
    private var cpIntimacy: UserIntimacyView? = null
    /**
     * Plays one SVGA gift loop. Its callback hides it again and posts the gift sound event.
     */
    private var giftSvga: SVGAImageView? = null
    /**
     * Plays MP4 gifts after playMp4 downloads them. It is hidden again on completion or failure.
     */
    private var mp4Play: AnimView? = null
    private var ivBack // 返回按钮
            : ImageView? = null
    private var imvMore // 更多信息按钮
            : ImageView? = null
    /**
     * Starts GONE in initView. It becomes visible only through showAttention or an unfollow reply,
     * and hides again after a follow reply.
     */
    private var bltvAttention // 关注
            : TextView? = null
    /**
     * Made visible by initTargetInfo when any badge is present, and by the GET_RUNNING_INFO reply
     * when the peer is in a room.
     */
    private var llRoomRuning // 对方房间信息
            : ConstraintLayout? = null
    private var imvRuningGif: ImageView? = null // 对方房间信息
    private var tvRuningRoomInfo // 对方房间信息
            : TextView? = null

    private var ivCp // cp等级Icon
            : ImageView? = null
    private var ivFriend // 朋友等级Icon
            : ImageView? = null
    private var tvRelation // 互关标志
            : TextView? = null
    private var tvRemoveBlackList // 黑名单移除
            : DrawableTextView? = null
    /**
     * Local follow state. It starts false, is reset to false by showAttention, and flips after
     * each successful ATTATION reply. Its value picks attType "2" (currently true) or "1"
     * (currently false) when the button is tapped.
     */
    private var isAttentioned = false
    /**
     * Pushed to the fragment with setMyFriend. It is re-read from FriendService after a follow and
     * forced to false after an unfollow.
     */
    private var isMyFriend = false
    /**
     * True between onResume and onStop. showCommandMessage drops every notification while this is
     * false.
     */
    private var isResume = false
    /**
     * Loaded from the "ShowGift" key in onCreate. While true, each dealInitBundle call clicks
     * common action index 1.
     */
    private var isshow = false

    /**
     * Left empty; the header views that initView binds take the toolbar's place.
     */
    override fun initToolBar() {

    }

    /**
     * The fragment action at index 2, assigned in initModifyData. It stays null when that list has
     * two or fewer entries, and attention, enterRoom and both timer methods return early while it
     * is null.
     */
    private var dataAction: BaseAction? = null

    /**
     * A value of 0 means no known room. The GET_RUNNING_INFO reply needs a nonzero value before it
     * wires the room entry, and enterRoom refuses 0.
     */
    private var oppRoomId: Long = 0
    /**
     * Default 3. It is replaced only when the GET_RUNNING_INFO reply has a "roomType" key, and the
     * value 10 hides the room gif and text.
     */
    private var oppRoomType: Int = 3 //对方的房间类型

    // 读取传入参数
    override fun parseIntent() {
        super.parseIntent()
        // Reads the same out_arg bundle that start() stored. dealInitBundle later clears it and
        // writes it back.
        val bundle = KvStore.getBundle("out_arg")
        bundle?.apply {
            if (containsKey("isLimit")) {
                isLimit = bundle.getBoolean("isLimit")
                // Runs only inside the isLimit branch. "level" defaults to 0 and is copied into
                // TranslateConfig.pendingCount.
                val level = bundle.getInt("level", 0)
                TranslateConfig.pendingCount = level
            }
        }
    }

    // 设置聊天对象昵称
    override fun setTitle(title: CharSequence) {
        // The safe call makes this a no-op before initView binds the view, so onCreate sets the
        // title only after initView.
        tvNickTitle?.text = title
    }

    /**
     * 注册消息观察
     *
     * @param register
     */
    private fun registerObservers(register: Boolean) {
        // The same flag drives all three registrations, so one call with false undoes one call
        // with true.
        if (register) {
            registerUserInfoObserver()
        } else {
            unregisterUserInfoObserver()
        }
        NIMClient.getService(MsgServiceObserve::class.java)
                .observeCustomNotification(commandObserver, register)
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register)
    }

    private fun registerUserInfoObserver() {
        if (uinfoObserver == null) {
            // Refreshes the title only when the changed accounts include this chat's sessionId.
            uinfoObserver = UserInfoObserver { accounts ->
                if (accounts.contains(sessionId)) {
                    setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
                }
            }
        }
        // Runs on every registration with true. Each such call registers the cached observer
        // again.
        UserInfoHelper.registerObserver(uinfoObserver)
    }

    private fun unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver)
        }
    }

    /**
     * Passes on only custom notifications whose session id equals this chat's sessionId and whose
     * type is P2P.
     */
    var commandObserver: Observer<CustomNotification> = Observer<CustomNotification> { message ->
        if (sessionId == message.sessionId &&
                message.sessionType == SessionTypeEnum.P2P) {
            showCommandMessage(message)
        }
    }

    // 好友关系变更通知
    private var friendDataChangedObserver: ContactChangedObserver = object : ContactChangedObserver {
        // All four callbacks ignore which accounts changed and simply rebuild the title for
        // sessionId, so any friend or blacklist change refreshes it.
        override fun onAddedOrUpdatedFriends(accounts: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }

        override fun onDeletedFriends(accounts: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }

        override fun onAddUserToBlackList(account: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }

        override fun onRemoveUserFromBlackList(account: List<String>) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        }
    }

    /**
     * Reads the notification content as fastjson. An "id" of 1 shows the person_inputing toast.
     * Any parse or lookup exception is printed and then ignored.
     */
    protected fun showCommandMessage(message: CustomNotification) {
        if (!isResume) {
            return
        }

        val content = message.content
        try {
            val json = JSON.parseObject(content)
            val id = json.getIntValue("id")
            if (isResume && id == 1) {
                ToastUtils2.showLongToastWithContext(this@P2PMessageActivity, this.getString(R.string.person_inputing))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 在线状态事件
     */
    private fun displayOnlineState() {
        NimUIKit.enableOnlineState()
    }

    /**
     * 在线状态变化监听
     */
    private var onlineStateChangeListener: OnlineStateChangeListener = OnlineStateChangeListener { accounts ->
        if (accounts.contains(sessionId)) {
            displayOnlineState()
        }
    }

    /**
     * 注册/注销在线状态变化监听
     *
     * @param register
     */
    private fun registerOnlineStateChangeListener(register: Boolean) {
        // When online state is disabled, neither the add nor the remove branch runs, so
        // registration and unregistration stay symmetric.
        if (!NimUIKit.enableOnlineState()) {
            return
        }
        if (register) {
            NimUIKit.addOnlineStateChangeListeners(onlineStateChangeListener)
        } else {
            NimUIKit.removeOnlineStateChangeListeners(onlineStateChangeListener)
        }
    }

    override fun fragment(): MessageFragment {
        // Builds a new fragment on every call and keeps it in the field. Back handling, actions
        // and the header code all read it later.
        fragment = MessageFragment()

        val extras = intent.extras
        // The fragment gets arguments only when the intent carries extras. It then receives the
        // P2P type and isLimit alongside them.
        if (extras != null) {
            extras.putSerializable("type", SessionTypeEnum.P2P)
            extras.putBoolean("isLimit", isLimit)
            fragment?.arguments = extras
        }
        fragment?.containerId = R.id.message_fragment_container
        // Cannot be null here because it was assigned just above.
        return fragment!!
    }

    private var fragment: MessageFragment? = null

    override fun getContentViewId(): Int {
        return R.layout.nim_message_activity
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Must run before any view field is used. onCreate calls it right after super.onCreate and
        // before setTitle.
        tvNickTitle = findViewById(R.id.tvNickTitle)
        flGuildInfo = findViewById(R.id.flGuildInfo)
        clPrettyNo = findViewById(R.id.cl_pretty_id)
        vPwdTip = findViewById(R.id.vPwdTip)
        clBlackListHist = findViewById(R.id.cl_blacklist_hint)
        tvRemoveBlackList = findViewById(R.id.tv_remove_blacklist)
        ivPrettyBody = findViewById(R.id.iv_pretty_body)
        imvUserMedal = findViewById(R.id.imvUserMedal)
        ivPrettyHead = findViewById(R.id.iv_pretty_head)
        tvGuildName = findViewById(R.id.tvGuildName)
        cpIntimacy = findViewById(R.id.uiv_user_intimacy)
        // Forwards a CP tap to common action index 4, but only when the list has more than four
        // entries.
        cpIntimacy?.setOnCpViewClickListener(object : UserIntimacyView.OnCPViewClick {
            override fun onClick() {
                if (NimUIKit.commonP2PSessionCustomization.actions.size > 4) {
                    NimUIKit.commonP2PSessionCustomization.actions.get(4).onClick()
                }
            }
        })
        giftSvga = findViewById(R.id.gift_svga)

        // Posts to the view's queue: it hides and clears the view, then posts an empty string on
        // P2P_GIFT_SOUND, the same signal the MP4 listener sends.
        giftSvga?.callback = object : SVGACallback {
            override fun onFinished() {
                giftSvga?.post({
                    giftSvga?.visibility = View.GONE
                    giftSvga?.stopAnimation(true)
                    LiveEventBus.get<String>("P2P_GIFT_SOUND").post("")
                })
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onCancel() {

            }

            override fun onStart() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onResume() {
            }
        }
        // Frames are dropped on detach and on stop. With one loop, onFinished fires after a single
        // pass, which hides the view.
        giftSvga?.clearsAfterDetached = true

        giftSvga?.clearsAfterStop = true
        giftSvga?.loops = 1//设置loop 1

        mp4Play = findViewById(R.id.mp4_play)
        mp4Play?.setScaleType(ScaleType.FIT_CENTER)
        mp4Play?.enableVersion1(true)
        // Failure and completion take the same path: hide the view and post an empty string on
        // P2P_GIFT_SOUND. The other callbacks do nothing.
        mp4Play?.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
                mp4Play?.post({
                    mp4Play?.visibility = View.GONE
                    LiveEventBus.get<String>("P2P_GIFT_SOUND").post("")
                })
            }

            override fun onVideoComplete() {
                mp4Play?.post({
                    mp4Play?.visibility = View.GONE
                    LiveEventBus.get<String>("P2P_GIFT_SOUND").post("")
                })
            }

            override fun onVideoDestroy() {
            }

        })

        tvPrettyNo = findViewById<TextView>(R.id.tv_pretty_id)
        ivBack = findViewById(R.id.ivBack)
        // During a link-macro call, the back button cancels it instead of leaving, and falls back
        // to onNavigateUpClicked if cancelAction throws. Otherwise it finishes the activity.
        ivBack?.setOnClickListener(View.OnClickListener { v: View? ->

            if (fragment != null && fragment!!.isLinkMacroing()!!) {
                try {
                    fragment?.cancelAction()
                    return@OnClickListener
                } catch (e: Exception) {
                    e.printStackTrace()
                    onNavigateUpClicked()
                }
            } else {
                finish()
            }
        })
        imvMore = findViewById(R.id.imvMore)
        bltvAttention = findViewById(R.id.bltvAttention)
        // Sends attType "2" when isAttentioned is true and "1" otherwise. The outcome arrives in
        // the ATTATION branch of actionCallback.
        bltvAttention?.setOnClickListener { v ->
            attention(if (isAttentioned) "2" else "1")
        }
        bltvAttention?.setVisibility(View.GONE)
        llRoomRuning = findViewById(R.id.llRoomRuning)
        imvRuningGif = findViewById(R.id.imvRuningGif)
        tvRuningRoomInfo = findViewById(R.id.tvRuningRoomInfo)

        //关系处理
        ivCp = findViewById(R.id.iv_cp)
        ivFriend = findViewById(R.id.iv_friend)
        tvRelation = findViewById(R.id.tv_relation)
        // Forwards to common action index 3 when the list has more than three entries.
        tvRelation?.setOnClickListener {
            if (NimUIKit.commonP2PSessionCustomization.actions.size > 3) {
                NimUIKit.commonP2PSessionCustomization.actions.get(3).onClick()
            }
        }
    }


    /**
     * Paints the peer badges from the companion fields after a 1500 ms delay. It returns without
     * touching views if the activity was destroyed meanwhile. onCreate calls it directly, or, for
     * a blacklisted peer, after removal from the blacklist succeeds.
     */
    private fun initTargetInfo() {
//        根据是否有靓号显示
        ThreadManager.postDelayed({
            if (isDestroyed) {
                return@postDelayed
            }
            if (!TextUtils.isEmpty(erbanNo)) {
                // Pretty-number path: shows the badge layout and masks the number with six
                // asterisks when isHineId is set.
                if (hasPrettyNo) {
                    clPrettyNo?.visibility = View.VISIBLE
                    if (isHineId) {
                        tvPrettyNo?.text = "******"
                    } else {
                        tvPrettyNo?.text = erbanNo
                    }
                    vPwdTip?.setOnClickListener {
                        vPwdTip?.apply {
                            isSelected = !isSelected
                            if (!isSelected()) {
                                tvPrettyNo?.text = "******"
                            } else {
                                tvPrettyNo?.text = erbanNo
                            }
                        }
                    }
                    // Levels 1 to 6 choose a matching head frame and body art. Any other level
                    // leaves both backgrounds unchanged.
                    when (level) {
                        1 -> {
                            ivPrettyHead?.setBackgroundResource(R.drawable.ic_pretty_id_level_1_head)
                            ivPrettyBody?.setBackgroundResource(R.drawable.ic_pretty_id_level_1)
                        }
                        2 -> {
                            ivPrettyHead?.setBackgroundResource(R.drawable.ic_pretty_id_level_2_head)
                            ivPrettyBody?.setBackgroundResource(R.drawable.ic_pretty_id_level_2)
                        }
                        3 -> {
                            ivPrettyHead?.setBackgroundResource(R.drawable.ic_pretty_id_level_3_head)
                            ivPrettyBody?.setBackgroundResource(R.drawable.ic_pretty_id_level_3)
                        }
                        4 -> {
                            ivPrettyHead?.setBackgroundResource(R.drawable.ic_pretty_id_level_4_head)
                            ivPrettyBody?.setBackgroundResource(R.drawable.ic_pretty_id_level_4)
                        }
                        5 -> {
                            ivPrettyHead?.setBackgroundResource(R.drawable.ic_pretty_id_level_5_head)
                            ivPrettyBody?.setBackgroundResource(R.drawable.ic_pretty_id_level_5)
                        }
                        6 -> {
                            ivPrettyHead?.setBackgroundResource(R.drawable.ic_pretty_id_level_6_head)
                            ivPrettyBody?.setBackgroundResource(R.drawable.ic_pretty_id_level_6)
                        }
                    }
                } else {
                    // Without a pretty number, a hidden id overwrites the shared erbanNo with
                    // asterisks, which stays until onDestroy or reset. The title then gets the id
                    // appended: title "Nick" with erbanNo "12345" becomes "Nick(ID:12345)".
                    if (isHineId) {
                        erbanNo = "******"
                    }
                    tvNickTitle?.apply {
                        text = "$text(ID:$erbanNo)"
                    }
                }
            }
            if (!TextUtils.isEmpty(guildName)) {
                flGuildInfo?.visibility = View.VISIBLE
                tvGuildName?.text = guildName
                tvGuildName?.apply {
                    // The checks run from the top threshold down. guildLV 55 fails 81 and 61,
                    // meets 41 and gets bg_guild_level_3. Values of 20 or less fall to
                    // bg_guild_level_1.
                    when {
                        guildLV >= 81 -> {
                            setBackgroundResource(R.drawable.bg_guild_level_5)
                        }
                        guildLV >= 61 -> {
                            setBackgroundResource(R.drawable.bg_guild_level_4)
                        }
                        guildLV >= 41 -> {
                            setBackgroundResource(R.drawable.bg_guild_level_3)
                        }
                        guildLV >= 21 -> {
                            setBackgroundResource(R.drawable.bg_guild_level_2)
                        }
                        else -> {
                            setBackgroundResource(R.drawable.bg_guild_level_1)
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(vipIcon)) {
                imvUserMedal?.visibility = View.VISIBLE
                // dontAnimate skips Glide's transition. The !! assumes the medal view exists in
                // the layout.
                Glide.with(this@P2PMessageActivity).load(vipIcon).dontAnimate().into(imvUserMedal!!)
            }

            // cpLevel is used as the image source for ivCp, and "0" counts as absent. The intimacy
            // bar gets the weekly value, weekly maximum and level.
            if (cpLevel.isNotEmpty() && cpLevel != "0") {
                ivCp?.visibility = View.VISIBLE
                ImageLoadUtils.loadImage(this@P2PMessageActivity, cpLevel, ivCp,
                        R.drawable.bg_default_cover_round_placehold_size60)
                cpIntimacy?.visibility = View.VISIBLE
                cpIntimacy?.update(cpIntimacyValue, cpIntimacyMax, cpLevelValue)
            }

            if (friendLevelIcon.isNotEmpty()) {
                ivFriend?.visibility = View.VISIBLE
                ImageLoadUtils.loadImage(this@P2PMessageActivity, friendLevelIcon, ivFriend,
                        R.drawable.bg_default_cover_round_placehold_size60)
            }
            // Hides the relation label only when cpLevel is non-empty and friendLevel is 5 or
            // more. Here "0" counts as non-empty, unlike the check above. With cpLevel "x",
            // friendLevel 5 hides it and friendLevel 4 keeps it visible.
            tvRelation?.visibility = if (cpLevel.isNotEmpty() && friendLevel >= 5) View.GONE else View.VISIBLE

            // && binds tighter than ||, so the id clause means "erbanNo non-empty and
            // hasPrettyNo". Any one of vip icon, guild name, that pair, a visible CP icon or a
            // visible friend icon shows the room row and scrolls to the bottom.
            if (!TextUtils.isEmpty(vipIcon) || !TextUtils.isEmpty(guildName) || (!TextUtils.isEmpty(erbanNo))
                    && hasPrettyNo || (ivCp != null && ivCp!!.visibility == View.VISIBLE) || (ivFriend != null && ivFriend!!.visibility == View.VISIBLE)) {
                llRoomRuning?.visibility = View.VISIBLE
                fragment?.scrollToBottom()
            }
            // The gift button setting reaches the fragment only after the same 1500 ms delay.
            fragment?.setGiftBtnVisible(giftBtnVisible)
        }, 1500)
    }

    /**
     * 关注/取消关注
     */
    private fun attention(type: String) {
        // Does nothing until initModifyData has set dataAction.
        if (dataAction == null) {
            return
        }

        try {
            val dataJson = JsonResponse()
            dataJson.put("action", ATTATION)
            dataJson.put("attType", type)
            // likeUid is the fragment's account. A JSONException while building the payload is
            // printed and no request is sent.
            dataJson.put("likeUid", fragment?.account)
            dataAction!!.setActionCallback(actionCallback)
            dataAction!!.setOutData(dataJson)
            dataAction!!.onClick()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 显示关注按钮
     */
    private fun showAttention() {
        // Resets the follow state so the next tap sends attType "1".
        isAttentioned = false
        bltvAttention?.visibility = View.VISIBLE
    }

    fun initModifyData() {
        // Builds a throwaway text message whose fromAccount is the peer, so onAvatarClicked
        // receives the peer as sender. Without a session listener, it routes to
        // Router.startUserActivity. Exceptions are only logged.
        imvMore?.setOnClickListener { view ->
            try {
                val uid = fragment?.oppoAccount

                val targetMsg = MessageBuilder
                        .createTextMessage(
                                uid,
                                SessionTypeEnum.P2P,
                                "this is an example"
                        )
                targetMsg.fromAccount = uid
                if (NimUIKit.getSessionListener() == null) {
                    Router.startUserActivity(this@P2PMessageActivity, uid)
                } else {
                    NimUIKit.getSessionListener().onAvatarClicked(this@P2PMessageActivity, targetMsg)
                }
            } catch (e: Exception) {
                LogUtil.e(e.message)
            }
        }
        // Replays any pending out_arg actions before deciding whether dataAction exists.
        dealInitBundle(intent)
        // With two or fewer actions it returns here. dataAction stays null, and the follow query,
        // room query and friend sync are skipped.
        if (fragment?.actionList?.size!! <= 2) {
            return
        }
        dataAction = fragment!!.actionList[2]

        //查看是自己不喜欢的对方，是否喜欢你
        if (!TextUtils.isEmpty(fragment?.account)) {
            try {
                val dataJson = JsonResponse()
                dataJson.put("action", IS_ATTATION)
                dataJson.put("likeUid", fragment?.account)
                // Each request sets the callback and out data on the one shared action right
                // before onClick. The callback's branches match the same constants that are put in
                // "action" here.
                dataAction!!.setActionCallback(actionCallback)
                dataAction!!.setOutData(dataJson)
                dataAction!!.onClick()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        //查看对方是否在房间
        try {
            val dataJson = JsonResponse()
            dataJson.put("action", GET_RUNNING_INFO)
            // Asks whether the peer (oppoAccount) is in a room. The reply is the Spanned overload
            // of onActionSucceed.
            dataJson.put("uid", fragment?.oppoAccount)
            dataAction!!.setActionCallback(actionCallback)
            dataAction!!.setOutData(dataJson)
            dataAction!!.onClick()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // FriendService status decides the fragment's friend flag at start-up.
        isMyFriend = NIMClient.getService(FriendService::class.java)
                .isMyFriend(fragment?.account)

        LogUtil.d("initModifyData isMyFriend:$isMyFriend")
        fragment?.setMyFriend(isMyFriend)

    }


    //处理传过来的参数
    private fun dealInitBundle(intent: Intent?) {
        // Acts on the KvStore out_arg bundle. showAction "games" opens the games panel, and
        // "showGamesResult" builds the result popup from this same bundle.
        val args = KvStore.getBundle("out_arg")
        args?.apply {
            val showAction = args.getString("showAction")
            if (!TextUtils.isEmpty(showAction)) {
                if (showAction == "games") {
                    fragment?.showGames()
                } else if (showAction == "showGamesResult") {
                    showGameResultPopView(this@apply)
                }
            }
            // The -1 default matches no branch. Cancel, finish and refuse all call
            // finishLinkMacroSud. Agree passes linkStartTime (default 0) and isOpenMicro (default
            // true).
            val linkMacroStatus = getInt("linkMacro_status", -1)
            when (linkMacroStatus) {
                CANCEL_LINK_MACRO -> {
                    fragment?.finishLinkMacroSud()
                }
                FINISH_LINK_MACRO -> {
                    fragment?.finishLinkMacroSud()

                }
                RUFRUSE_LINK_MACRO -> {
                    fragment?.finishLinkMacroSud()
                }
                AGREE_LINK_MACRO -> {
                    val openMirco = getBoolean("isOpenMicro", true)
                    val linkTime = getLong("linkStartTime", 0)
                    fragment?.linkMacroingSud(linkTime, openMirco)
                }
            }
            // Empties the bundle and stores it back under out_arg, so a later call reading that
            // key does not replay the same actions.
            clear()
            KvStore.putBundle("out_arg", this)
        }
        // Opens the gift action, index 1, whenever ShowGift was set, provided the list has more
        // than one entry and that entry is non-null.
        if (isshow) {
            val actions = NimUIKit.commonP2PSessionCustomization.actions
            if (actions != null && actions.size > 1
                    && NimUIKit.commonP2PSessionCustomization.actions.get(1) != null) {
                LogUtil.d("ShowGift.onClick")
                NimUIKit.commonP2PSessionCustomization.actions.get(1).onClick()
            }
        }
    }

    private fun showGameResultPopView(extras: Bundle?) {


        if (extras == null) {
            return
        }
        // Nothing is shown unless both "result" and "gameName" are present.
        if (extras.containsKey("result") && extras.containsKey("gameName")) {

            val meAvatar = extras.getString("meAvatar")
            val meNick = extras.getString("meNick")
            val fromAvatar = extras.getString("fromAvatar")
            val fromNick = extras.getString("fromNick")
            val code = extras.getInt("result", 0)
            val game = extras.getString("gameName")
            val type = extras.getString("gameType")
            val inc = extras.getInt("incScore", 0)
            val oppWinCount = extras.getInt("oppWinCount", 0)
            val ownerWinCount = extras.getInt("ownerWinCount", 0)
            var index = -1
            // Finds the action whose title equals gameName so "play again" can relaunch it. The
            // index stays -1 if no title matches or the lookup throws.
            try {
                for (i in 0 until fragment!!.actionList.size) {
                    if (game == fragment!!.actionList.get(i).title) {
                        index = i
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val contentView = LayoutInflater.from(applicationContext).inflate(R.layout.view_minigame_win_pop, null)
            val imvGameStatus = contentView.findViewById<ImageView>(R.id.imvGameStatus)
            val rlMain = contentView.findViewById<LinearLayout>(R.id.rlMain)
            val tvAddScore = contentView.findViewById<TextView>(R.id.tvAddScore)
            val imvWiner = contentView.findViewById<ImageView>(R.id.imvWiner)
            val tvWinop = contentView.findViewById<TextView>(R.id.tvWinerName)
            val tvScore = contentView.findViewById<TextView>(R.id.tvScore)
            val imvLoseop = contentView.findViewById<ImageView>(R.id.imvLoser)
            val tvloseop = contentView.findViewById<TextView>(R.id.tvLoserName)
            val tvPlayAgain = contentView.findViewById<TextView>(R.id.tvAgain)
            val tvReturnHome = contentView.findViewById<TextView>(R.id.tvReturnHome)

            val gamePoint = getString(R.string.game_points)
            // game_points is formatted with incScore, so inc 5 fills the format's placeholder with
            // 5.
            var pont = String.format(gamePoint, inc)
            tvAddScore.text = pont
            Glide.with(this).load(meAvatar).into(imvWiner)
            Glide.with(this).load(fromAvatar).into(imvLoseop)
            tvWinop.text = meNick
            tvloseop.text = fromNick
            // Shows own wins first: ownerWinCount 3 and oppWinCount 1 give "3:1".
            tvScore.text = ownerWinCount.toString() + ":" + oppWinCount

            // Only the header image and background change with the result code. The avatars and
            // names always fill the same slots.
            when (code) {
                0 -> {//胜利
                    imvGameStatus.setImageResource(R.drawable.ic_minigame_win_head)
                    rlMain.setBackgroundResource(R.drawable.bg_minigame_win_pop)
                }
                1 -> {//失败
                    imvGameStatus.setImageResource(R.drawable.ic_minigame_loser_head)
                    rlMain.setBackgroundResource(R.drawable.bg_minigame_loser_pop)
                }
                else -> {//平局
                    imvGameStatus.setImageResource(R.drawable.ic_minigame_heju_head)
                    rlMain.setBackgroundResource(R.drawable.bg_minigame_heju_pop)
                }
            }

            // A click listener on the inner layout consumes its taps, so only taps outside it
            // reach the dismiss listener below.
            rlMain.setOnClickListener {

            }
            contentView.setOnClickListener {
                removePopView(contentView)
            }

            val finalRoulIndex = index
            tvPlayAgain.setOnClickListener { v ->
                removePopView(contentView)
                // Play again dismisses first, then clicks the matched game action only if one was
                // found.
                if (finalRoulIndex >= 0) {
                    fragment!!.actionList.get(finalRoulIndex).onClick()
                }
            }

            tvReturnHome.setOnClickListener {
                removePopView(contentView)
            }

            // The popup is attached after a 300 ms delay, and the games panel opens beneath it.
            showPopView(contentView)
            fragment?.showGames()
        }
    }


    private fun removePopView(contentView: View) {
        // Only detaches when the view is attached, so repeated dismiss taps are harmless.
        if (contentView.parent != null) {
            val parent = contentView.parent
            (parent as ViewGroup).removeView(contentView)
        }
    }

    override fun onResume() {
        super.onResume()
        // Set before continueTimer and before the open-listener call. Until initModifyData assigns
        // dataAction, continueTimer returns at once.
        isResume = true
        continueTimer()
        // 通知单聊会话已打开
        val listener = NimUIKit.onP2PSessionOpenListener
        // Tells the optional open listener which peer's chat is now in front.
        if (null != listener) {
            listener.onP2PSessionOpened(sessionId)
        }
    }


    override fun onStop() {
        super.onStop()
        // Paired with onResume rather than onPause, so notifications still show while the screen
        // is paused but not stopped.
        isResume = false
        pauseTimer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // 设置标题栏
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P))
        // 显示在线状态
        displayOnlineState()
        // 注册观察者
        registerObservers(true)
        //注册/注销在线状态变化监听
        registerOnlineStateChangeListener(true)
        // 注册关闭页面广播
        val filter = IntentFilter(ACTION_FINISH)
        // A local broadcast with ACTION_FINISH closes this screen. The receiver is unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter)
        StatusBarUtil.fixStatusBarWithPaddingTop(findView(R.id.message_fragment_container))
        //显示新手指引引导弹窗
        val bundle = KvStore.getBundle("out_arg")
        bundle?.run {
            // Any non-empty KEY_GUIDE posts this activity on NEW_COMER_SURE_GUIDE_DIALOG.
            if (bundle.getString("KEY_GUIDE", "") != "") {
                //显示
                LiveEventBus
                        .get("NEW_COMER_SURE_GUIDE_DIALOG", Activity::class.java)
                        .post(this@P2PMessageActivity)

            }
        }

        bundle?.apply {
            // A task info in the bundle shows the newcomer task layout right away. Later ones
            // arrive over NEW_COMER_SHOW_TASK_UI.
            val taskInfo = this.getSerializable("KEY_GUIDE_TASK_INFO")
            if (taskInfo != null) {
                //显示悬浮按钮
                showNewComerTaskUI(taskInfo as NewComerTaskInfo)

            }
        }

        bundle?.apply {
            // Remembered for dealInitBundle, which opens the gift action while this is true.
            isshow = bundle.getBoolean("ShowGift", false)
        }
        MessageHelper.p2POnCreate(this)
        //监听显示新手任务
        LiveEventBus.get("NEW_COMER_SHOW_TASK_UI", NewComerTaskInfo::class.java).observe(this, object : androidx.lifecycle.Observer<NewComerTaskInfo> {
            override fun onChanged(newComerTaskInfo: NewComerTaskInfo) {
                //显示
                showNewComerTaskUI(newComerTaskInfo)
            }
        })
        // MP4 gift URLs are downloaded first, while SVGA URLs are loaded directly.
        LiveEventBus.get("P2P_GIFT_SEND_MP4", String::class.java).observe(this, object : androidx.lifecycle.Observer<String> {
            override fun onChanged(url: String) {
                url?.apply {
                    playMp4(url)
                }
            }
        })

        LiveEventBus.get("P2P_GIFT_SEND_SVG", String::class.java).observe(this, object : androidx.lifecycle.Observer<String> {
            override fun onChanged(url: String) {
                playSvga(url)
            }
        })
        EventTracker.getInstance().onEvent(this, "consult_page", mapOf("consult_page" to "consult_page"))
        // An empty string is the whole payload.
        LiveEventBus.get<String>("ACTION_ON_GO_TO_CHAT_CHANGER").post("")
        // 设置P2P默认颜色
        setDefTheme()

        //在黑名单中则显示黑名单提示，否则加载对方信息
        if (NIMClient.getService(FriendService::class.java).isInBlackList(sessionId)) {
            clBlackListHist?.visibility = View.VISIBLE
            tvRemoveBlackList?.setOnClickListener {
                NIMClient.getService(FriendService::class.java).removeFromBlackList(sessionId).setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(result: Void?) {
                        clBlackListHist?.visibility = View.GONE
                        initTargetInfo()
                    }

                    override fun onFailed(code: Int) {
                    }

                    override fun onException(exception: Throwable?) {
                    }
                })
            }
        } else {
            initTargetInfo()
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            // Reuse comes from the SINGLE_TOP|CLEAR_TOP launch in start. An empty "account" is
            // ignored.
            val sessionId = intent.getStringExtra("account")
            if (TextUtils.isEmpty(sessionId)) {
                return
            }
            // A different peer finishes this screen and starts a fresh one from the new intent.
            // The same peer only replays the pending out_arg actions.
            if (fragment?.oppoAccount != sessionId) {
                finish()
                startActivity(intent)
            } else {
                dealInitBundle(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If anything above throws, it still replays the out_arg actions.
            dealInitBundle(intent)
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes permission results on to the fragment.
        fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_FINISH == intent.action) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Clears most header fields. isHineId and the three CP intimacy fields are left for reset
        // to clear.
        erbanNo = ""
        level = 0
        hasPrettyNo = false
        guildName = ""
        guildLV = 0
        vipIcon = ""
        giftBtnVisible = false
        cpLevel = ""
        friendLevelIcon = ""
        friendLevel = 0
        giftSvga?.stopAnimation()
        giftSvga?.clearAnimation()
        giftSvga?.callback = null
        giftSvga?.clear()
        mp4Play?.stopPlay()
        // Posts the gift sound event once more, matching the end of a gift animation, so a cut-off
        // gift still sends that signal.
        LiveEventBus.get<String>("P2P_GIFT_SOUND").post("")
        VideoPreviewManager.getInstance().onDestroy(this)
        super.onDestroy()
        TranslateHelper.removeTranslate()
        // Unregistration runs after super.onDestroy, undoing each registration made in onCreate.
        registerObservers(false)
        registerOnlineStateChangeListener(false)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back key presses during a link-macro call are consumed by onKeyDown first, so this runs
        // only outside that state.
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returns true after cancelling so the base class never sees the back key. If cancelAction
        // throws, it falls back to the base navigate-up.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null && fragment!!.isLinkMacroing()!!) {
            try {
                fragment?.cancelAction()
            } catch (e: Exception) {
                e.printStackTrace()
                super.onNavigateUpClicked()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 重写导航点击事件
     */
    override fun onNavigateUpClicked() {
        // Unlike the back button and onKeyDown, this also needs dataAction to be set before it
        // cancels instead of navigating up.
        if (fragment != null && fragment!!.isLinkMacroing()!! && dataAction != null) {
            try {
                fragment?.cancelAction()
            } catch (e: Exception) {
                e.printStackTrace()
                super.onNavigateUpClicked()
            }
            return
        }
        super.onNavigateUpClicked()
    }

    private fun showNewComerTaskUI(newComerTaskInfo: NewComerTaskInfo?) {
        // Needs both the info and its taskList. The helper receives the now-visible layout and is
        // not kept.
        if (newComerTaskInfo != null && newComerTaskInfo.taskList != null) {
            val newComerTaskLayout = findViewById<View>(R.id.new_comer_task_layout)
            newComerTaskLayout.visibility = View.VISIBLE
            NewComerTaskUIHelper(this@P2PMessageActivity, newComerTaskLayout, newComerTaskInfo)
        }
    }

    private fun showPopView(contentView: View) {
        // Removes the view from any current parent before adding it to the window's decor view 300
        // ms later, and only if the base handler exists.
        val decorView = window.decorView as ViewGroup
        if (contentView.parent != null) {
            val parent = contentView.parent
            (parent as ViewGroup).removeView(contentView)
        }

        if (handler != null) {
            handler.postDelayed({ decorView.addView(contentView) }, 300)
        }
    }

    /**
     * 更改默认颜色
     */
    fun setDefTheme() {
        // Only night mode tints the back and more icons white, using a wrapped copy of each
        // drawable. Day mode keeps the layout's icons.
        if (UiModeUtils.isNightMode()) {
            val icBack = ContextCompat.getDrawable(this, R.drawable.ic_p2p_message_back)
            icBack?.let {
                val wrap = DrawableCompat.wrap(it)
                wrap.let {
                    DrawableCompat.setTint(it, Color.parseColor("#ffffff"))
                    ivBack?.setImageDrawable(it)
                }
            }
            val icMore = ContextCompat.getDrawable(this, R.drawable.ic_p2p_message_target_user)
            icMore?.let {
                val wrap = DrawableCompat.wrap(it)
                wrap.let {
                    DrawableCompat.setTint(it, Color.parseColor("#ffffff"))
                    imvMore?.setImageDrawable(it)
                }
            }
        }
    }

    /**
     * 调用关注取关接口返回
     */
    private val actionCallback: BaseAction.ActionCallback = object : BaseAction.ActionCallback {
        // Handles the follow query and follow toggle. The Spanned overload handles the room query,
        // and failures are ignored.
        override fun onActionSucceed(actionRequestCode: Int, respJson: JsonResponse?) {
            when (actionRequestCode) {
                IS_ATTATION -> try {
                    var isLike = false
                    if (respJson != null) {
                        // A missing response leaves isLike false, which shows the follow button.
                        isLike = respJson.getBoolean("isLike")
                    }
                    LogUtil.d("onActionSucceed-->IS_ATTATION isLike:$isLike")
                    if (!isLike) {
                        showAttention()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                ATTATION -> try {
                    LogUtil.d("onActionSucceed-->ATTATION isAttentioned:$isAttentioned")
                    // isAttentioned still holds the state from before the request. True means an
                    // unfollow just succeeded: show the button and drop the friend flag. False
                    // means a follow succeeded: hide the button and re-read friendship.
                    if (isAttentioned) {
                        bltvAttention?.visibility = View.VISIBLE
                        ToastUtils2.showLongToastText(getString(R.string.unfollow_success))
                        isMyFriend = false
                        fragment?.setMyFriend(isMyFriend)
                    } else {
                        bltvAttention?.visibility = View.GONE
                        ToastUtils2.showLongToastText(getString(R.string.follow_success))
                        isMyFriend = NIMClient.getService(FriendService::class.java).isMyFriend(fragment?.account)
                        fragment?.setMyFriend(isMyFriend)
                    }

                    LogUtil.d("onActionSucceed-->ATTATION isMyFriend:$isMyFriend")
                    // Flipped last, so the branch above reads the state as it was before the
                    // request.
                    isAttentioned = !isAttentioned
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        override fun onActionSucceed(actionRequestCode: Int, respJson: JsonResponse, s: Spanned) {
            when (actionRequestCode) {
                GET_RUNNING_INFO -> try {
                    LogUtil.d("onActionSucceed-->GET_RUNNING_INFO spanned:$s")
                    // roomId is always read. roomType is read only when the reply carries it.
                    oppRoomId = respJson.getLong("roomId")

                    if (respJson.has("roomType")) {
                        oppRoomType = respJson.getIntValue("roomType")
                    }

                    // The room entry is wired only for a non-empty spanned text, a nonzero room
                    // and no visible blacklist hint. Tapping it during a link-macro call shows a
                    // toast instead of entering.
                    if (!TextUtils.isEmpty(s) && oppRoomId != 0L) {

                        if (clBlackListHist == null || clBlackListHist?.visibility != View.VISIBLE) {
                            //房间信息处理
                            llRoomRuning?.setOnClickListener {
                                if (fragment!!.isLinkMacroing()!!) {
                                    //正在聊天
                                    ToastUtils2.showLongToastText(getString(R.string.failed_enter_room_during_voice_call))
                                } else {
                                    //进入房间
                                    enterRoom()
                                }
                            }
                            imvRuningGif?.visibility = View.VISIBLE
                            tvRuningRoomInfo?.visibility = View.VISIBLE
                            tvRuningRoomInfo?.text = ">>"
                            llRoomRuning?.visibility = View.VISIBLE
                            if (fragment != null) {
                                fragment?.scrollToBottom()
                            }
                        }
                    } else {
                        imvRuningGif?.visibility = View.GONE
                        tvRuningRoomInfo?.visibility = View.GONE
                    }
                    // Room type 10 hides the gif and text even after the branch above showed them.
                    // llRoomRuning itself keeps its visibility.
                    if (oppRoomType == 10) {
                        imvRuningGif?.visibility = View.GONE
                        tvRuningRoomInfo?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }

        override fun onActionFailed(actionRequestCode: Int, respJson: JsonResponse?) {

        }
    }

    private fun enterRoom() {
        // Enters only a room learned from GET_RUNNING_INFO.
        if (oppRoomId == 0L) {
            LogUtil.d("oppRoomId is 0")
            return
        }
        if (dataAction == null) {
            return
        }
        val dataJson = JsonResponse()
        try {
            // The room id and type are the values last stored from the GET_RUNNING_INFO reply.
            dataJson.put("action", ENTER_RUNNING_ROOM)
            dataJson.put("roomId", oppRoomId)
            dataJson.put("roomType", oppRoomType)
            dataAction!!.setActionCallback(actionCallback)
            dataAction!!.setOutData(dataJson)
            dataAction!!.onClick()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun continueTimer() {
        if (dataAction == null) {
            return
        }
        val dataJson = JsonResponse()
        try {
            // Unlike the request senders, this only stores the payload on dataAction with
            // setOutData and calls no onClick. pauseTimer does the same with false.
            dataJson.put("action", INVITATIOLN_TIMER)
            dataJson.put("isContinue", true)
            dataAction!!.setOutData(dataJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun pauseTimer() {
        if (dataAction == null) {
            return
        }
        val dataJson = JsonResponse()
        try {
            dataJson.put("action", INVITATIOLN_TIMER)
            dataJson.put("isContinue", false)
            dataAction!!.setOutData(dataJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 播放MP4
     */
    private fun playMp4(mp4path: String) {
        try {

            // The file name is the text after the last '/': ".../a/b.mp4" gives "b.mp4". With no
            // slash, lastIndexOf gives -1, so the whole string is used.
            var name = mp4path.substring(mp4path.lastIndexOf("/") + 1)
            DownloadUtils.INSTANCE.download(mp4path, name, object : OnDownloadListener {
                override fun onDownloadSuccess(path: String?) {
                    LogUtil.d(TAG, "onDownload Mp4path:$path")
                    // View changes go through runMainBlock. An empty downloaded path leaves the
                    // view hidden.
                    DownloadUtils.INSTANCE.runMainBlock {
                        if (mp4Play != null && !TextUtils.isEmpty(path)) {
                            mp4Play?.visibility = (View.VISIBLE)
                            mp4Play?.startPlay(File(path))
                        }
                    }
                }

                override fun onDownloading(progress: Long?) {
                }

                override fun onDownloadFailed(msg: String?) {
                    // A failed download keeps the MP4 view hidden, and no sound event is posted
                    // here.
                    DownloadUtils.INSTANCE.runMainBlock {
                        if (mp4Play != null) {
                            mp4Play?.visibility = View.GONE
                        }
                    }

                }

            })
        } catch (e: Exception) {
            LogUtil.d("mp4_play.startPlay error:" + e.message)
        }
    }

    /**
     * 播放svg动画
     * */
    private fun playSvga(url: String?) {
        try {
            // Made visible before loading. The SVGA callback's onFinished hides it again.
            giftSvga?.visibility = View.VISIBLE
            giftSvga?.load(url)
        } catch (e: Exception) {
            LogUtil.e("play svga url fail : " + e.message)
        }
    }

    /**
     * Shared static state that initTargetInfo reads. In this file only reset, onDestroy and the
     * hidden-id branch of initTargetInfo write it.
     */
    companion object {
        var friendLevel = 0//好友等级
        var level = 0     //靓号等级
        var cpIntimacyValue: Long = 0//cp本周亲密度值
        var cpIntimacyMax: Long = 0//cp本周亲密度最大值
        var cpLevelValue = 0//cp等级
        var hasPrettyNo = false      //  是否靓号
        var erbanNo = ""         // 当前聊天对象靓号
        var guildName = ""  //公会名字
        var guildLV = 0   //公会等级
        var isHineId = false  //是否隐藏id
        var vipIcon = ""  //vip
        var giftBtnVisible = false  //是否显示礼物
        var cpLevel = ""//cp信息
        var friendLevelIcon = ""//朋友等级icon

        /**
         * Codes 1 to 5 are used as the "action" value in dataAction payloads and compared with
         * actionRequestCode in actionCallback. Codes 8 to 11 are compared with "linkMacro_status"
         * in dealInitBundle.
         */
        const val GET_RUNNING_INFO = 0x01
        const val ENTER_RUNNING_ROOM = 0x02 //进入房间
        const val INVITATIOLN_TIMER = 0x03 //接通视频后继续邀请计时器
        const val IS_ATTATION = 4//查询是否被别人关注
        const val ATTATION = 5//关注/取消关注
        const val INVITATIOLN_LINK_MACRO = 6
        const val CLOSE_LINK_MACRO = 7  //对方挂断
        const val CANCEL_LINK_MACRO = 8  //取消 挂断
        const val FINISH_LINK_MACRO = 9//结束
        const val RUFRUSE_LINK_MACRO = 10 //拒绝
        const val AGREE_LINK_MACRO = 11 //同意
        const val BACK_ACTION = 12 //用户返回Public_fragment_action的callback
        const val LINK_MICRO_TIME_OUT = 13
        const val LINK_MICRO_EXIT = 14 //对方退出
        const val SHOW_LINK_MICRO_NOFITY = 15 //显示本地来电提醒

        /**
         * The action string for the local finish broadcast that onCreate registers for.
         */
        const val ACTION_FINISH = "P2P_ACTION_FINISH" //finish
        const val CUSTOM_ACTION_COUNT = 3
        const val ACTION_LINK_MICROING = "ACTION_LINK_MICROING"
        const val ACTION_LINK_MICRO_FINISH = "ACTION_LINK_MICRO_FINISH"

        @JvmStatic
        fun reset() {
            // Clears every companion var, including isHineId and the CP intimacy fields that
            // onDestroy leaves as they are.
            erbanNo = ""
            hasPrettyNo = false
            level = 0
            guildName = ""
            guildLV = 0
            isHineId = false
            vipIcon = ""
            giftBtnVisible = false
            cpLevel = ""
            friendLevelIcon = ""
            friendLevel = 0
            cpIntimacyValue = 0
            cpIntimacyMax = 0
            cpLevelValue = 0
        }

        /**
         * 启动入口
         *
         * @param context 上下文
         * @param sessionId 目标联系人
         * @param customization 会话界面相关定制参数（UI定制参数、指定消息定制参数等）
         * @param anchor 锚点，第一次加载时定位到此消息，默认定位到最近未读的第一条消息（即查询条件anchor = null）
         */
        @JvmOverloads
        fun start(
            context: Context?,
            sessionId: String?,
            customization: SessionCustomization?,
            anchor: IMMessage?, args: Bundle? = null
        ) {
            // A null context makes this a no-op, and nothing is stored.
            if (context == null) {
                return
            }
            val intent = Intent()
            intent.putExtra("account", sessionId)
            // The args go into KvStore rather than the intent. parseIntent, onCreate and
            // dealInitBundle read them back under out_arg.
            KvStore.putBundle("out_arg", args)
            if (anchor != null) {
                intent.putExtra("anchor", anchor)
            }
            intent.setClass(context, P2PMessageActivity::class.java)
            // With SINGLE_TOP and CLEAR_TOP, an existing instance is brought to the top and
            // receives onNewIntent instead of a second instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
