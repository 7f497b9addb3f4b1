package com.ixrovio.tmxq.ui.onetoone

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.tabs.TabLayout
import com.jph.takephoto.compress.CompressConfig
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.TResult
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.bean.HomeRoom
import com.pelridor.xchat_core.bean.RoomModeBean
import com.pelridor.xchat_core.ext.FragmentViewBindingDelegate
import com.pelridor.xchat_core.ext.WeakReferenceDelegate
import com.pelridor.xchat_core.faceu.surface.SurfaceSource
import com.pelridor.xchat_core.faceunity.FURenderer
import com.pelridor.xchat_core.file.IFileCore
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.gift.GiftInfo
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.LivePrepareInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomTicketInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails
import com.pelridor.xchat_core.lucky.ValnoToInfo
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo
import com.pelridor.xchat_core.room.bean.PopularGiftReceiveInfo
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.BlockListBean
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.base.permission.PermissionActivity
import com.ixrovio.tmxq.base.permission.PermissionUtils
import com.ixrovio.tmxq.ui.home.identity.IdentityActivity
import com.ixrovio.tmxq.ui.login.PhoneLoginActivity
import com.ixrovio.tmxq.ui.me.personal.UploadAvatarActivity
import com.ixrovio.tmxq.ui.message.like.QueryFirstBean
import com.ixrovio.tmxq.ui.onetoone.call.CallStateManager
import com.ixrovio.tmxq.ui.onetoone.dialog.LiveRoomFaceUnityDialog
import com.ixrovio.tmxq.ui.onetoone.dialog.MultiGuestRuleDialog
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomEventDialog
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomModeDialog
import com.ixrovio.tmxq.ui.onetoone.dialog.SingerMemberDialog
import com.ixrovio.tmxq.ui.onetoone.presenter.VideoRoomDetailPresenter
import com.ixrovio.tmxq.ui.onetoone.widget.OneToOneRoomView
import com.ixrovio.tmxq.ui.onetoone.widget.RoomEventDispatch
import com.ixrovio.tmxq.ui.onetoone.widget.SimpleTextWatcher
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.ImageLoadHelper
import app.room.view.RoomViewHelper
import app.binding.LivePrepareBinding
import app.color.RoomStyleHelper
import app.url.WebUrls
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import mvp.binding.CreatePresenter
import java.io.File

/**
 * Screen shown before going live. Picks the live type by tab, shows a camera preview and cover,
 * and runs the checks needed before the room can be created and the live started.
 */
