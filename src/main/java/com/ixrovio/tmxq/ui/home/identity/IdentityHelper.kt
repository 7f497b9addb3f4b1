/*
 * Coordinates the steps of face verification for IdentityActivity. checkVerifyStatus asks the
 * server whether checking is allowed and, when the cover state is 1, calls startVerify.
 * startVerify either requests a token or opens VideoRecordActivity, whose photo path comes back on
 * a flow key and is uploaded through IFileCore. checkFaceSimilarity posts the uploaded photo URL
 * and reports a boolean to the caller. Every network callback dismisses or shows the activity's
 * loadingPopup, so that popup must already be built by the activity.
 */
package com.ixrovio.tmxq.ui.home.identity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.ext.toast
import com.pelridor.xchat_core.file.IFileCore
import com.pelridor.xchat_core.flow.observe
import com.pelridor.xchat_core.user.IUserCore
import kotlinx.coroutines.launch
import params.CommonParams
import java.io.File
import java.lang.ref.WeakReference

object IdentityHelper {

    /**
     * Chooses the path startVerify takes: true requests a token, false records a photo.
     */
    private var enabled = false

    /**
     * Held weakly so this singleton does not keep a finished activity alive; it records which
     * activity already has the photo observer.
     */
    private var observedActivity: WeakReference<IdentityActivity>? = null

    private fun requestHuiYanToken(activity: IdentityActivity) {
        activity.loadingPopup?.show()
        // getDefaultParams must return non-null, or !! throws. With no cached user, uid becomes
        // the string "null" because toString is applied to a null value.
        val params = CommonParams.getDefaultParams()!!.apply {
            put("level", "4")
            put(
                "uid",
                CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo?.uid.toString()
            )
            put("ticket", CoreNotifier.getCore(IAuthCore::class.java).getTicket())
        }
        HttpManager.getInstance().postCall(
            UrlConstants.getHuiYanToken(),
            params,
            StartCallback(activity = activity)
        )
    }

    private fun takePhoto(activity: IdentityActivity) {
        activity.loadingPopup?.dismiss()
        // Identity comparison means a second verification run on the same activity does not
        // register a duplicate observer, so each photo is uploaded once.
        if (observedActivity?.get() !== activity) {
            observedActivity = WeakReference(activity)
            activity.observe<String?>("KEY_TAKE_PHONE_FINISHED") {
                uploadTakenPhoto(activity, it)
            }
        }
        activity.startActivity(Intent(activity, VideoRecordActivity::class.java))
    }

    /**
     * A null path is ignored. Otherwise the popup is shown and the file is uploaded; the outcome
     * reaches the activity as an onUpload or onUploadFail event.
     */
    private fun uploadTakenPhoto(activity: IdentityActivity, path: String?) {
        path?.let {
            activity.lifecycleScope.launch {
                activity.loadingPopup?.show()
                val file = File(it)
                CoreNotifier.getCore(IFileCore::class.java)?.upload(file)
            }
        }
    }

    /**
     * On success the popup is dismissed and the returned data is handed to onTokenReceived; errors
     * dismiss it and toast only when a message exists.
     */
    class StartCallback(private val activity: IdentityActivity) :
        HttpManager.HttpCallback<ServiceResult<String>>() {

        override fun onError(e: java.lang.Exception) {
            activity.loadingPopup?.dismiss()
            e.message?.let {
                toast(it)
                LogUtil.i("IdentityHelper", "->start->onFail ${e.message}")
            }
        }

        override fun onResponse(response: ServiceResult<String>) {
            if (response.isSuccess) {
                activity.loadingPopup?.dismiss()
                onTokenReceived(activity, response.data)
            } else {
                toast(response.message)
            }
        }
    }

    fun onTokenReceived(activity: IdentityActivity, token: String) {
    }

    /**
     * The request carries the photo URL with the same uid and ticket fields as the other calls;
     * block receives the outcome from FaceSimilarityCallback.
     */
    fun checkFaceSimilarity(
        activity: IdentityActivity,
        photoUrl: String,
        block: ((isSuccess : Boolean) -> Unit)
    ) {
        val params = CommonParams.getDefaultParams()!!.apply {
            put("pic", photoUrl)
            put(
                "uid",
                CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo?.uid.toString()
            )
            put(
                "ticket",
                CoreNotifier.getCore(IAuthCore::class.java).getTicket()
            )
        }
        HttpManager.getInstance().postCall(
            UrlConstants.checkFaceSimilarity(),
            params,
            FaceSimilarityCallback(
                activity = activity,
                callback = block
            )
        )
    }

    /**
     * In both paths the popup is dismissed before the callback runs, so the caller's dialog
     * appears over an unblocked screen.
     */
    class FaceSimilarityCallback(
        private val activity: IdentityActivity,
        private val callback: (isSuccess : Boolean) -> Unit) :
        HttpManager.HttpCallback<ServiceResult<String>>() {

        /**
         * The toast and log run only when the exception carries a message.
         */
        override fun onError(e: java.lang.Exception) {
            activity.loadingPopup?.dismiss()
            callback(false)
            e.message?.let {
                toast(it)
                LogUtil.i("IdentityHelper", "->checkFaceSimilarity->onFail ${e.message}")
            }
        }

        /**
         * The caller gets the server's success flag directly; on failure the server message is
         * also toasted.
         */
        override fun onResponse(response: ServiceResult<String>) {
            activity.loadingPopup?.dismiss()
            callback(response.isSuccess)
            if (!response.isSuccess) {
                toast(response.message)
            }
        }
    }

    /**
     * The popup is shown before the GET. The cover status is carried into the callback and is only
     * acted on after the server reports success.
     */
    fun checkVerifyStatus(activity: IdentityActivity, status: Int) {
        activity.loadingPopup?.show()
        val params = CommonParams.getDefaultParams()!!.apply {
            put(
                "uid",
                CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo?.uid.toString()
            )
            put(
                "ticket",
                CoreNotifier.getCore(IAuthCore::class.java).getTicket()
            )
        }
        HttpManager.getInstance().get(
            UrlConstants.isCheckFaceSimilarity(),
            params,
            FaceSimilarityStatusCallback(
                activity = activity,
                status = status
            )
        )
    }

    class FaceSimilarityStatusCallback(
        private val activity: IdentityActivity,
        private val status : Int) :
        HttpManager.HttpCallback<ServiceResult<String>>() {
        override fun onError(e: java.lang.Exception) {
            activity.loadingPopup?.dismiss()
            e.message?.let {
                toast(it)
                LogUtil.i("IdentityHelper", "->isCheckFaceSimilarity->onFail ${e.message}")
            }
        }

        /**
         * Only state 1 continues to startVerify. States -1 and 2 ask for a cover upload, 0 asks to
         * wait for review, and any other value does nothing beyond dismissing the popup.
         */
        override fun onResponse(response: ServiceResult<String>) {
            activity.loadingPopup?.dismiss()
            if (response.isSuccess) {
                when (status) {
                    -1 -> toast("Please upload the cover first")
                    0 -> toast("Verification can only begin after the cover review is completed")
                    1 -> startVerify(activity)
                    2 -> toast("Please upload the cover first")
                }
            } else {
                toast(response.message)
            }
        }
    }

    /**
     * Also called directly from the activity's retry path, which skips the server status check.
     */
    fun startVerify(activity: IdentityActivity) {
        if (enabled) {
            requestHuiYanToken(activity)
        } else {
            takePhoto(activity)
        }
    }

}
