/*
 * Builds the action menu for a moment and carries out what the user picks: reporting another user,
 * deleting or server-hiding the moment, or hiding it only on this device. It also links @mentions
 * in moment text. Report buttons lead to a submit function, then the confirm dialog, then
 * commitReportRequest with ReportCallback. Removal goes through removeComment to a delete or hide
 * request, whose callback records the id. Every successful removal ends in addDeletedId, which
 * keeps a per-account list of removed ids in KvStore behind a one-entry in-memory cache held in
 * the two private fields.
 */
package app.moment

import android.app.Activity
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelridor.erban.libcommon.utils.KvStore
import app.spans.WeakDrawableSpan
import app.ui.popup.DialogButton
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.ext.toast
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.ext.res.getString
import params.CommonParams

object MomentManager {
    /**
     * In-memory copy of the removed-id list and the key it was loaded under. A different current
     * uid gives a different key and forces a reload in addDeletedId.
     */
    private var deletedIdCache: DeletedIdList? = null
    private var deletedIdCacheKey: String? = null

    private fun showReportConfirm(
        dialogManager: CommonDialog,
        activity: Activity,
        type: Int,
        uid: Long,
        reason: Int,
        callBack: RequestCallback2<Any>
    ) {
        // Reason codes 1 to 4 match the four report buttons, and any other code leaves the reason
        // blank in the confirmation text.
        val reasonName =
            when (reason) {
                1 -> activity.resources.getString(R.string.report_rule_political)
                2 ->
                    activity.resources.getString(R.string.report_rule_vulgar)
                3 -> activity.resources.getString(R.string.report_rule_adv)
                4 ->
                    activity.resources.getString(R.string.report_rule_attack)
                else -> ""
            }
        val confirmStr = String.format(getString(R.string.confirm_to_report), reasonName)
        val ssb = SpannableStringBuilder(confirmStr)
        // The icon span covers the first '!' in the formatted text and replaces that one character
        // with the report drawable, sized 20 by 16 dp. Without a drawable the text is shown as it
        // is.
        val idx = confirmStr.indexOf("!")
        val drawable = ContextCompat.getDrawable(activity, R.drawable.ic_report)
        if (drawable != null) {
            drawable.setBounds(
                0,
                0,
                DensityUtils.dpToPx(activity, 20f),
                DensityUtils.dpToPx(activity, 16f)
            )
            ssb.setSpan(WeakDrawableSpan(drawable, 2), idx, idx + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The report is sent only from onConfirm, and cancelling sends nothing.
        dialogManager.showConfirmDialog(ssb, true, object : CommonDialog.DialogActionListener {
            override fun onConfirm() {
                commitReportRequest(type, uid, reason, callBack)
            }

            override fun onCancel() {
            }
        })
    }

    private fun commitReportRequest(type: Int, uid: Long, reason: Int, callBack: RequestCallback2<Any>) {
        IMRoomModel().commitReport(type, uid, reason, callBack)
    }

    /**
     * Each submit function passes report type 1 with its own reason code. callBack is the one
     * ReportCallback created for the menu.
     */
    private fun submitPoliticalReport(dialogManager: CommonDialog, activity: Activity, uid: Long, callBack: ReportCallback) {
        showReportConfirm(dialogManager, activity, 1, uid, 1, callBack)
    }

    private fun submitVulgarReport(dialogManager: CommonDialog, activity: Activity, uid: Long, callBack: ReportCallback) {
        showReportConfirm(dialogManager, activity, 1, uid, 2, callBack)
    }

    private fun submitAdvReport(dialogManager: CommonDialog, activity: Activity, uid: Long, callBack: ReportCallback) {
        showReportConfirm(dialogManager, activity, 1, uid, 3, callBack)
    }

    private fun submitAttackReport(dialogManager: CommonDialog, activity: Activity, uid: Long, callBack: ReportCallback) {
        showReportConfirm(dialogManager, activity, 1, uid, 4, callBack)
    }

    private fun removeComment(userInfo: UserInfo, dynamicId: Long, any: (() -> Unit)?) {
        // A user flagged isOuterTube hides the moment through the hide endpoint. Anyone else who
        // reaches this point is the moment's author and deletes it.
        if (userInfo.isOuterTube) {
            requestHideComment(dynamicId, any)
        } else {
            requestDeleteComment(dynamicId, any)
        }
    }

    /**
     * Local hiding makes no network call: the id is recorded at once, and the callback runs before
     * the success toast.
     */
    private fun hideLocally(dynamicId: Long, any: (() -> Unit)?) {
        addDeletedId(dynamicId)
        any?.invoke()
        toast(getString(R.string.success))
    }

    /**
     * 请求删除动态评论
     */
    private fun requestDeleteComment(dynamicId: Long, any: (() -> Unit)?) {
        // The request carries momentId plus the caller's ticket and uid on top of the default
        // parameters. DeleteCommentCallback records the id only on success.
        val params = CommonParams.getDefaultParam()
        val callback = DeleteCommentCallback(any, dynamicId)
        params["momentId"] = dynamicId.toString()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).getTicket().toString()
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid().toString()
        HttpManager.getInstance().createCall(UrlConstants.postDeleteCommentInfo(), params, callback)
    }

    /**
     * 获取本地缓存的key
     */
    private fun getDeleteCacheKey(): String {
        // There is one list per account; for example uid 42 gives "DELETE_DYNAMIC_KEY42", so ids
        // removed under one login are not applied to another.
        return "DELETE_DYNAMIC_KEY${CoreNotifier.getCore(IAuthCore::class.java).currentUid}"
    }

    /**
     * 记录已删除或屏蔽的动态ID，并保存到本地缓存
     */
    fun addDeletedId(dynamicId: Long) {
        // On the first add for an account, the stored list is loaded, or an empty one is created if none was
        // saved. The whole list is written back on every add, and repeated ids are not removed.
        val key = getDeleteCacheKey()
        // The list is reloaded when nothing is cached yet or the account changed since the last
        // add, so ids are never added to another account's list.
        if (deletedIdCache == null || deletedIdCacheKey != key) {
            deletedIdCacheKey = key
            deletedIdCache = KvStore.getObject(key, DeletedIdList::class.java)
            if (deletedIdCache == null) {
                deletedIdCache = DeletedIdList(ArrayList())
            }
        }
        deletedIdCache?.list?.add(dynamicId)
        // Saving after every add keeps KvStore in step with the cache, which matters because
        // getDeletedIds reads storage directly.
        KvStore.putObject(key, deletedIdCache)
    }

    /**
     * Reads storage on each call instead of the in-memory cache. Returns null when nothing was
     * ever stored for the current account.
     */
    fun getDeletedIds(): List<Long>? {
        return KvStore.getObject(getDeleteCacheKey(), DeletedIdList::class.java)?.list
    }

    /**
     * 请求屏蔽动态评论
     */
    private fun requestHideComment(dynamicId: Long, any: (() -> Unit)?) {
        // Uses the same parameters as requestDeleteComment but sends them to the hide endpoint.
        // HideCommentCallback records the id on success.
        val params = CommonParams.getDefaultParam()
        val callback = HideCommentCallback(any, dynamicId)
        params["momentId"] = dynamicId.toString()
        params["ticket"] = CoreNotifier.getCore(IAuthCore::class.java).getTicket().toString()
        params["uid"] = CoreNotifier.getCore(IAuthCore::class.java).getCurrentUid().toString()
        HttpManager.getInstance().createCall(UrlConstants.hideDeleteCommentInfo(), params, callback)
    }

    /**
     * 显示动态at人信息
     */
    fun highlightMentions(users: List<UserInfo>, tv_content: TextView, result: String) {
        // mentions is built in the same order as users, so index i ties each span back to the
        // right user.
        val mentions = ArrayList<String>()
        for (info in users) {
            mentions.add("@${info.nick}")
        }
        LogUtil.d("strs:$mentions")
        val spannable = SpannableString(result)
        val color = Color.parseColor("#35B9FF")
        for (i in mentions.indices) {
            val mention = mentions[i]
            // Only the first occurrence of each "@nick" is linked and coloured. A nick not found
            // in the text (start -1) is skipped, and two users with the same nick both mark that
            // same first occurrence.
            val start = result.indexOf(mention)
            LogUtil.d("strs: start=$start")

            if (start >= 0) {
                spannable.setSpan(MentionSpan(tv_content, users, i), start, start + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(color), start, start + mention.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        tv_content.text = spannable
    }

    /**
     * 弹出个人动态的功能菜单
     *
     * @param uid      要举报的用户ID
     * @param dynamicId 动态ID
     */
    fun showMomentMenu(uid: Long, dynamicId: Long, activity: Activity, any: (() -> Unit)?) {
        // Shortcut with no extra buttons and with the Hide option allowed.
        showMomentMenuWithOptions(uid, dynamicId, null, activity, false, any)
    }

    /**
     * 弹出个人动态的功能菜单
     *
     * @param uid      要举报的用户ID
     * @param dynamicId 动态ID
     */
    fun showMomentMenuWithOptions(
        uid: Long,
        dynamicId: Long,
        addExtendMenu: List<DialogButton>?,
        activity: Activity,
        hideDelete: Boolean,
        any: (() -> Unit)?
    ) {
        // Menu order is the four report reasons, then Delete or Hide, then any extra buttons, then
        // the cancel entry.
        val mMomentMenuDialog = CommonDialog(activity)
        val menuList = ArrayList<DialogButton>()
        val userInfo = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
        val callBack = ReportCallback()

        // Report options appear when no login info is cached or when the moment belongs to someone
        // else. The four buttons share one dialog and one ReportCallback.
        if (userInfo == null || uid != userInfo.uid) {
            val btnPolitical = DialogButton(getString(R.string.report_rule_political), { submitPoliticalReport(mMomentMenuDialog, activity, uid, callBack) })
            val btnVulgar = DialogButton(getString(R.string.report_rule_vulgar), { submitVulgarReport(mMomentMenuDialog, activity, uid, callBack) })

            val btnAdv = DialogButton(getString(R.string.report_rule_adv), { submitAdvReport(mMomentMenuDialog, activity, uid, callBack) })

            val btnAttack = DialogButton(getString(R.string.report_rule_attack), { submitAttackReport(mMomentMenuDialog, activity, uid, callBack) })
            menuList.add(btnPolitical)
            menuList.add(btnVulgar)
            menuList.add(btnAdv)
            menuList.add(btnAttack)
        }

        // Delete is offered to isOuterTube users and to the author, but only when there are no
        // extra buttons; otherwise Hide appears unless hideDelete is true. Example: the author
        // with a non-empty addExtendMenu gets Hide, not Delete.
        if (userInfo != null && (userInfo.isOuterTube || userInfo.uid == uid) &&
            (addExtendMenu == null || addExtendMenu.isEmpty())) {
            menuList.add(DialogButton(getString(R.string.delete), { removeComment(userInfo, dynamicId, any) }))
        } else {
            if (!hideDelete) {
                menuList.add(DialogButton(getString(R.string.hide), { hideLocally(dynamicId, any) }))
            }
        }
        if (addExtendMenu != null) {
            menuList.addAll(addExtendMenu)
        }
        mMomentMenuDialog.showListWithTitle(menuList, getString(com.hbb20.R.string.cancel))
    }


    /**
     * A click opens the profile of atUserList[curIndex] using the TextView's context, with the
     * index supplied by highlightMentions.
     */
    class MentionSpan(private val textView: TextView, private val atUserList: List<UserInfo>, private val curIndex: Int) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            val context = textView.context
            UserInfoActivity.start(context, atUserList[curIndex].uid)
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link styling first, and only the underline is then turned
            // off.
            super.updateDrawState(ds)
            ds.isUnderlineText = false // 去掉下划线
        }
    }

    /**
     * On success the caller's callback runs first, then the server message is shown and the id
     * recorded. On failure only the error message is shown and nothing is recorded.
     */
    class DeleteCommentCallback(private val any: (() -> Unit)?, private val dynamicId: Long) : RequestCallback2<Any>() {
        override fun onFailure(code: Int, msg: String) {
            toast(msg)
        }

        override fun onSuccess(
            message: String?,
            data: Any?
        ) {
            any?.invoke()
            toast(message.orEmpty())
            addDeletedId(dynamicId)
        }
    }

    /**
     * Works like DeleteCommentCallback for the hide request, with the same success order and the
     * same failure handling.
     */
    class HideCommentCallback(private val any: (() -> Unit)?, private val dynamicId: Long) : RequestCallback2<Any>() {
        override fun onFailure(code: Int, msg: String) {
            toast(msg)
        }

        override fun onSuccess(
            message: String?,
            data: Any?
        ) {
            any?.invoke()
            toast(message.orEmpty())
            addDeletedId(dynamicId)
        }
    }

    class ReportCallback : RequestCallback2<Any>() {
        override fun onFailure(code: Int, msg: String) {
            toast(msg)
        }

        /**
         * The server message is ignored, and the toast always uses the app's success string.
         */
        override fun onSuccess(data: String?, any: Any?) {
            val string = BasicConfig.INSTANCE.getAppContext().resources.getString(R.string.success)
            toast(string)
        }
    }

    /**
     * Removed-id list stored per account by addDeletedId. The list is mutable because new ids are
     * added in place before saving.
     */
    class DeletedIdList(val list: MutableList<Long>) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The parcel layout is a count followed by that many longs, and createFromParcel reads
            // them back in the same order.
            dest.writeInt(list.size)
            list.forEach { dest.writeLong(it) }
        }

        class DeletedIdListCreator : Parcelable.Creator<DeletedIdList> {
            override fun createFromParcel(source: Parcel): DeletedIdList {
                val size = source.readInt()
                val list = ArrayList<Long>(size)
                repeat(size) { list.add(source.readLong()) }
                return DeletedIdList(list)
            }

            override fun newArray(size: Int): Array<DeletedIdList?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeletedIdList> = DeletedIdListCreator()
        }
    }
}
