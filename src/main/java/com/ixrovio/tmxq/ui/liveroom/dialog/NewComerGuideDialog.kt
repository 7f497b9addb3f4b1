package com.ixrovio.tmxq.ui.liveroom.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.room.bean.NewComerGuideInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.countDown
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.toast
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Job
import app.binding.DialogNewComerGuideBinding

/**
 * 推客邀请帮助指引
 */
@SuppressLint("ViewConstructor")
class NewComerGuideDialog(context: Context, private val guideInfo: NewComerGuideInfo?) :
    BottomPopupView(context) {

    companion object {
        @JvmStatic
        fun show(context: Context, info: NewComerGuideInfo?): NewComerGuideDialog {
            val dialog = NewComerGuideDialog(context, info)
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dialog).show()
            return dialog
        }
    }

    /**
     * Held so the agree button can stop the auto-refuse countdown.
     */
    private var countDownJob: Job? = null

    private val mBinding: DialogNewComerGuideBinding by lazy {
        DialogNewComerGuideBinding.bind(findViewById(R.id.root_layout))
    }

    /**
     * 新人绑定推客
     */
    private fun bindNewComer() {
        // A null guide or an empty bindUid sends no request and goes straight to dismiss().
        if (guideInfo?.bindUid.isNullOrEmpty()) {
            dismiss()
            return
        }
        val params = HttpManager.commonParams()
        // Past the check above, bindUid is non-empty, so this fallback is not reached.
        params["bindUid"] = guideInfo?.bindUid ?: ""
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java)
            .currentUid.toString()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        HttpManager.getInstance().postCall(
            UrlConstants.newcomerBind(),
            params,
            object : HttpManager.HttpCallback<ServiceResult<Any>>() {
                override fun onError(e: Exception) {
                    dismiss()
                    e.printStackTrace()
                }

                override fun onResponse(response: ServiceResult<Any>) {
                    if (response.isSuccess) {
                        // Listeners react to the key alone; the payload is empty.
                        LiveEventBus.get<Any>("KYE_SHOW_NEW_COMER_TASK_AT_ROOM")
                            .post("")
                        toast(context.getString(R.string.please_finish_in_one_hour))
                    } else {
                        toast(response.message)
                    }
                    // dismiss() runs whether the server accepted or rejected the bind.
                    dismiss()
                }
            })
    }

    /**
     * 推客邀请进房拒绝指引
     */
    private fun refuseGuidance() {
        val params = HttpManager.commonParams()
        params["bindUid"] = guideInfo?.bindUid ?: ""
        // Outside a room, roomId and roomUid are sent as empty strings.
        params["roomId"] = RoomDataManager.get().currentRoomInfo?.roomId?.toString() ?: ""
        params["roomUid"] = RoomDataManager.get().currentRoomInfo?.uid?.toString() ?: ""
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java)
            .currentUid.toString()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).ticket
        HttpManager.getInstance().postCall(
            UrlConstants.newcomerGuidanceRefuse(),
            params,
            object : HttpManager.HttpCallback<ServiceResult<Any>>() {
                override fun onError(e: Exception) {
                    e.printStackTrace()
                    dismiss()
                }

                // The result is not inspected; success and failure both end in dismiss().
                override fun onResponse(result: ServiceResult<Any>?) {
                    dismiss()
                }
            })
    }

    override fun onCreate() {
        super.onCreate()
        val theBinding = mBinding
        theBinding.rejectView.click { refuseGuidance() }
        theBinding.agreeView.click {
            // Stops the countdown first, otherwise its zero tick would still auto-click reject
            // after the user agreed.
            countDownJob?.cancel()
            bindNewComer()
        }
        theBinding.nameView.text = guideInfo?.nickname ?: ""
        loadImage(guideInfo?.avatar, theBinding.avatarView)
        // Counts down from 10 and shows the remaining seconds on the reject button. At 0 it clicks
        // reject, so leaving the dialog alone counts as a refusal. The context must be a
        // FragmentActivity or the cast throws.
        countDownJob = (context as FragmentActivity)
            .countDown(
                10
            ) {
                theBinding.rejectView.text = context.getString(
                    R.string.reject_with_time,
                    it.toString()
                )
                if (it == 0) {
                    theBinding.rejectView.performClick()
                }
            }

        // On API 35 and up, the decor view's bottom padding is set to the navBar bottom inset.
        // This only happens while that padding is still 0, so later inset passes never add it
        // twice. The insets are passed on unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            dialog.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    val navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    if (view.paddingBottom == 0 && navBar.bottom != 0) {
                        view.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, navBar.bottom)
                    }
                    insets
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.room_new_comer_guide_dialog
    }
}
