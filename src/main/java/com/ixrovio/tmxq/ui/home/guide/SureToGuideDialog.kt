/*
 * Shows a centered confirmation popup for binding the current user to the given uid, with a
 * ten-second countdown that rejects automatically. Agreeing sends a bind request. On success it
 * posts NEW_COMER_CLOSE_TASK_PAGE, fetches the newcomer task info, posts that info on
 * NEW_COMER_SHOW_TASK_UI and shows a one-hour reminder toast.
 */
package com.ixrovio.tmxq.ui.home.guide

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.bean.NewComerTaskInfo
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.screenHeight
import com.ixrovio.tmxq.utils.ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

@SuppressLint("ViewConstructor")
class SureToGuideDialog(context: Context, private val uid: String) : CenterPopupView(context) {

    companion object {
        /**
         * Builds the popup with a shadow background and destroy-on-dismiss, shows it, and returns
         * the instance to the caller.
         */
        fun show(context: Context, uid: String): SureToGuideDialog {
            val dlg = SureToGuideDialog(context, uid)
            com.lxj.xpopup.XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true).asCustom(dlg).show()
            return dlg
        }
    }

    /**
     * Holds the countdown coroutine so both click handlers can cancel it. It runs in the
     * activity's lifecycleScope, so without that cancel it would keep running after dismissal and
     * click reject later.
     */
    private var countDownJob: Job? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sure_to_guide
    }

    override fun onCreate() {
        super.onCreate()
        // Bottom padding of half the screen height moves the dialog's content upward.
        setPadding(0, 0, 0, screenHeight() / 2)
        val rejectBtn = findViewById<TextView>(R.id.tv_reject)
        val agreeBtn = findViewById<TextView>(R.id.tv_agree)
        rejectBtn.click(::onRejectClicked)
        agreeBtn.click(::onAgreeClicked)
        // Ten-second countdown shown on the reject button, one step per second
        countDownJob = (context as FragmentActivity).lifecycleScope.launch {
            val sec = 10
            rejectBtn.text = String.format(context.getString(R.string.reject_with_time), sec.toString())
            (sec - 1).downTo(0).asFlow()
                .onEach { delay(1000) }
                .flowOn(Dispatchers.Main)
                .catch {
                    rejectBtn.text = String.format(context.getString(R.string.reject_with_time), "0")
                    rejectBtn.performClick()
                }
                .collect {
                    rejectBtn.text = String.format(context.getString(R.string.reject_with_time), it.toString())
                }
            rejectBtn.performClick()
        }
    }

    private fun onRejectClicked() {
        countDownJob?.cancel()
        dismiss()
    }

    private fun onAgreeClicked() {
        countDownJob?.cancel()
        sendBindRequest()
        dismiss()
    }

    private fun sendBindRequest() {
        // An empty uid skips the request, and the popup is only dismissed.
        if (uid.isEmpty()) {
            dismiss()
            return
        }
        val params = HttpManager.commonParams().apply {
            put("bindUid", uid)
            put("uid", CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString())
            put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        }
        HttpManager.getInstance().postCall(UrlConstants.newcomerBind(), params, object : HttpManager.HttpCallback<ServiceResult<Any>>() {
            override fun onError(e: Exception) {
                dismiss()
                e.message?.toast()
                e.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<Any>) {
                if (response.isSuccess) {
                    // The close event is posted before the task info is fetched, so the task page
                    // is asked to finish first.
                    LiveEventBus.get<Any>("NEW_COMER_CLOSE_TASK_PAGE").post("")
                    getNewComerTaskInfo()
                    context.getString(R.string.please_finish_in_one_hour).toast()
                } else {
                    response.message.toast()
                }
            }

        })
    }

    /**
     * Requests the current user's newcomer task info and dismisses the popup whichever way the
     * call ends. Only a response posts its data.
     */
    fun getNewComerTaskInfo() {
        val params = HttpManager.commonParams().apply {
            put("uid", CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString())
            put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        }
        HttpManager.getInstance().postCall(UrlConstants.newcomerGuidanceBindInfo(), params, object : HttpManager.HttpCallback<ServiceResult<NewComerTaskInfo>>() {
            override fun onError(e: Exception) {
                dismiss()
                e.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<NewComerTaskInfo>) {
                dismiss()
                LiveEventBus.get<Any>("NEW_COMER_SHOW_TASK_UI").post(response.data)
            }
        })
    }
}
