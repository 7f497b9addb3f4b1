/*
 * Builds and shows the live room's pop-up dialogs from one shared singleton: notices, invitation
 * and search sheets, the medal detail, photo viewers and the exclusive-title editor. Each show
 * method inflates a fresh layout, wires its buttons to local work, HttpManager requests or caller
 * callbacks, and then hands the Dialog to one of four private presenters, for centre, bottom
 * sheet, animated bottom sheet or full screen. Every presenter does nothing while the activity is
 * finishing or the dialog is already showing. The medal detail relies on bindMedalDetail and
 * scrollToPosition, and the invitation sheet pages members through loadRoomMembers. The only
 * mutable field, titleInputTouched, is shared by every exclusive-title dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import com.pelridor.erban.libcommon.ext.toastShort
import app.analytics.FirebaseEventTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.qualerix.library_ui.widget.DrawableTextView
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.util.KeyboardUtils
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager.getCore
import com.pelridor.erban.libcommon.net.rxnet.HttpAbstractCallBack
import com.pelridor.erban.libcommon.net.rxnet.HttpError
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.HttpResultCallback
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DisplayUtils
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.erban.libcommon.utils.NetworkUtil
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.im.custom.bean.KingSeatAttachment
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.pelridor.xchat_core.liveroom.im.model.bean.SearchOnlineBean
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_core.user.bean.UserPhoto
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.dialog.HangupDialog
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.BadgeOnClickListAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogOnlineSearchInviAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogRoomOnlineMemberAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.SearchOnlineUserAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.LiveRoomFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.PinchImageView
import com.ixrovio.tmxq.ui.me.medal.MedalEntity
import com.ixrovio.tmxq.ui.me.medal.MedalItemBean
import com.ixrovio.tmxq.ui.onetoone.VideoRoomDetailFragment
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.DensityUtils
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.playSvpFromUrl
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.utils.ext.visible
import org.json.JSONObject
import photo.PhotoPreviewAdapter
import com.pelridor.erban.libcommon.http.params.RequestParams
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * The private constructor forces callers through getInstance. Each show call builds its own Dialog
 * and view, so one dialog never reuses another's views.
 */
class GiftDialog private constructor() {

    private val gson = Gson()

