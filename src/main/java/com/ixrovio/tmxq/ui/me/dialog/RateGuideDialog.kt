/*
 * Rating prompt popup. Choosing fewer than five stars switches it to feedback mode with a text
 * field, while five stars keeps the rate prompt. Confirm either passes the feedback text and
 * rating to the caller's block or opens the app rating flow. It then sends an evaluateStatus
 * update for the cached login user and dismisses. A successful response marks the cached user as
 * evaluated through EvaluateCallback.
 */
package com.ixrovio.tmxq.ui.me.dialog

import android.content.Context
import android.graphics.Paint
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.HttpManager.HttpCallback
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.result.UserResult
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.AppRatingUtils
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString
import app.analytics.FirebaseEventTracker
import app.binding.RateGuideDialogBinding
import params.CommonParams
import com.lxj.xpopup.XPopup

class RateGuideDialog(
    context: Context,
    block: (String, Float) -> Unit
) :
    CenterPopupView(context) {

    private val callback: (String, Float) -> Unit = block

    companion object {
        /**
         * Touches outside do not dismiss, so the popup closes through passText or confirm. It is
         * destroyed when dismissed.
         */
        fun show(context: Context, block: (String, Float) -> Unit) {
            val dialog = RateGuideDialog(context, block)
            XPopup.Builder(context).isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(dialog).show()
        }
    }

    private lateinit var binding: RateGuideDialogBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_rate_guide
    }

    override fun onCreate() {
        super.onCreate()
        binding = RateGuideDialogBinding.bind(contentView)
        // Only changes made by the user count. Dropping below 5 stars enters feedback mode, and
        // returning to 5 leaves it. For example, 5 to 3 enters, 3 to 4 stays, and 4 to 5 leaves.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if (fromUser) {
                if (rating < 5f && !feedbackMode) {
                    setFeedbackMode(true)
                } else if (rating == 5f && feedbackMode) {
                    setFeedbackMode(false)
                }
            }
        }
        // Reuses the limit_length text with every occurrence of "30" replaced by "300".
        binding.contentEdit.hint = R.string.limit_length.getString()
            .replace("30", "300")
        // Assigning flags replaces all paint flags with underline alone, so anti-aliasing is set
        // again on the next line.
        binding.passText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.passText.paint.isAntiAlias = true
        binding.passText.click {
            dismiss()
        }
        binding.confirmText.click {
            // With no cached login user, confirm does nothing and dismiss() is not reached.
            val user = CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo ?: return@click
            // In feedback mode the text and rating go to the callback; otherwise the app rating
            // flow opens. Either way the evaluate status is sent before dismiss().
            if (feedbackMode) {
                FirebaseEventTracker()
                    .setUserProperty2("click_not_5_stars", "click_not_5_stars")
                callback.invoke(binding.contentEdit.text.toString(), binding.ratingBar.rating)
            } else {
                FirebaseEventTracker()
                    .setUserProperty2("click_5_stars", "click_5_stars")
                AppRatingUtils.rateApp(context)
            }
            updateEvaluateStatus(user)
            dismiss()
        }
    }

    /**
     * Only a non-null success result sets isEvaluateStatus on the cached login user. Errors are
     * ignored, which leaves the flag as it was.
     */
    class EvaluateCallback : HttpCallback<UserResult>() {
        override fun onResponse(result: UserResult?) {
            if (result != null && result.isSuccess) {
                CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.isEvaluateStatus = true
            }
        }

        override fun onError(e: Exception) {
        }

    }

    private fun updateEvaluateStatus(info: UserInfo) {
        // create() is asserted non-null and throws if it returns null. The auth core's ticket and
        // the user's uid are sent along with evaluateStatus=true.
        val params = CommonParams.create()!!
        params.put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
        params.put("uid", info.uid.toString())
        params.put("evaluateStatus", "true")
        // The request is not awaited, and dismiss() runs right after it is sent.
        HttpManager.getInstance()
            .get(UrlConstants.updateUserInfo(), params, EvaluateCallback())
    }

    /**
     * Starts false. The rating listener and the confirm handler read it, and setFeedbackMode
     * writes it.
     */
    private var feedbackMode: Boolean = false
    /**
     * Feedback mode hides passText and shows contentEdit; leaving it reverses both and restores the
     * rate prompt.
     */
    private fun setFeedbackMode(mode: Boolean) {
        feedbackMode = mode
        if (mode) {
            binding.rateText.text = R.string.provide_your_feedback.getString()
            binding.passText.gone()
            binding.contentEdit.visible()
        } else {
            binding.rateText.text = R.string.rate_the_star.getString()
            binding.passText.visible()
            binding.contentEdit.gone()
        }
    }

    /**
     * Lets the popup use the full app width instead of a smaller cap.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getAppWidth(context)
    }
}