@CreatePresenter(VideoRoomDetailPresenter::class)
class LivePrepareFragment : TakePhotoMvpFragment<OneToOneRoomView, VideoRoomDetailPresenter>(),
    OneToOneRoomView {

    private val binding: LivePrepareBinding by FragmentViewBindingDelegate(LivePrepareBinding::class.java)

    private var prepareInfos: List<LivePrepareInfo>? = null

    private var roomMode: RoomModeBean? = null

    companion object {
        @JvmStatic
        fun newInstance(): LivePrepareFragment = LivePrepareFragment()
    }

    var weakPresenter by WeakReferenceDelegate<RoomEventListener?>()

    /** The room screen that opens the live once it is started here (null to detach). */
    fun setLiveRoomCallback(callback: RoomEventListener?) {
        weakPresenter = callback
    }

    /**
     * -1 means no room mode chosen yet; the start button opens the mode dialog while it is -1 on
     * any type other than 9.
     */
    private var roomModeType = -1

    /**
     * Stays in step with tabIndex through setLiveType: 0→5, 1→9, 2→8.
     */
    private var liveType = 9

    /** 房主封面 */
    private var coverUrl = ""
    private var coverOverride = ""
    private var audioEnabled = true
    private var singerInfo: ActivityRoomSingerInfo? = null
    private var singerMemberDialog: SingerMemberDialog? = null
    private var roomId = 0L

    /**
     * Only shows the length against 30; the watcher does not cut or block longer input.
     */
    private var titleWatcher: SimpleTextWatcher? = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.tvLimit.text = String.format("%s/30", s?.length ?: 0)
        }
    }
    private var micCount = 10
    /**
     * Values loaded in onFindViews, kept so onLiveEnded can send a room update only when something
     * changed.
     */
    private var savedMicCount = 0
    private var savedRoomMode = 0
    private var lastRoomTitle = ""

    private var tabIndex = 1

    private var permissionCallback: PermissionActivity.PermissionCallback? = PermissionActivity.PermissionCallback {
        takeSingCapture()
    }

    /**
     * Picks the channel matching the current liveType, not the first in the list. The engine is
     * set up from that channel's roomType and its cover becomes the default cover.
     */
    private fun setupPrepare(list: List<LivePrepareInfo>) {
        prepareInfos = list
        LogUtil.d("LivePrepareFragment", "setupPrepare -- soloVideoLiveChannel : $list");
        val info = findPrepareInfo(liveType)
        info?.let {
            val organization = 1
            RtcEngineManager.get().setAudioOrganization(organization)
            RtcEngineManager.get().configEngine(it.roomType, true)
            coverUrl = it.liveCover
            RoomDataManager.get().cover = it.liveCover
            ImageLoadHelper.loadSizedImageNoCache(
                mContext,
                it.liveCover,
                binding.ivCover,
                R.drawable.ic_default_avatar,
                100,
                100
            )
        }
        binding.tvLianMicro.isSelected = audioEnabled
    }

    /**
     * The returned index drives the layout. Index 0 has no camera controls and shows the mode
     * background. Other indexes clear that background and show beauty, flip and cover controls.
     */
    private fun applyLiveType(pos: Int) {
        val index = setLiveType(pos)

        binding.tvMultiRule.visibility = if (index == 2) View.VISIBLE else View.GONE

        if (index == 0) {
            updateModeIcon(roomModeType)
            binding.tvBeauty.visibility = View.GONE
            binding.tvCameraFlip.visibility = View.GONE
            binding.tvChangeCover.visibility = View.GONE
            binding.tvModel.visibility = View.VISIBLE
            // The event entry is considered only for an official room. If the config or login user
            // is missing, its visibility is left as it was.
            val configInfo = DemoCache.readClientConfigure()
            if (configInfo != null) {
                val userCore = CoreNotifier.getCore(IUserCore::class.java)
                val userInfo = userCore.cacheLoginUserInfo
                if (userInfo != null) {
                    val officialRoomIds = configInfo.officialRoomIds
                    if (officialRoomIds.contains(userInfo.voiceRoomId.toString())) {
                        roomId = userInfo.voiceRoomId
                        // Singer info is fetched once. Later switches back to this tab reuse the
                        // cached value until showSingerInfo replaces it.
                        if (singerInfo == null) {
                            mvpPresenter.checkRoomPre(roomId)
                        } else {
                            if (singerInfo!!.activityRoomSingers != null) {
                                binding.tvEventInfo.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        binding.tvEventInfo.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.ivAudioMask.setImageResource(0)
            binding.tvBeauty.visibility = View.VISIBLE
            binding.tvCameraFlip.visibility = View.VISIBLE
            binding.tvChangeCover.visibility = View.VISIBLE
            binding.tvModel.visibility = View.GONE
            binding.tvEventInfo.visibility = View.GONE
        }
        // A user-chosen cover always wins, so the channel cover is reloaded only while
        // coverOverride is empty.
        if (coverOverride.isEmpty()) {
            if (!prepareInfos.isNullOrEmpty()
                && pos >= 0 && pos < prepareInfos!!.size && prepareInfos!![pos] != null
            ) {
                // The pos range check only guards against a short list. The entry actually used is
                // looked up by liveType.
                val prepareInfo = findPrepareInfo(liveType)
                prepareInfo?.let { info ->
                    ImageLoadHelper.loadSizedImageNoCache(
                        mContext,
                        info.liveCover,
                        binding.ivCover,
                        R.drawable.ic_default_avatar,
                        100,
                        100
                    )
                    if (info.liveCover != null) {
                        coverUrl = info.liveCover
                        RoomDataManager.get().cover = info.liveCover
                    } else {
                        // Without a live cover, the avatar is used as the cover, and the cover in
                        // RoomDataManager keeps its earlier value.
                        coverUrl = info.avatar
                    }
                }
            }
        }
    }

    /**
     * Returns the first entry whose roomType matches. Returns null for a null or empty list or
     * when nothing matches.
     */
    private fun findPrepareInfo(type: Int): LivePrepareInfo? {
        if (CollectionUtils2.isNotEmpty(prepareInfos)) {
            prepareInfos?.forEach {
                if (it.roomType == type) {
                    return it
                }
            }
        }
        return null
    }

    private fun setTabStyle(tab: TabLayout.Tab?, typeface: Typeface, size: Float, text: Int) {
        if (tab == null) return
        tab.customView?.let { customView ->
            customView.findViewById<AppCompatTextView>(R.id.tv_name_ind)?.apply {
                textSize = size
                setTypeface(typeface)
                // 0 means keep the tab's current text and change only the style.
                if (text != 0) {
                    this.text = getString(text)
                }
            }
        }
    }

    private fun isFemaleAvatarValid(): Boolean {
        val userCore = CoreNotifier.getCore(IUserCore::class.java)
        val userInfo = userCore?.cacheLoginUserInfo
        return userInfo != null && liveType == 3 && userInfo.isGirl && userInfo.userAvatarState == 1
    }

    /**
     * Any pos other than 0, 1 or 2 leaves both tabIndex and liveType unchanged.
     */
    private fun setLiveType(pos: Int): Int {
        when (pos) {
            0 -> {
                tabIndex = 0
                liveType = 5
            }

            1 -> {
                // 1v1
                tabIndex = 1
                liveType = 9
            }

            2 -> {
                // 多人视频
                tabIndex = 2
                liveType = 8
            }
        }
        return tabIndex
    }

    private fun checkLiveConditions() {
        // Type 5 skips the account checks that canGoLive applies to the other types.
        if (liveType == 5
            || canGoLive()
        ) {
            createRoom(liveType)
        } else {
            val userCore = CoreNotifier.getCore(IUserCore::class.java)
            val userInfo = userCore?.cacheLoginUserInfo
            if (userInfo != null) {
                val noBindPhone = !userInfo.isBindPhone
                val noUploadAvatar = userInfo.userAvatarState != 1
                val banRoom = userInfo.banRoom

                // The first failing check decides the message: ban, then phone binding, then
                // avatar, else face verification.
                val msg = when {
                    banRoom -> {
                        // Appends the end time of the first block-list entry to the ban message.
                        getString(R.string.band_live) + (userInfo.accountBlockList[0] as BlockListBean?)?.let {
                            TimeUtil.getDateTimeFormatString(it.blockEndTime)
                        }
                    }
                    noBindPhone -> getString(R.string.please_bind_phone)
                    noUploadAvatar -> getString(R.string.please_upload_avatar_to_live)
                    else -> getString(R.string.only_live_after_face_verify)
                }
                dialogManager.showSimpleDialogCancelable(msg, true) {
                    // A banned user gets no follow-up page; confirming only closes the dialog.
                    if (banRoom) {
                        return@showSimpleDialogCancelable
                    }
                    // Keeps the cached withdrawStatus in step with the verify result, so a later
                    // canGoLive sees the new state without reloading the user.
                    if (!noBindPhone) {
                        FlowBus.with<Int>("KEY_FACE_VERIFY_RESULT").observe(
                            viewLifecycleOwner
                        ) {
                            userInfo.withdrawStatus = it
                        }
                    }
                    when {
                        noBindPhone -> PhoneLoginActivity.start(
                            requireContext(),
                            PhoneLoginActivity.TYPE_BIND,
                            PhoneLoginActivity.FROM_OPEN_LIVE
                        )
                        noUploadAvatar -> {
                            activity?.let {
                                startActivity(
                                    Intent(
                                        it,
                                        UploadAvatarActivity::class.java
                                    )
                                )
                            }
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putBoolean("KEY_VERIFY_FOR_LIVE", true)
                            activity?.let {
                                val intent = Intent(it, IdentityActivity::class.java)
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun createRoom(type: Int) {
        val currentRoom = RoomDataManager.get().currentRoomInfo
        val checkRepeatRoom: RoomInfo? =
            currentRoom?.takeIf { RoomDataManager.get().isRoomOwner && it.type == type }
        if (checkRepeatRoom != null) {
            toast(getString(R.string.already_live_current_room))
        } else {
            dialogManager.showWaitDialog(requireContext())
            // The server check gets the user-chosen cover first, falling back to the channel
            // cover.
            mvpPresenter.checkRoomFront(
                if (StringUtils3.isNotEmpty(coverOverride)) coverOverride else coverUrl,
                type
            )
        }
    }

    fun getRoomModeType(): Int {
        return roomModeType
    }

    fun setRoomModeType(roomModeType: Int) {
        this.roomModeType = roomModeType
    }

    override fun initiate() {
        SurfaceSource.setLocalPreview(binding.localVideoView)
        // The listener is registered before the tabs are added, so the first addTab selects tab 0
        // and runs applyLiveType(0) at once.
        binding.tabLayout.apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    setTabStyle(tab, Typeface.DEFAULT_BOLD, 15f, 0)
                    applyLiveType(tab?.position ?: 0)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    setTabStyle(tab, Typeface.DEFAULT, 12f, 0)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            addTab(newTab().setCustomView(R.layout.layout_widget_render_indicator_view))
            addTab(newTab().setCustomView(R.layout.layout_widget_render_indicator_view))
            setTabStyle(getTabAt(0), Typeface.DEFAULT_BOLD, 15f, R.string.live_prepare_audio_live)
            setTabStyle(getTabAt(1), Typeface.DEFAULT, 12f, R.string.live_prepare_solo_live)
        }
        // This progress dialog waits for showPrepareList, which ends the screen when the list
        // comes back empty.
        dialogManager.showProgressDialog(requireContext(), getString(R.string.waiting_text))
        mvpPresenter.loadVideoChannel()
        fixTitleBar(binding.ivClose)
    }

    override fun onFindViews() {
        // The mode and mic count from the last live are restored. The originals are kept for
        // change detection.
        this.savedRoomMode = KvStore.getIntOrDefault("KEY_ROOM_MODE", -1)
        this.roomModeType = savedRoomMode
        this.savedMicCount = KvStore.getIntOrDefault("KEY_ROOM_MICCOUNT", 0)
        micCount = savedMicCount
        mvpPresenter.checkRoomTheme(roomModeType)
    }

    override fun onSetListener() {
        binding.ivClose.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })

        binding.tvCameraFlip.setOnClickListener(CameraSwitchListener())

        binding.ivCover.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // On type 5 the cover cannot be changed from here.
                if (liveType == 5) {
                    return
                } else {
                    activity?.let {
                        startActivity(Intent(it, UploadAvatarActivity::class.java))
                    }
                }
            }
        })

        binding.tvModel.setOnClickListener { onRoomModeClick(it) }

        binding.tvEventInfo.setOnClickListener {
            onRoomEventClick(it)
        }

        binding.tvAgreement.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                CommonWebViewActivity.start(mContext, WebUrls.liveProtocolUrl)
            }
        })

        binding.etTitle.addTextChangedListener(titleWatcher)

        lastRoomTitle = KvStore.getStringOrDefault("KEY_ROOM_TITLE", "") ?: ""
        binding.etTitle.setText(lastRoomTitle)
        binding.tvStartLive.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (TextUtils.isEmpty(binding.etTitle.text.toString())) {
                    dialogManager.showSimpleDialog(getString(R.string.live_title_placeholder)) {
                        com.lxj.xpopup.util.KeyboardUtils.showSoftInput(binding.etTitle)
                    }
                } else if (liveType != 9
                    && getRoomModeType() == -1
                ) {
                    setRoomModeType(0)
                    RoomModeDialog.showDialog(mContext)
                } else {
                    // With this flag set, the permission and account checks are skipped and the
                    // live starts directly.
                    if (KvStore.getBoolean("WHITE_OPEN_LIVE_AUTH", false)) {
                        onLiveEnded()
                    } else {
                        checkLivePermissions()
                    }
                }
            }
        })

        binding.tvBeauty.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showDialogFragment(LiveRoomFaceUnityDialog.newInstance())
            }
        })
        binding.tvLianMicro.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                audioEnabled = !binding.tvLianMicro.isSelected
                binding.tvLianMicro.isSelected = audioEnabled
            }
        })
        binding.tvMultiRule.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showDialogFragment(MultiGuestRuleDialog.newInstance())
            }
        })
        // Picking a mode also starts the live, by the same path as the start button. So both
        // tvModel and the start button reach here.
        FlowBus.instance.with<RoomModeBean>("ROOM_MODE_SELECT").observe(this) {
            if (it != null) {
                this.roomMode = it

                RoomDataManager.get().roomMode = it.modetype

                if (KvStore.getBoolean("WHITE_OPEN_LIVE_AUTH", false)) {
                    onLiveEnded()
                } else {
                    checkLivePermissions()
                }
                LogUtil.d("observe RoomDataManager.get().getRoomMode:${it.modetype}")
                updateModeIcon(it.modetype)
            }
        }
        // An accepted video call closes this screen.
        FlowBus.with<String>("KEY_VIDEO_CALL_ACCEPT").observe(
            viewLifecycleOwner
        ) { finish() }
    }


    /**
     * Camera and microphone are both required, whatever the live type. The account checks run only
     * after both are granted.
     */
    private fun checkLivePermissions() {
        val checkMediaPermission = PermissionUtils.hasPermissions(
            requireContext(), Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        if (!checkMediaPermission) {
            checkPermission(
                {
                    checkLiveConditions()
                },
                R.string.ask_again,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            checkLiveConditions()
        }
    }

    /**
     * Preview capture restarts on every resume.
     */
    override fun onResume() {
        super.onResume()
        SurfaceSource.startCapture()

        // Set on every resume, and cleared only in onDestroyView.
        CallStateManager.isActive = true
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_live_prepare
    }

    private fun openHelpPageAndFinish() {
        CommonWebViewActivity.start(mContext, WebUrls.anchorAuthUrl)
        activity?.finish()
    }

    private fun closeLiveRoom() {
        dialogManager.showWaitDialog(requireContext())
        mvpPresenter.closeRoom()
    }

    /**
     * Called to start the live, despite the name. Tab 1 always uses 8 mics and mode 0. Other tabs
     * use the picked mode only if one arrived through ROOM_MODE_SELECT.
     */
    override fun onLiveEnded() {
        if (tabIndex == 1) {
            val micCount = 8
            this.micCount = micCount
            this.roomModeType = 0
        } else if (roomMode != null) {
            this.micCount = this.roomMode!!.micCount
            this.roomModeType = this.roomMode!!.modetype
        }
        var tempTitle = binding.etTitle.text?.toString() ?: ""
        RtcEngineManager.get().setAudioOrganization(1)
        RtcEngineManager.get().configEngine(liveType, true)

        // For example, with an unchanged title, a saved mic count of 0 and tab 1, micCount is 8,
        // so an update is still sent.
        if (tempTitle != lastRoomTitle
            || micCount != savedMicCount || roomModeType != savedRoomMode
        ) {
            mvpPresenter.updateRoomInfo2(
                tempTitle,
                liveType.toString(),
                micCount,
                roomModeType
            )
        }
        // Saved on every start so the next visit fills in the same title.
        KvStore.putString(
            "KEY_ROOM_TITLE",
            tempTitle
        )
        // Skipped without notice when the weak reference is empty. Audio can only be enabled on
        // tab 1.
        weakPresenter?.onRoomEvent(
            if (StringUtils3.isNotEmpty(coverOverride)) coverOverride else coverUrl,
            tempTitle,
            liveType,
            if (tabIndex == 1) audioEnabled else false,
            liveType
        )
    }

    override fun onDestroyView() {
        CallStateManager.isActive = false
        //去除监听
        binding.etTitle.removeTextChangedListener(titleWatcher)
        binding.tabLayout.clearOnTabSelectedListeners();
        singerInfo = null
        titleWatcher = null
        // Both beauty renderers are released here, so they are gone once the view is.
        SurfaceSource.releaseFURender()
        permissionCallback = null
        FURenderer.getInstance().release()
        super.onDestroyView()
    }

    /**
     * An empty title is refused here as on the start button, so a mode cannot lead to a start
     * without a title.
     */
    private fun onRoomModeClick(view: View) {
        if (TextUtils.isEmpty(binding.etTitle.text.toString())) {
            dialogManager.showSimpleDialog(getString(R.string.live_title_placeholder)) {
                com.lxj.xpopup.util.KeyboardUtils.showSoftInput(binding.etTitle)
            }
        } else {
            RoomModeDialog.showDialog(mContext)
        }
    }

    /**
     * The event dialog leads to the singer member dialog. Its confirm leads to
     * onRoomSetupConfirmed.
     */
    private fun onRoomEventClick(view: View) {
        RoomEventDialog.show(
            mContext, roomId
        ) {
            singerMemberDialog = SingerMemberDialog(mContext, roomId, false) {
                dialogManager.showOkCancelDialog(
                    getString(R.string.member_edit_check_hint),
                    getString(R.string.confirm),
                    getString(R.string.check_again),
                    true
                ) { onRoomSetupConfirmed() }
            }
            singerMemberDialog!!.show(childFragmentManager, "")
        }
    }

    /**
     * Tells the server the singer room starts, then continues with the normal start path.
     */
    private fun onRoomSetupConfirmed() {
        mvpPresenter.startSingerRoom(roomId)
        singerMemberDialog?.dismiss()
        if (KvStore.getBoolean("WHITE_OPEN_LIVE_AUTH", false)) {
            onLiveEnded()
        } else {
            checkLivePermissions()
        }
    }

    private fun updateModeIcon(modeType: Int) {
        val resId = RoomStyleHelper.getRoomBackgroundForMode(modeType)
        binding.ivAudioMask.setImageResource(resId)
    }

    /**
     * 拍照并裁剪
     */
    private fun takeSingCapture() {
        val createImageFile = createTempPhotoFile()
        val imageUri = Uri.fromFile(createImageFile)
        val config = CompressConfig.Builder().create()
        // Compression uses the builder's defaults.
        takePhoto.onEnableCompress(config, false)
        val cropOptions = CropOptions.Builder().setWithOwnCrop(true).create()

        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions)
    }

    override fun takeFail(result: TResult?, msg: String?) {
        toast(msg)
    }

    /**
     * The uncropped original path is uploaded; a null result is ignored.
     */
    override fun takeSuccess(result: TResult?) {
        result?.let {
            dialogManager.showWaitDialog(requireContext())
            CoreNotifier.getCore(IFileCore::class.java)
                .upload(File(it.image.originalPath))
        }
    }

    override fun showRoomInfo(room: HomeRoom?) {
        RoomEventDispatch.notifyRoomChanged(this, room)
    }

    override fun showAudioUserMenuDialogItems(operatorPrivilege: Long, isAdmin: Boolean, info: UserInfo?) {
        RoomViewHelper.dispatchAudioUserMenu(this, operatorPrivilege, isAdmin, info)
    }

    override fun showAuctionSettingDialog(roomId: Long, like: Boolean) {
        RoomViewHelper.dispatchAuctionSetting(this, roomId, like)
    }

    override fun openUserInfoActivity(uid: Long) {
        RoomViewHelper.dispatchOpenUserInfo(this, uid)
    }

    override fun showGiftDialogView(uid: Long, isAudOwner: Boolean) {
        RoomViewHelper.dispatchGiftDialog(this, uid, isAudOwner)
    }

    override fun onSendFeeRoomGiftSuccess() {
        RoomViewHelper.dispatchSendFeeRoomGiftSuccess(this)
    }

    override fun openRoomLiveInfoH5View() {
        RoomViewHelper.dispatchRoomLiveInfoH5(this)
    }

    override fun openRoomInviteActivity(diffPrice: Int) {
        RoomViewHelper.dispatchOpenRoomInvite(this, diffPrice)
    }

    override fun openRoomSettingActivity() {
        RoomViewHelper.dispatchRoomSetting(this)
    }

    /**
     * After the old room is closed, creation is retried with the current type.
     */
    override fun onCloseRoomResult() {
        createRoom(liveType)
    }

    override fun showResetRoomTitleDialog() {
        RoomViewHelper.dispatchResetRoomTitle(this)
    }

    override fun showBlockKingSeatDialog(listener: CommonDialog.DialogActionListener?) {
        RoomViewHelper.dispatchBlockKingSeat(this, listener)
    }

    override fun showLackOfCandyDialog() {
        RoomViewHelper.dispatchLackOfCandy(this)
    }

    override fun closeTurntableSuccess() {
        RoomViewHelper.dispatchCloseTurntable(this)
    }

    override fun addTurntableSuccess(details: TurntableDetails?) {
        RoomViewHelper.dispatchAddTurntable(this, details)
    }

    override fun turntableDetail(details: TurntableDetails?) {
        RoomViewHelper.dispatchTurntableDetail(this, details)
    }

    /**
     * Only the cached login user is read; the argument only acts as a null gate. coverUrl is not
     * changed, so the cover sent at start still comes from elsewhere.
     */
    @CoreEvent(coreClientClass = IUserClient::class)
    fun onCurrentUserInfoUpdate(userInfo: UserInfo?) {
        if (userInfo == null) return
        val userCore = CoreNotifier.getCore(IUserCore::class.java)
        val mine = userCore?.cacheLoginUserInfo
        RoomDataManager.get().cover = mine?.liveCover
        ImageLoadHelper.loadSizedImageNoCache(
            mContext,
            mine?.liveCover,
            binding.ivCover,
            R.drawable.ic_default_avatar,
            100,
            100
        )
    }

    override fun showBlindDateSortDialog() {
        RoomViewHelper.dispatchBlindDateSort(this)
    }

    override fun toFaceBookActivity() {
        RoomViewHelper.dispatchFaceBook(this)
    }

    override fun showRechargeTipDialog() {
        RoomViewHelper.dispatchRechargeTipDialog(this)
    }

    override fun showReportRoomDialog(prompt: Int, roomUid: Long, uid: Long) {
        RoomViewHelper.dispatchReportRoom(this, prompt, roomUid, uid)
    }

    override fun onGetDetonatingGiftResult(info: PopularGiftReceiveInfo?) {
        RoomViewHelper.dispatchDetonatingGift(this, info)
    }

    override fun dismissDialog() {
        getDialogManager().dismissIfActive()
    }

    override fun onGrabRoomValnoToReset() {
        RoomViewHelper.dispatchValnoToReset(this)
    }

    override fun showExitGameRoomDialog() {
        RoomViewHelper.dispatchExitGameRoom(this)
    }

    override fun showRechargeDialog() {
        RoomViewHelper.dispatchRechargeDialog(this)
    }

    override fun refreshRoomAttentionStatus(isBlock: Boolean?) {
        RoomViewHelper.dispatchRefreshAttention(this, isBlock)
    }

    override fun onInitRoomValnoToResult(valnoToInfo: ValnoToInfo?) {
        RoomViewHelper.dispatchInitRoomValnoTo(this, valnoToInfo)
    }

    override fun onGrabRoomValnoToResult(code: Int) {
        RoomViewHelper.dispatchGrabValnoToResult(this, code)
    }

    override fun onGrabRoomValnoToAlreadyReceived() {
        RoomViewHelper.dispatchValnoToAlreadyReceived(this)
    }

    override fun showCommonPopupDialog(commonPopups: List<*>?, type: Int) {
        RoomViewHelper.dispatchCommonPopup(this, commonPopups, type)
    }

    override fun showRoomAttentionStatus(isUid: Boolean) {
        RoomViewHelper.dispatchRoomAttentionStatus(this, isUid)
    }

    override fun renewRoomToken(channelName: String?, token: String?, userName: String?) {
        RoomViewHelper.dispatchRenewRoomToken(this, channelName, token, userName)
    }

    override fun showExitLive() {
        RoomViewHelper.dispatchExitLive(this)
    }

    override fun onActivityFinish() {
        RoomViewHelper.dispatchActivityFinish(this)
    }

    override fun showRoomActionBanner(infos: List<*>?) {
        RoomViewHelper.dispatchRoomActionBanner(this, infos)
    }

    override fun hiddleRoomAttentionView() {
        RoomViewHelper.dispatchHideRoomAttentionView(this)
    }

    override fun showLoading3() {
        RoomEventDispatch.notifyHideGuide(this)
    }

    override fun showVideoUserMenuDialogItems(operatorPrivilege: Long, action: Boolean) {
        RoomViewHelper.dispatchVideoUserMenu(this, operatorPrivilege, action)
    }

    override fun showLianMicroStatus(info: LianMicroStatusInfo?) {
        RoomEventDispatch.notifyLianStatus(this, info)
    }

    override fun makeBlackListSuccess(uid: String?, black: Boolean) {
        RoomViewHelper.dispatchMakeBlackList(this, uid, black)
    }

    override fun showTicketInfo(info: RoomTicketInfo?) {
        RoomEventDispatch.notifyTicketInfo(this, info)
    }

    /**
     * Confirming closes the current room. onCloseRoomResult then creates the new one.
     */
    fun showCloseRoomCheck(time: Long) {
        dialogManager.showConfirmDefault(
            getString(R.string.already_live_should_close_check_result),
            true
        ) { closeLiveRoom() }
    }

    override fun dismissLoading() {
        RoomEventDispatch.notifyMicOpen(this)
    }

    override fun showBalance(companion: Long?) {
        showCloseRoomCheck(companion!!)
    }

    override fun showMicroApply(info: RoomMicroApplyInfo?) {
        RoomEventDispatch.notifyApplyAdded(this, info)
    }

    override fun setMicroEnabled(enabled: Boolean?) {
        setRoomModeFlag(enabled!!)
    }

    override fun refreshMicro() {
        RoomEventDispatch.notifyEnd(this)
    }

    override fun showSingerInfo(singerInfo: ActivityRoomSingerInfo?) {
        this.singerInfo = singerInfo
        if (singerInfo != null && singerInfo.activityRoomSingers != null) {
            binding.tvEventInfo.visibility = View.VISIBLE
        } else {
            binding.tvEventInfo.visibility = View.GONE
        }
    }

    override fun showRecords(list: List<*>?) {
        RoomEventDispatch.notifyRankList(this, list)
    }

    override fun giftSendStatus(info: ActivityRoomSingerInfo?) {
        RoomViewHelper.dispatchGiftSendStatus(this, info)
    }

    override fun showGiftList(list: List<*>?) {
        RoomEventDispatch.notifyMicListChanged(this, list)
    }

    /**
     * Confirming opens the anchor-auth page and ends the activity.
     */
    override fun showMessage(message: String?) {
        dialogManager.showOkCancelDialog(message,
            getString(R.string.confirm_to_verify),
            getString(R.string.cancel),
            false
        ) { openHelpPageAndFinish() }
    }

    override fun showShutdown3HDialog() {
        RoomViewHelper.dispatchShutdown3H(this)
    }

    override fun queryFirst(successful: Boolean) {
        RoomViewHelper.dispatchQueryFirst(this, successful)
    }

    override fun showUserInfoDialogView(uid: Long) {
        RoomViewHelper.dispatchUserInfoDialog(this, uid)
    }

    override fun queryFirst(bean: QueryFirstBean?) {
        RoomEventDispatch.notifyFirstQuery(this, bean)
    }

    override fun stopLocalPreview(isSwitch: Boolean) {
        RoomViewHelper.dispatchStopLocalPreview(this, isSwitch)
    }

    override fun finish() {
        requireActivity().finish()
    }

    override fun toast(text: String?) {
        ToastUtils2.showLongToastText(text)
    }

    override fun hideProgress() {
        RoomEventDispatch.notifyRefresh(this)
    }

    override fun onMicroUp() {
        RoomEventDispatch.notifyMicUp(this)
    }

    override fun toast(resId: Int) {
        toast(getString(resId))
    }

    override fun showGiftSent(l: Long, giftInfo: GiftInfo?) {
        RoomEventDispatch.notifyGiftReceived(this, l, giftInfo)
    }

    override fun onGetTurntableInitResult(json: TurntableCreateInfo?) {
        RoomViewHelper.dispatchTurntableInit(this, json)
    }

    /**
     * An empty or null list ends the screen, since no channel can be configured without it.
     */
    override fun showPrepareList(liveChannels: MutableList<LivePrepareInfo>?) {
        if (liveChannels != null && liveChannels.isNotEmpty()) {
            setupPrepare(liveChannels!!);
        } else {
            toast(getString(R.string.return_data_error))
            finish()
        }

    }

    override fun showEmptyState() {
        binding.ivCoverWarn.visibility = View.VISIBLE
    }

    override fun onMicroApplyChanged(info: RoomMicroApplyInfo?) {
        RoomEventDispatch.notifyApplyRemoved(this, info)
    }

    override fun onMicroClosed() {
        RoomEventDispatch.notifyShowGuide(this)
    }

    /**
     * Only false has an effect: the mode is reset to 0 and saved. True leaves the mode as it was.
     */
    fun setRoomModeFlag(flag: Boolean) {
        if (!flag) {
            roomModeType = 0
            KvStore.putInt(
                "KEY_ROOM_MODE",
                roomModeType
            )
        }
    }

    /**
     * A ban always blocks. Otherwise any one of the following allows going live: the ignore flag,
     * a bound phone with withdrawStatus 2 and avatar state 1, or isFemaleAvatarValid.
     */
    private fun canGoLive(): Boolean {
        val userCore = CoreNotifier.getCore(com.pelridor.xchat_core.user.IUserCore::class.java)
        val userInfo = userCore?.cacheLoginUserInfo ?: return false
        LogUtil.d("checkLivePermission  userinfo.isIgnoreCheckOpenLive==${userInfo.isIgnoreCheckOpenLive}")
        LogUtil.d("checkLivePermission  userinfo.isBindPhone==${userInfo.isBindPhone}")
        LogUtil.d("checkLivePermission  userinfo.withdrawStatus==${userInfo.withdrawStatus}")
        LogUtil.d("checkLivePermission  userinfo.userAvatarState==${userInfo.userAvatarState}")
        LogUtil.d("checkLivePermission  userinfo.isOpenAudioLiveAndPermissionValid==${isFemaleAvatarValid()}")
        LogUtil.d("checkLivePermission  userinfo.isBanRoom==${userInfo.banRoom}")
        val banRoom = userInfo.banRoom
        if (banRoom) {
            return false
        }
        return (userInfo.isIgnoreCheckOpenLive
                || (userInfo.isBindPhone && userInfo.withdrawStatus == 2 && userInfo.userAvatarState == 1)
                || isFemaleAvatarValid())
    }
}