    companion object {
        // The SYNCHRONIZED lazy builds the single instance on the first getInstance call, even
        // when several threads call it at once.
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GiftDialog() }
        fun getInstance(): GiftDialog = instanceLazy.value
    }

    /**
     * Returns without showing anything when RtcEngineManager refuses the matching check: the video
     * flag is used when isVideo is true and the audio flag otherwise. Only when the check passes
     * does it pass the activity, the mode and both fragments to HangupDialog.
     */
    fun showHangupDialog(
        acvity: Activity,
        isVideo: Boolean,
        baseRoomDetailFragment: LiveRoomFragment,
        videoRoomDetailFragment: VideoRoomDetailFragment
    ) {
        if (isVideo) {
            if (!RtcEngineManager.get().isCanCheckVideo) return
        } else {
            if (!RtcEngineManager.get().isCanCheckAudio) return
        }
        HangupDialog.show(acvity, isVideo, baseRoomDetailFragment, videoRoomDetailFragment)
    }

    /**
     * A notice with one confirm button that only dismisses. The body text is closevideo when
     * isVideo is true and closeaudio otherwise.
     */
    fun showHangupMsgDialog(acvity: Activity, isVideo: Boolean) {
        val dialog = Dialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.huangup_msg_layout_dialog, null)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        val tvMedalDetailName = view.findViewById<TextView>(R.id.tvMedalDetailName)
        tv_confirm.setOnClickListener { dialog.dismiss() }
        tv_confirm.text = acvity.getString(R.string.sure)
        if (isVideo) {
            tvMedalDetailName.text = acvity.getString(R.string.closevideo)
        } else {
            tvMedalDetailName.text = acvity.getString(R.string.closeaudio)
        }
        showCenterDialog(acvity, dialog, view)
    }

    /*新关系*/
    fun showEnterCodeDialog(acvity: Activity, onSet: (String) -> Unit) {
        // Invitation-code entry. An empty field only shows a toast. Otherwise the code goes to the
        // associated-user endpoint with the uid and ticket. Only on success is the dialog
        // dismissed and onSet called, and onSet receives the field's text as it reads when the
        // response arrives, not when the button was pressed.
        val dialog = Dialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.layout_enter_code, null)

        val editCode = view.findViewById<EditText>(R.id.edit_code)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        // Tapping the field calls hideKeyboard on it.
        editCode.setOnClickListener { com.pelridor.erban.libcommon.utils.DensityUtils.hideKeyboard(editCode) }
        tv_confirm.setOnClickListener {
            if (editCode.text.isEmpty()) {
                val string = acvity.getString(R.string.plz_enter_error)
                string.toastShort()
                return@setOnClickListener
            }
            val map = HttpManager.commonParams()
            map["uid"] = getCore(IAuthCore::class.java)!!.currentUid.toString()
            map["invitationCode"] = editCode.text.toString()
            map["ticket"] = getCore(IAuthCore::class.java).ticket
            // HttpManager's get operator takes the URL, the params and the callback. Only
            // onSuccess is overridden here, so on a failed request the dialog stays open and this
            // code shows no message.
            HttpManager.getInstance()[UrlConstants.getAssociatedUser(), map, object : HttpResultCallback() {
                override fun onSuccess(json: String, serverTime: Long) {
                    dialog.dismiss()
                    onSet(editCode.text.toString())
                }
            }]
        }
        showCenterDialog(acvity, dialog, view)

    }

    /**
     * Bottom sheet listing the current room's members. A refresh restarts from index 0, and
     * load-more uses the adapter's current size as the start offset. Tapping a member dismisses
     * the sheet and passes that member's uid to invition. The search icon opens
     * showOnlineSearchDialog on top of this sheet, with the same type and invition callback.
     */
    fun showInvitationDialog(acvity: Activity, type: Int, invition: (Long) -> Unit) {
        val dialog = Dialog(acvity, R.style.BottomSheetDialog)
        val view = acvity.layoutInflater.inflate(R.layout.layout_dialog_invitation_online, null)

        val ivSearch = view.findViewById<ImageView>(R.id.iv_search)
        val rvResult = view.findViewById<RecyclerView>(R.id.rv_result)
        val tvNoData = view.findViewById<TextView>(R.id.tv_no_data)
        val loadLayout = view.findViewById<SmartRefreshLayout>(R.id.load_layout)

        val back = view.findViewById<RelativeLayout>(R.id.back)

        val adapter = DialogRoomOnlineMemberAdapter()
        // One IMRoomModel per sheet, used by the first load, by refresh and by load-more.
        val imRoomModel = IMRoomModel()
        loadLayout.setEnableLoadMore(true)
        loadLayout.setOnRefreshListener {
            loadRoomMembers(0, adapter, imRoomModel, loadLayout, tvNoData, rvResult)
        }
        loadLayout.setOnLoadMoreListener {
            // With an empty list the load-more spinner is finished at once, and the request below
            // still runs with start 0.
            if (CollectionUtils2.isEmpty(adapter.getData())) {
                loadLayout.finishLoadMore()
            }
            // Offset paging: with 20 members already shown, load-more asks for members starting at
            // index 20.
            loadRoomMembers(adapter.getData().size, adapter, imRoomModel, loadLayout, tvNoData, rvResult)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            dialog.dismiss()
            // The dialog is dismissed first in every case. The size check skips the callback when
            // the position is past the adapter's current data.
            if (adapter.getData().size > position)
                invition((adapter.getData()[position] as IMRoomMember).uid)
        }
        back.setOnClickListener { dialog.dismiss() }
        ivSearch.setOnClickListener { showOnlineSearchDialog(acvity, type, invition) }
        rvResult.setLayoutManager(LinearLayoutManager(acvity))
        rvResult.setAdapter(adapter)
        //请求用户列表
        loadRoomMembers(0, adapter, imRoomModel, loadLayout, tvNoData, rvResult)

        // Shown with the slide-up bottom presenter, after the first member request has been sent.
        showBottomDialog(acvity, dialog, view)
    }

    /**
     * Sends no request when there is no current room. Otherwise it asks IMRoomModel for members
     * from start. OnlineMemberLoadCallback receives the refresh layout, start, the empty-state
     * label, the list and the adapter for handling the result.
     */
    fun loadRoomMembers(
        start: Int,
        adapter: DialogRoomOnlineMemberAdapter,
        imRoomModel: IMRoomModel,
        loadLayout: SmartRefreshLayout,
        tvNoData: TextView,
        rvResult: RecyclerView
    ) {
        if (RoomDataManager.get().currentRoomInfo == null) return
        imRoomModel.getRoomMembers(
            start,
            OnlineMemberLoadCallback(loadLayout, start, tvNoData, rvResult, adapter)
        )
    }

    /**
     * Loads the gift image at 50dp and labels it as name*count. For example, giftName "Rose" with
     * giftNum 3 shows "Rose*3".
     */
    fun showKingSeatGiftDialog(activity: Activity, attachment: KingSeatAttachment) {
        val dialog = Dialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.dialog_king_seat_gift, null)
        if (view != null) {
            ImageLoadHelper.loadUrlWithDimension(activity, attachment.giftUrl, view.findViewById<ImageView>(R.id.iv_gift), 50.dp2px())
            view.findViewById<TextView>(R.id.tv_gift).text = "${attachment.giftName}*${attachment.giftNum}"
        }
        showCenterDialog(activity, dialog, view)
    }

    /**
     * tv_qian calls select(true) and tv_hou calls select(false), each after dismissing the dialog.
     * tv_close is visible only while isMeisVideoLiveing is true, and it dismisses the dialog and
     * then calls close. The title switches between the invite text and the lens-mode text.
     */
    fun showLiveDialog(acvity: Activity, isInvitate: Boolean, select: (Boolean) -> Unit, close: () -> Unit) {
        val dialog = createDialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.layout_dialog_live, null)

        val tvClose = view.findViewById<TextView>(R.id.tv_close)
        val tvQian = view.findViewById<TextView>(R.id.tv_qian)
        val tvHou = view.findViewById<TextView>(R.id.tv_hou)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        if (!RoomDataManager.get().isMeisVideoLiveing)
            tvClose.visibility = View.GONE
        view.findViewById<ImageView>(R.id.close).setOnClickListener { dialog.dismiss() }
        tvClose.setOnClickListener { dialog.dismiss();close() }

        if (isInvitate) {
            tvTitle.text = acvity.getString(R.string.you_invite_video)
        } else {
            tvTitle.text = acvity.getString(R.string.lens_mode)
        }

        tvQian.setOnClickListener {
            dialog.dismiss()
            // Limit check. With liveCount 2 and the user not live, the tap only shows a toast.
            // With liveCount 2 while the user is already live, or with liveCount 1, select runs.
            if (RoomDataManager.get().liveCount >= 2 && !RoomDataManager.get().isMeisVideoLiveing) {
                val string = acvity.getString(R.string.two_people_video)
                string.toastShort()
            } else {
                select(true)
            }
        }
        tvHou.setOnClickListener {
            dialog.dismiss()
            if (RoomDataManager.get().liveCount >= 2 && !RoomDataManager.get().isMeisVideoLiveing) {
                val string = acvity.getString(R.string.two_people_video)
                string.toastShort()
            } else {
                select(false)
            }
        }

        // Only invitation dialogs post the audio runnable. A cancel, for example a back press,
        // also dismisses the Dialog, so both listeners fire and postAudioRunnable is called twice
        // in that case.
        dialog.setOnCancelListener {
            if (isInvitate) {
                LogUtil.d("postAudioRunnable开启：isInvitate")
                RtcEngineManager.get().postAudioRunnable()
            }
        }
        dialog.setOnDismissListener {
            if (isInvitate) {
                LogUtil.d("postAudioRunnable开启：isInvitate")
                RtcEngineManager.get().postAudioRunnable()
            }
        }
        showCenterDialog(acvity, dialog, view)
    }

    /**
     * 徽章详情
     */
    fun showMedalDetail(acvity: Activity, medal: MedalEntity) {
        // Full-screen medal detail. It finds the index in the level list whose level equals the
        // medal's current level, preselects it in the horizontal badge list and scrolls to it. The
        // header is filled from the medal itself through bindMedalDetail. Tapping a level rebinds
        // the header from the tapped MedalItemBean.
        val dialog = createDialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.layout_new_medal_detail, null)

        val rlMedalDetail = view.findViewById<RelativeLayout>(R.id.rlMedalDetail)
        val ivMedal = view.findViewById<SVGAImageView>(R.id.sv_medal)
        val tvMedalDetailGetStyle = view.findViewById<TextView>(R.id.tvMedalDetailGetStyle)
        val medalPro = view.findViewById<ProgressBar>(R.id.medal_pro)
        val rvBadge = view.findViewById<RecyclerView>(R.id.rv_bade)
        val tvStillNeed = view.findViewById<TextView>(R.id.tv_2)
        val tvUpMax = view.findViewById<TextView>(R.id.tv_3)
        val tvMedalDetailName = view.findViewById<TextView>(R.id.tvMedalDetailName)
        val tvMedalDetailValidateTime = view.findViewById<TextView>(R.id.tvMedalDetailValidateTime)
        val clBottom = view.findViewById<ConstraintLayout>(R.id.cl_bottom)

        var dataPosition = 0 // 默认选中进度
        // The loop never breaks, so when several entries share medal.level the last one wins. When
        // nothing matches, the index stays at 0.
        if (medal.titleManagerDOList != null && medal.titleManagerDOList.size > 0) {
            for (index in 0 until medal.titleManagerDOList.size) {
                val titleManagerDO = medal.titleManagerDOList[index]
                if (titleManagerDO.level == medal.level) {
                    dataPosition = index
                }
            }
        }
        val badgeOnClickListAdapter = BadgeOnClickListAdapter(dataPosition)
        val linearLayoutManager = LinearLayoutManager(acvity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvBadge.setLayoutManager(linearLayoutManager)
        rvBadge.setAdapter(badgeOnClickListAdapter)
        rvBadge.setHasFixedSize(true)

        if (!medal.isUpgradeable) {// 如果是最大等级的话 不显示底部
            clBottom.invisible()
        }
        // A null levelBean makes bindMedalDetail build its item from the medal's own fields.
        // Because arguments are matched by position, the conditions text goes to
        // tvMedalDetailValidateTime and the validity text goes to tvMedalDetailGetStyle.
        bindMedalDetail(medal, ivMedal, tvMedalDetailValidateTime, tvMedalDetailName, medalPro, tvStillNeed, tvUpMax, tvMedalDetailGetStyle, null)

        if (medal.titleManagerDOList != null && medal.titleManagerDOList.size > 0) {
            badgeOnClickListAdapter.setNewData(medal.titleManagerDOList)
            // The scroll is posted with a delay so it runs after setNewData has had time to lay
            // the list out. The load listener repeats the same scroll when the adapter reports
            // that loading has finished.
            rvBadge.postDelayed({
                rvBadge.layoutManager!!.scrollToPosition(dataPosition)
            }, 20)

            badgeOnClickListAdapter.setLoadListener {
                LogUtil.d("badgeOnClickListAdapter 加载完成")
                rvBadge.postDelayed({
                    rvBadge.layoutManager!!.scrollToPosition(dataPosition)
                }, 20)
            }
        }

        // A level tap first clears the load listener, so a later load no longer jumps back to the
        // initial level. It then moves the selection, resets the data to redraw the selection,
        // centres the tapped badge after 50 ms and rebinds the header from that badge's item.
        badgeOnClickListAdapter.setOnItemClickListener { _, _, position ->
            badgeOnClickListAdapter.setLoadListener(null)
            badgeOnClickListAdapter.setSelectedPosition(position)
            badgeOnClickListAdapter.setNewData(medal.titleManagerDOList)
            tvUpMax.postDelayed({
                scrollToPosition(position, rvBadge, linearLayoutManager)
            }, 50)
            bindMedalDetail(
                null,
                ivMedal,
                tvMedalDetailValidateTime,
                tvMedalDetailName,
                medalPro,
                tvStillNeed,
                tvUpMax,
                tvMedalDetailGetStyle,
                badgeOnClickListAdapter.getItem(position)
            )
        }
        // Tapping the root layout closes the detail.
        rlMedalDetail.setOnClickListener { dialog.dismiss() }
        showFullScreenDialog(acvity, dialog, view)
    }

    /**
     * Searches the given room's online users with type "1" and lists the matches in
     * SearchOnlineUserAdapter, which is given the dialog. The sheet slides in through the
     * fade-style bottom presenter. The keyboard is opened shortly after, and it is hidden on both
     * cancel and dismiss.
     */
    fun showSearchOnlineUserDialog(acvity: Activity, roomid: String) {
        val dialog = Dialog(acvity, R.style.BottomSheetDialog)
        val view = acvity.layoutInflater.inflate(R.layout.layout_dialog_online_search, null)

        val ivSearch = view.findViewById<ImageView>(R.id.iv_search)
        val etInput = view.findViewById<EditText>(R.id.et_input)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvNoData = view.findViewById<TextView>(R.id.tv_no_data)
        val rvResult = view.findViewById<RecyclerView>(R.id.rv_result)

        val back = view.findViewById<RelativeLayout>(R.id.back)
        val conBack = view.findViewById<ConstraintLayout>(R.id.con_back)

        tvNoData.setVisibility(View.GONE)

        val adapter = SearchOnlineUserAdapter(dialog)

        ivSearch.setOnClickListener {
            val params = HttpManager.commonParams()
            params["uid"] = getCore(IAuthCore::class.java).currentUid.toString()
            params["ticket"] = getCore(IAuthCore::class.java).ticket
            params["roomId"] = roomid
            params["key"] = etInput.text.toString()
            params["type"] = "1"
            HttpManager.getInstance()[UrlConstants.searchOnlineUserList(), params, object : HttpResultCallback() {
                override fun onSuccess(json: String, serverTime: Long) {
                    // A null bean, a null list and an empty list are all treated as no result: the
                    // empty label is shown and the adapter is cleared. An error response gives the
                    // same empty state.
                    val searchOnlineBean = Gson().fromJson(json, SearchOnlineBean::class.java)
                    if (searchOnlineBean == null || searchOnlineBean.vipMemberList == null || searchOnlineBean.vipMemberList!!.isEmpty()) {
                        tvNoData.visibility = View.VISIBLE
                        adapter.setNewData(null)
                    } else {
                        tvNoData.visibility = View.GONE
                        adapter.setNewData(searchOnlineBean.vipMemberList)
                    }
                }

                override fun onError(response: String, code: Int) {
                    tvNoData.visibility = View.VISIBLE
                    adapter.setNewData(null)
                }
            }]
        }

        // The IME search action runs the same request as the icon. Returning false leaves the
        // event unconsumed, so the editor still applies its default handling.
        etInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 修改回车键功能
                ivSearch.performClick()
            }
            false
        }

        rvResult.setLayoutManager(LinearLayoutManager(acvity))
        rvResult.setAdapter(adapter)
        tvCancel.setOnClickListener { dialog.dismiss() }
        back.setOnClickListener { dialog.dismiss() }

        dialog.setOnCancelListener { KeyboardUtils.hideSoftInput(acvity.window) }
        dialog.setOnDismissListener { KeyboardUtils.hideSoftInput(acvity.window) }

        showBottomAnimDialog(acvity, dialog, view)

        // The keyboard request is posted with a delay so that it runs after the dialog's window is
        // showing.
        etInput.postDelayed({ KeyboardUtils.showSoftInput(etInput) }, 166)
    }

    /**
     * Same search sheet as showSearchOnlineUserDialog, with three differences: it takes the room
     * id from RoomDataManager, it sends type "2", and it uses the invitation adapter. Picking a
     * result dismisses this sheet and passes the uid, converted to Long, to invition. The
     * invitation sheet underneath stays open.
     */
    private fun showOnlineSearchDialog(activity: Activity, type: Int, invition: (Long) -> Unit) {
        val dialog = Dialog(activity, R.style.BottomSheetDialog)
        val view = activity.layoutInflater.inflate(R.layout.layout_dialog_online_search, null)

        val ivSearch = view.findViewById<ImageView>(R.id.iv_search)
        val etInput = view.findViewById<EditText>(R.id.et_input)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvNoData = view.findViewById<TextView>(R.id.tv_no_data)
        val rvResult = view.findViewById<RecyclerView>(R.id.rv_result)

        val back = view.findViewById<RelativeLayout>(R.id.back)

        val adapter = DialogOnlineSearchInviAdapter()

        tvNoData.setVisibility(View.GONE)

        ivSearch.setOnClickListener {
            val params = HttpManager.commonParams()
            params["uid"] = getCore(IAuthCore::class.java).currentUid.toString()
            params["ticket"] = getCore(IAuthCore::class.java).ticket
            params["roomId"] = RoomDataManager.get().currentRoomInfo.roomId.toString()
            params["key"] = etInput.text.toString()
            params["type"] = "2"//写死的
            HttpManager.getInstance()[UrlConstants.searchOnlineUserList(), params, object : HttpResultCallback() {
                override fun onSuccess(json: String, serverTime: Long) {
                    val searchOnlineBean = Gson().fromJson(json, SearchOnlineBean::class.java)
                    if (searchOnlineBean == null || searchOnlineBean.vipMemberList == null || searchOnlineBean.vipMemberList!!.isEmpty()) {
                        tvNoData.visibility = View.VISIBLE
                        adapter.setNewData(null)
                    } else {
                        tvNoData.visibility = View.GONE
                        adapter.setNewData(searchOnlineBean.vipMemberList)
                    }
                }

                override fun onError(response: String, code: Int) {
                    tvNoData.visibility = View.VISIBLE
                    adapter.setNewData(null)
                }
            }]
        }

        etInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 修改回车键功能
                ivSearch.performClick()
            }
            false
        }

        rvResult.setLayoutManager(LinearLayoutManager(activity))
        rvResult.setAdapter(adapter)
        tvCancel.setOnClickListener { dialog.dismiss() }
        back.setOnClickListener { dialog.dismiss() }

        dialog.setOnCancelListener { KeyboardUtils.hideSoftInput(activity.window) }
        dialog.setOnDismissListener { KeyboardUtils.hideSoftInput(activity.window) }

        adapter.setOnItemClickListener { adapter, view, position ->
            dialog.dismiss()
            if (adapter.getData().size > position)
                invition((adapter.getData()[position] as SearchOnlineBean.VipMemberListDTO).uid.toLong())
        }

        showBottomDialog(activity, dialog, view)

        etInput.postDelayed({ KeyboardUtils.showSoftInput(etInput) }, 166)

    }

    /**
     * Read-only photo viewer: one inflated page per UserPhoto, each loaded at screen size, with
     * the save and delete buttons hidden. The counter reads position plus one over the total. For
     * example, currentIndex 2 with 5 photos shows "3/5", and each page change rewrites it.
     */
    fun showBigImageDialog(acvity: Activity, url: List<UserPhoto>, currentIndex: Int) {
        val dialog = createDialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.layout_bigimg_dialog, null)
        val pagerAdapter = PhotoPreviewAdapter(ArrayList())
        val views = ArrayList<View>()
        val bigPager = view.findViewById<ViewPager>(R.id.big_pager)
        val tvIndex = view.findViewById<TextView>(R.id.tv_index)
        bigPager.adapter = pagerAdapter
        bigPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tvIndex.text = "${position + 1}/${url.size}"
            }
        })
        for (index in 0 until url.size) {
            val itemView = acvity.layoutInflater.inflate(R.layout.layout_bigimg_item, null)
            val ivImg = itemView.findViewById<PinchImageView>(R.id.img)
            val tvSave = itemView.findViewById<TextView>(R.id.tv_save)
            val tvDelete = itemView.findViewById<TextView>(R.id.tv_delete)
            tvSave.gone()
            tvDelete.gone()
            ImageLoadHelper.loadUrlWithSize(
                acvity,
                url[index].photoUrl,
                ivImg,
                R.mipmap.ic_default_avatar,
                DisplayUtils.getScreenWidth(acvity),
                DisplayUtils.getScreenHeight(acvity)
            )
            views.add(itemView)
        }
        pagerAdapter.setViews(views)
        // The pages are handed to the adapter before the jump to currentIndex, so the pager is
        // already filled when it moves.
        bigPager.currentItem = currentIndex
        tvIndex.text = "${currentIndex + 1}/${pagerAdapter.getViews().size}"
        showFullScreenDialog(acvity, dialog, view)
    }

    /**
     * Photo viewer for a profile page, taking plain URLs. Every page can save the image as
     * currently drawn to the gallery. The delete button can appear, depending on the cached login
     * user and pid, and on confirmation it posts targetUid and pid to the approved endpoint. A
     * successful delete closes the whole viewer without updating the pager.
     */
    fun showEditableBigImageDialog(
        acvity: UserInfoActivity,
        url: List<String>,
        photoCallback: UserInfoActivity.PhotoClickListener?,
        currentIndex: Int,
        targetUid: Long,
        pid: String
    ) {
        val dialog = createDialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.layout_bigimg_dialog, null)
        val pagerAdapter = PhotoPreviewAdapter(ArrayList())
        val views = ArrayList<View>()
        val bigPager = view.findViewById<ViewPager>(R.id.big_pager)
        val tvIndex = view.findViewById<TextView>(R.id.tv_index)
        bigPager.adapter = pagerAdapter
        bigPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tvIndex.text = "${position + 1}/${url.size}"
            }
        })
        for (index in 0 until url.size) {
            val itemView = acvity.layoutInflater.inflate(R.layout.layout_bigimg_item, null)
            val ivImg = itemView.findViewById<PinchImageView>(R.id.img)
            val tvSave = itemView.findViewById<TextView>(R.id.tv_save)
            val tvDelete = itemView.findViewById<TextView>(R.id.tv_delete)
            // This code only ever turns delete on, for a cached login user with isOuterTube set.
            // In all other cases the button keeps whatever visibility the item layout gives it.
            val userCore = getCore(IUserCore::class.java)
            if (userCore != null) {
                val cacheLoginUserInfo = userCore.cacheLoginUserInfo
                if (cacheLoginUserInfo != null && cacheLoginUserInfo.isOuterTube) {
                    tvDelete.visible()
                }
            }
            // pid is one value for the whole dialog, so "888" hides delete on every page, even for
            // isOuterTube users.
            if (pid == "888") {
                tvDelete.gone()
            }
            // 保存当前图片到相册
            tvSave.setOnClickListener {
                // Saving draws the page's PinchImageView into an RGB_565 bitmap the size of the
                // view, so the file holds what is on screen, zoom included, and no new download is
                // made. The file is named with the current milliseconds, so each save writes a new
                // JPEG. That JPEG is then inserted into MediaStore, and a media-scan broadcast is
                // sent for it.
                val dir = File("${acvity.externalCacheDir}/img")
                if (!dir.exists()) {
                    dir.mkdir()
                }
                val bitmap = Bitmap.createBitmap(ivImg.width, ivImg.height, Bitmap.Config.RGB_565)
                ivImg.draw(Canvas(bitmap))
                val fileName = "${System.currentTimeMillis()}.jpg"
                val file = File("${acvity.externalCacheDir}/img", fileName)
                if (!file.exists()) {
                    file.createNewFile()
                }
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                MediaStore.Images.Media.insertImage(acvity.contentResolver, file.absolutePath, file.name, null)
                acvity.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.absolutePath)))
                val string = acvity.getString(R.string.success)
                string.toastShort()
            }
            tvDelete.setOnClickListener {
                // The delete request is built and sent only from the OK action of the activity's
                // dialogManager confirm.
                acvity.dialogManager.showOkCancelDialog(acvity.getString(R.string.sure_to_delete_photo), true) {
                    val params = RequestParams.defaultParams()
                    params["uid"] = getCore(IAuthCore::class.java).currentUid.toString()
                    params["ticket"] = getCore(IAuthCore::class.java).ticket
                    params["targerUid"] = targetUid.toString()
                    params["pid"] = pid
                    HttpManager.getInstance().postCall(
                        UrlConstants.approved(),
                        params,
                        object : HttpAbstractCallBack<String>() {
                            override fun onError(call: Call<String>, response: Response<String>) {
                                HttpError(response).errorMsg().toastShort()
                            }

                            override fun onFailure(call: Call<String>, t: Throwable) {
                                NetworkUtil.onFailureToast(t)
                            }

                            // Only success closes the viewer. HTTP errors show the server's
                            // message, and failures show the network toast.
                            override fun onSuccess(response: Response<String>) {
                                dialog.dismiss()
                            }
                        }
                    )
                }
            }
            ImageLoadHelper.loadUrlWithSize(
                acvity,
                url[index],
                ivImg,
                R.mipmap.ic_default_avatar,
                DisplayUtils.getScreenWidth(acvity),
                DisplayUtils.getScreenHeight(acvity)
            )
            views.add(itemView)
            // setViews, the current item and the counter are redone on every pass with the pages
            // built so far. Only the last pass sets the final state. With 3 URLs and currentIndex
            // 2, the counter ends at "3/3".
            pagerAdapter.setViews(views)
            bigPager.currentItem = currentIndex
            tvIndex.text = "${1 + currentIndex}/${pagerAdapter.getViews().size}"
        }
        showFullScreenDialog(acvity, dialog, view)
    }

    /**
     * onSet is attached to dismissal, so it runs after the confirm button and after any cancel
     * that closes the dialog, not only after confirm.
     */
    fun showMatchDialog(acvity: Activity, onSet: () -> Unit) {
        val dialog = Dialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.match_layout_dialog, null)
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { onSet() }
        showCenterDialog(acvity, dialog, view)
    }

    /*抢主持规则*/
    fun showRobRules(activity: Activity) {
        // The rules layout gets no click handlers here, so it closes only through the dialog's own
        // cancel handling.
        val dialog = Dialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.rob_rules_layout_dialog, null)
        showCenterDialog(activity, dialog, view)
    }

    /*是否确定上麦的弹框*/
    fun showMicChangeDialog(isVideoRoom: Boolean, acvity: Activity, onSet: () -> Unit, no: () -> Unit) {
        // Non-video rooms get no dialog: no() runs at once. In video rooms only confirm calls
        // onSet. Cancel just dismisses and never calls no().
        if (!isVideoRoom) {
            no()
            return
        }
        val dialog = Dialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.layout_dialog_mic_change, null)

        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<DrawableTextView>(R.id.tv_confirm)

        tvCancel.setOnClickListener { dialog.dismiss() }
        tvConfirm.setOnClickListener {
            dialog.dismiss()
            onSet()
        }

        showCenterDialog(acvity, dialog, view)
    }

    /*提示双击动画*/
    fun showDoubleClickTip(acvity: Activity) {
        // The KvStore flag is written before showing. If the full-screen presenter skips showing
        // because the activity is finishing, the tip still counts as seen and never appears later.
        val hadShow = KvStore.getBoolean("KEY_FIRST_JOIN", false)
        if (hadShow) {
            return
        } else {
            KvStore.putBoolean("KEY_FIRST_JOIN", true)
        }
        val dialog = createDialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.layout_dialog_double_onclick, null)

        view.setOnClickListener { dialog.dismiss() }
        showFullScreenDialog(acvity, dialog, view)
    }

    /**
     * Reset at the start of every showExclusiveTitleDialog call so that the first ACTION_DOWN on
     * the title field is reported once per dialog. The flag lives on the singleton, so opening a
     * second dialog also resets it for the first.
     */
    private var titleInputTouched: Boolean = false

    /**
     * Exclusive-title editor. Type 0 gets the basic layout with a cancel button. Any other type
     * gets the new layout with a random-title link, a close icon and a confirm button whose state
     * follows the text. Confirm posts the title for the user's own uid to buyExclusive. User
     * properties, tagged A for type 0 and B otherwise, record the first tap, success, random
     * clicks and how long the dialog stayed open. The lint suppression covers the touch listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showExclusiveTitleDialog(activity: Activity) {
        titleInputTouched = false
        // Compared at dismissal. Closing more than 5000 ms after opening, say after 7 s, records
        // the slow property, and closing within 5000 ms records the fast one.
        val insertTime = System.currentTimeMillis()
        var dialog = Dialog(activity, R.style.BottomSheetDialog)
        // With no cached login user, the elvis return leaves the method before anything is
        // inflated, so loginUserInfo is non-null after this point.
        val loginUserInfo: UserInfo? = getCore(IUserCore::class.java).getCacheLoginUserInfo() ?: return
        var exclusiveTitleType = loginUserInfo!!.exclusiveTitleType

        var view: View
        if (exclusiveTitleType == 0) {
            view = activity.layoutInflater.inflate(R.layout.dialog_add_exclusive_title, null)

        } else {
            view = activity.layoutInflater.inflate(R.layout.dialog_add_exclusive_title_new, null)
        }
        val editText = view.findViewById<EditText>(R.id.edt_content)
        editText.setOnTouchListener { v, event ->
            if (!titleInputTouched) {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    titleInputTouched = true
                    if (loginUserInfo!!.exclusiveTitleType == 0) {
                        FirebaseEventTracker().setUserProperty2("click_title_input_A", "click_title_input_A")
                    } else {
                        FirebaseEventTracker().setUserProperty2("click_title_input_B", "click_title_input_B")
                    }
                }
            }
            // Returning false leaves the touch unconsumed, so the EditText still focuses and
            // places its cursor normally.
            return@setOnTouchListener false
        }
        val clConfirm = view.findViewById<View>(R.id.cl_confirm)
        clConfirm.click {
            // The empty check uses the trimmed text, but the request sends the untrimmed text. For
            // example, "  abc " passes the check and is sent with its spaces.
            var contentText = editText?.text?.trim().toString()
            if (contentText.isEmpty()) {
                val string = getString(R.string.user_info_modify_input_empty)
                string.toastShort()
                return@click
            }

            val map = HttpManager.commonParams()
            map["uid"] = getCore(IAuthCore::class.java).currentUid.toString()
            map["ticket"] = getCore(IAuthCore::class.java).ticket
            map["title"] = editText?.text.toString()
            // targetUid is the caller's own uid, so the title is bought for the current user.
            map["targetUid"] = getCore(IAuthCore::class.java).currentUid.toString()
            HttpManager.getInstance().postCall(
                UrlConstants.buyExclusive(),
                map,
                object : HttpAbstractCallBack<String>() {
                    // Every failure shows the buy-card message, not a network error.
                    override fun onFailure(exception: Call<String>, t: Throwable) {
                        val string = getString(R.string.need_buy_card)
                        string.toastShort()
                    }

                    override fun onError(call: Call<String>, response: Response<String>) {
                        HttpError(response).errorMsg().toastShort()
                    }

                    override fun onSuccess(response: Response<String>) {
                        try {
                            // The return inside this inline run leaves onSuccess itself. The error
                            // toast is reached only when the parsed userInfo is null. A body
                            // without "userInfo" parses to null and reaches it too.
                            run {
                                var dropPin = JSONObject(response.body())
                                val userInfo: UserInfo? = Gson().fromJson(dropPin.optString("userInfo"), UserInfo::class.java)
                                if (userInfo != null) {
                                    // The cached profile is reloaded so it carries the new title.
                                    getCore(IUserCore::class.java).requestUserInfo(userInfo.uid)
                                    // loginUserInfo was read when the dialog opened, so the A or B
                                    // tag follows the type at that time.
                                    if (loginUserInfo!!.exclusiveTitleType == 0) {
                                        FirebaseEventTracker().setUserProperty2("create_title_success_A", "create_title_success_A")
                                    } else {
                                        FirebaseEventTracker().setUserProperty2("create_title_success_B", "create_title_success_B")
                                    }
                                    val string = getString(R.string.save_success)
                                    string.toastShort()
                                    dialog.dismiss()
                                    return
                                }
                                // getString throws when the body has no "error" key. The catch
                                // below then prints the stack trace and shows no toast, and the
                                // dialog stays open.
                                val error = dropPin.getString("error")
                                error.toastShort()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            )

        }

        if (loginUserInfo.exclusiveTitleType == 0) {
            val tvCancel = view.findViewById<View>(R.id.tv_cancel)
            tvCancel.click {
                dialog.dismiss()
            }
        } else {
            val bgImg = view.findViewById<ImageView>(R.id.iv_confirm_bg)
            val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
            //生成新称号
            val tvRandom = view.findViewById<TextView>(R.id.tv_generate_random)
            // Assigning flags replaces every paint flag with underline alone, which clears
            // anti-aliasing. That is why anti-aliasing is switched back on next.
            tvRandom.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvRandom.paint.isAntiAlias = true
            tvRandom.click {
                val params = HttpManager.commonParams()
                params["uid"] = getCore(IAuthCore::class.java).currentUid.toString()
                params["ticket"] = getCore(IAuthCore::class.java).ticket
                HttpManager.getInstance().postCall(
                    UrlConstants.getRandomExclusive(),
                    params,
                    object : HttpAbstractCallBack<String>() {
                        override fun onError(call: Call<String>, response: Response<String>) {
                            HttpError(response).errorMsg().toastShort()
                        }

                        override fun onFailure(call: Call<String>, t: Throwable) {
                            NetworkUtil.onFailureToast(t)
                        }

                        // When success is true, the content is written into the field, which fires
                        // the text watcher below and enables confirm. When it is false, the server
                        // message is shown as a toast. A missing key throws into the catch, and
                        // nothing is shown.
                        override fun onSuccess(response: Response<String>) {
                            try {
                                val jo = JSONObject(response.body())
                                if (jo.getBoolean("success")) {
                                    editText.setText(jo.getString("content"))
                                } else {
                                    jo.getString("message").toastShort()
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                )

                // Recorded as soon as the request is sent, whatever its result turns out to be.
                FirebaseEventTracker().setUserProperty2("click_random_title", "click_random_title")
            }

            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Any non-empty text, even a single space, enables tv_confirm and switches both
                // backgrounds to their enabled images. Clearing the field reverses all three
                // changes.
                override fun afterTextChanged(s: Editable) {

                    if (s.isNotEmpty()) {
                        tvConfirm.setEnabled(true)
                        tvConfirm.background = ResourcesCompat.getDrawable(tvConfirm.resources, R.mipmap.new_confirm_button_enable, null)
                        bgImg.setImageResource(R.mipmap.bg_exclusive_title_picture_enable)
                    } else {
                        tvConfirm.background = ResourcesCompat.getDrawable(tvConfirm.resources, R.mipmap.new_confirm_button_disable, null)
                        tvConfirm.setEnabled(false)
                        bgImg.setImageResource(R.mipmap.bg_exclusive_title_picture_disable)
                    }
                }

            })

            val ivClose = view.findViewById<View>(R.id.iv_close)
            ivClose.click {
                dialog.dismiss()
            }
        }

        // Inline full-screen presentation: it shows the dialog, centres it, makes the window
        // background transparent and sets MATCH_PARENT for both sizes before setting the content.
        // The dwell-time listener is attached only when the dialog is actually shown.
        if (!activity.isFinishing && dialog.isShowing().not()) {
            dialog.show()
            dialog.getWindow()?.setGravity(Gravity.CENTER)
            dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var params = dialog.getWindow()?.getAttributes()
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.getWindow()?.setAttributes(params)
            dialog.setContentView(view)

            dialog!!.setOnDismissListener {
                // abs keeps the elapsed time positive even if the clock moved backwards while the
                // dialog was open.
                if (abs(System.currentTimeMillis() - insertTime) > (5000)) {
                    if (loginUserInfo!!.exclusiveTitleType == 0) {
                        FirebaseEventTracker().setUserProperty2("stay_time_slow_title_A", "stay_time_slow_title_A")
                    } else {
                        FirebaseEventTracker().setUserProperty2("stay_time_slow_title_B", "stay_time_slow_title_B")
                    }
                } else {
                    if (loginUserInfo!!.exclusiveTitleType == 0) {
                        FirebaseEventTracker().setUserProperty2("stay_time_fast_title_A", "stay_time_fast_title_A")
                    } else {
                        FirebaseEventTracker().setUserProperty2("stay_time_fast_title_B", "stay_time_fast_title_B")
                    }
                }
            }
        }
    }


    /*粉丝团说明*/
    fun showFansInstructions(acvity: Activity) {
        val dialog = Dialog(acvity)
        val view = acvity.layoutInflater.inflate(R.layout.fansinstructions_layout_dialog, null)
        if (view != null) {
            val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
            tvConfirm.setOnClickListener { dialog.dismiss() }
        }
        showCenterDialog(acvity, dialog, view)
    }

    /**
     * Scales a timestamp to 13 digits before formatting, and 0 gives an empty string. The value is
     * printed with seven decimals, the point is removed and the first 13 digits are kept. For
     * example, 1700000000 becomes "17000000000000000" and then 1700000000000, so a seconds value
     * is read as milliseconds. A 13-digit milliseconds value keeps its own digits.
     */
    private fun formatTime(pattern: Long, format: String?): String {
        if (pattern == 0L) {
            return ""
        }
        val df = DecimalFormat("0.0000000", DecimalFormatSymbols(Locale.US))
        var res = df.format(pattern)
        res = res.replace(".", "").substring(0, 13)
        val time = java.lang.Long.valueOf(res)
        // SimpleDateFormat uses the device's default locale and time zone.
        val sdf = SimpleDateFormat(format)
        return sdf.format(Date(time))
    }

    /**
     * Fills the medal header. With no levelBean, the item is copied from itemMedal, which must
     * then be non-null. Otherwise levelBean is used as given. A non-empty svgUrl plays an SVGA
     * animation at 180dp square, and otherwise the static picture is loaded. The progress section
     * is filled only for an upgradeable medal or a tapped level, so in other cases those views
     * keep their earlier content.
     */
    internal fun bindMedalDetail(
        itemMedal: MedalEntity?,
        ivMedal: SVGAImageView,
        tvCondition: TextView,
        tvName: TextView,
        medalPro: ProgressBar,
        tv_still_need: TextView,
        tvMaxProgress: TextView,
        tvValidTime: TextView,
        levelBean: MedalItemBean?
    ) {
        var item: MedalItemBean
        if (levelBean == null) {
            item = MedalItemBean(
                itemMedal!!.name,
                itemMedal.picture,
                itemMedal.conditions,
                itemMedal.uid,
                itemMedal.svgUrl,
                itemMedal.endTime,
                itemMedal.level,
                itemMedal.gross,
                itemMedal.upgradeCondition,
                itemMedal.titleDimension
            )
        } else {
            item = levelBean
        }
        // 重新加载数据
        if (!TextUtils.isEmpty(item.svgUrl)) {
            playSvpFromUrl(item.svgUrl, ivMedal, DisplayUtils.dip2px(ivMedal.context, 180f), DisplayUtils.dip2px(ivMedal.context, 180f))
        } else {
            ImageLoadHelper.loadUrlWithPlaceholder(ivMedal.context, item.picture, ivMedal, 0)
        }
        tvCondition.text = item.conditions
        tvName.text = item.name
        // For uid above 0, a positive endTime shows the formatted date, and an endTime of 0 or
        // below hides the label while keeping its space. For uid 0 or below, the label is made
        // visible with whatever text it already holds.
        if (item.uid > 0) {
            if (item.endTime > 0) {
                tvValidTime.visible()
                tvValidTime.text = getString(R.string.valid_time, formatTime(item.endTime, "yyyy-MM-dd"))
            } else {
                tvValidTime.invisible()
            }
        } else {
            tvValidTime.visible()
        }
        if ((itemMedal != null && itemMedal.isUpgradeable) || levelBean != null) {
            // Both values are truncated to Int. With upgradeCondition 100 and gross 40, max is
            // 100, progress is 40 and 60 is still needed, so that label is shown. With gross 120
            // the result is -20, and the label is hidden.
            medalPro.max = (item.upgradeCondition).toInt()
            medalPro.progress = item.gross.toInt()
            val stillNeedValue = (item.upgradeCondition - item.gross).toInt()  // 离下一级差值
            if (stillNeedValue <= 0) {
                tv_still_need.invisible()
            } else {
                tv_still_need.visible()
            }
            // A 1000 ms ProgressAnimation is started on the bar with 100f and gross as its
            // arguments.
            val progressAnimation = ProgressAnimation(medalPro, 100f, item.gross.toFloat())
            progressAnimation.setDuration(1000)
            medalPro.startAnimation(progressAnimation)

            LogUtil.d("progress gress ==${item.gross}")
            LogUtil.d("progress  max==${item.upgradeCondition}")
            // 还需佩戴星星
            tv_still_need.text = Html.fromHtml(tvCondition.context.getString(R.string.still_need, stillNeedValue.toString()))
            tvMaxProgress.text = item.upgradeCondition.toInt().toString() // 最大的进度值
        }
    }

    /**
     * 设置成底部dialog
     */
    private fun showBottomDialog(acvity: Activity, dialog: Dialog, view: View) {
        // The content and window attributes are set before show. The width is MATCH_PARENT at the
        // bottom, and the slide-up animation style is applied. The !! fails if the dialog has no
        // window.
        if (!acvity.isFinishing && dialog.isShowing().not()) {
            dialog.setContentView(view)
            val window = dialog.getWindow()
            window?.setGravity(Gravity.BOTTOM)
            val params = window?.getAttributes()
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params!!.windowAnimations = R.style.main_menu_animStyle
            window?.setAttributes(params)
            dialog.show()
        }
    }

    /**
     * Shows the dialog before setting its content. The transparent window background lets the
     * layout's own shape show, and the size is left at the window's default.
     */
    private fun showCenterDialog(acvity: Activity, dialog: Dialog, view: View) {
        if (!acvity.isFinishing && dialog.isShowing().not()) {
            dialog.show()
            dialog.getWindow()?.setGravity(Gravity.CENTER)
            dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(view)
        }
    }

    /**
     * 设置成底部渐变
     */
    private fun showBottomAnimDialog(acvity: Activity, dialog: Dialog, view: View) {
        // Same steps as showBottomDialog, with a different window animation style.
        if (!acvity.isFinishing && dialog.isShowing().not()) {
            dialog.setContentView(view)
            val window = dialog.getWindow()
            window?.setGravity(Gravity.BOTTOM)
            val params = window?.getAttributes()
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params!!.windowAnimations = R.style.main_menu_jianbian // 添加动画
            window?.setAttributes(params)
            dialog.show()
        }
    }

    /**
     * 设置全屏
     */
    private fun showFullScreenDialog(acvity: Activity, dialog: AlertDialog, view: View) {
        // Takes an AlertDialog, as built by createDialog. After show, it stretches the window to
        // MATCH_PARENT in both directions and then sets the content.
        if (!acvity.isFinishing && dialog.isShowing().not()) {
            dialog.show()
            val params = dialog.window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.getWindow()?.setAttributes(params)
            dialog.setContentView(view)
        }
    }

    /**
     * The AlertDialog uses the Theme_Transparent5 style. The full-screen presenter and
     * showLiveDialog take their dialogs from here.
     */
    fun createDialog(acvity: Activity): AlertDialog {
        val dialog = AlertDialog.Builder(acvity, R.style.Theme_Transparent5).create()
        return dialog
    }

    /**
     * Scrolls a visible item horizontally towards the middle. The child index is the adapter
     * position minus the first visible position: position 5 with first visible 3 is child 2. An
     * item off screen has no child, so nothing happens. The item's right edge is moved to half the
     * width plus 37.5dp. For example, with a width of 1080, a right edge of 900 and 75px for
     * 37.5dp, it scrolls by 285 and the right edge ends at 615.
     */
    fun scrollToPosition(position: Int, recyclerView: RecyclerView, mLinearLayoutManager: LinearLayoutManager) {
        val childAt = recyclerView.getChildAt(position - mLinearLayoutManager.findFirstVisibleItemPosition())
        if (childAt != null) {
            val right = childAt.right
            val middle = right - recyclerView.getWidth() / 2 - DisplayUtils.dp2px(BasicConfig.INSTANCE.getAppContext(), 37.5f)
            recyclerView.smoothScrollBy(middle, 0)
        }
    }
}
