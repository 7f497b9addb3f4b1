/*
 * Shows a bottom sheet with an activity room's start and end times, which are fetched from the
 * server for the given roomId. The back button only closes the sheet. The next button closes it
 * and then runs the caller's block. onCreate wires the buttons and the insets handling, then sends
 * the request last. When the response succeeds, the two time fields are filled in; otherwise they
 * keep whatever the layout shows.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo
import com.ixrovio.tmxq.R
import params.CommonParams
import app.binding.DialogRoomEventBinding
import com.lxj.xpopup.XPopup

//活动房

@SuppressLint("ViewConstructor")
class RoomEventDialog(context: Context, private val roomId: Long, private val block: () -> Unit) :
    BottomPopupView(context) {
    companion object {
        /**
         * The popup is built, handed to XPopup to show and also returned, so the caller can keep a
         * reference to it.
         */
        fun show(context: Context, roomId: Long, block: () -> Unit): RoomEventDialog {
            val dialog = RoomEventDialog(context, roomId, block)
            XPopup.Builder(context).isDestroyOnDismiss(true).asCustom(dialog).show()
            return dialog
        }
    }

    /**
     * The binding is made on first use, from the inflated root_layout, so it is valid only from
     * onCreate on.
     */
    private val mBinding: DialogRoomEventBinding by lazy {
        DialogRoomEventBinding.bind(
            findViewById(
                R.id.root_layout
            )
        )
    }

    /**
     * 获取活动房间开始和结束时间
     */
    private fun getData() {
        // The request sends the default parameters plus the auth ticket, the current uid and the
        // room id, all as strings.
        val params = CommonParams.getDefaultParams()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).getTicket()
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid().toString() + ""
        params["roomId"] = roomId.toString()
        HttpManager.getInstance().postCall(UrlConstants.roomPreCheck(), params, object :HttpManager.HttpCallback<ServiceResult<ActivityRoomSingerInfo>>() {
            override fun onResponse(result: ServiceResult<ActivityRoomSingerInfo>?) {
                // The text is updated only when the call succeeds with non-null data. Both times
                // are formatted as year-month-day hours:minutes:seconds.
                if (result != null && result.isSuccess && result.data != null) {
                    mBinding.tvStartTime.text = DateUtils.formatDate(
                        result.data.activityRoomSingers.startTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    mBinding.tvEndTime.text = DateUtils.formatDate(
                        result.data.activityRoomSingers.endTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                }
            }

            // Request failures are ignored, so the time fields stay unchanged.
            override fun onError(e: Exception) {}
        })
    }

    override fun getImplLayoutId() = R.layout.dialog_room_event


    override fun onCreate() {
        // The parent's onCreate runs first, before any views are touched through the binding.
        super.onCreate()
        mBinding.ivRule.setOnClickListener {

        }
        mBinding.back.setOnClickListener{ dismiss() }
        // dismiss() is called before block runs.
        mBinding.tvNext.setOnClickListener{
            dismiss()
            block()
        }
        // On API 35 and above, this pads the decor view's bottom by the system-bar inset. It does
        // so only while that padding is still 0, so repeated dispatches do not stack, and it
        // returns the insets unconsumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window = dialog.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        if (view.paddingBottom == 0 && navigationBars.bottom != 0) {
                            view.setPadding(
                                view.paddingStart,
                                view.paddingTop,
                                view.paddingEnd,
                                navigationBars.bottom
                            )
                        }
                        insets
                    }
                }
            }

        }
        // The request goes out only after all click handlers and insets handling are in place.
        getData()
    }
}
