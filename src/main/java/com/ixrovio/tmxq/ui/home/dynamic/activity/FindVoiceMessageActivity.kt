/*
 * Shows a paged list of voice messages through the presenter and the base list activity, which
 * handle paging and list data. Tapping a row fetches its reply comments before opening the detail
 * screen. The follow button triggers a praise request; the result arrives later as a core event
 * that reports only a uid, so the tapped row is remembered in clickedPosition. Tapping the
 * empty-message text opens a confirmation dialog, and onConfirmClicked performs the clearing
 * request.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.moment.api.DynamicApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2
import com.pelridor.xchat_core.dynamic.DynamicItemInfo
import com.pelridor.xchat_core.dynamic.FindVoiceMessageBean
import com.pelridor.xchat_core.praise.IPraiseClient
import com.pelridor.xchat_core.praise.IPraiseCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseMvpListActivity
import com.ixrovio.tmxq.ui.home.dynamic.adapter.FindVoiceMessageAdapter
import com.ixrovio.tmxq.ui.home.dynamic.presenter.RecommendPresenter
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import views.RecommendView
import mvp.binding.CreatePresenter

@CreatePresenter(RecommendPresenter::class)
class FindVoiceMessageActivity :
        BaseMvpListActivity<FindVoiceMessageAdapter, RecommendView, RecommendPresenter>(),
        RecommendView,
        View.OnClickListener {

    /**
     * The row whose follow request is pending; onPraise uses it to find the row to mark as liked.
     */
    private var clickedPosition: Int = 0
    override fun getLayoutResId(): Int = R.layout.activity_find_voice_message

    private lateinit var tvEmptyMessage: TextView

    /**
     * The activity handles both row clicks and clicks on child views inside rows.
     */
    override fun onPreSetupListeners() {
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
    }

    override fun onPreInitViews() {
        super.onPreInitViews()
        tvEmptyMessage = findViewById<TextView>(R.id.tv_empty_message)

        tvEmptyMessage.setOnClickListener(this)
    }

    /**
     * Only this initial load shows the refresh spinner; the retry, reload and paging paths request
     * the current page without it.
     */
    override fun onLoadData() {
        refreshLayout.setRefreshing(true)
        mvpPresenter?.loadPage(currentPage)
    }

    override fun requestData() {
        mvpPresenter?.loadPage(currentPage)
    }

    override fun getTitleResId(): Int {
        return R.string.message
    }

    override fun createAdapter(): FindVoiceMessageAdapter {
        return FindVoiceMessageAdapter(this)
    }

    /**
     * Closes any waiting dialog left open by a failed action before loading the page again.
     */
    override fun onLoadRetry() {
        dialogManager.dismissWaitingDialog()
        mvpPresenter?.loadPage(currentPage)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_empty_message -> {
                dialogManager.showConfirmDialog(getString(R.string.find_voice_message_clear), true,
                    FindVoiceMessageConfirmListener(this))
            }
        }
    }

    /**
     * The position indexes adapter.data directly, so it has to refer to the list as it is now
     * displayed.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_avatar -> {
                UserInfoActivity.start(this, this.adapter.data[position].fromUid)
            }
            R.id.btn_attention -> {
                // Rows already liked are ignored, so a second tap sends no duplicate praise
                // request.
                if (!this.adapter.data[position].isLike) {
                    clickedPosition = position
                    dialogManager.showWaitingDialog(this)
                    CoreNotifier.getCore(IPraiseCore::class.java).praise(this@FindVoiceMessageActivity.adapter.data[position].fromUid)
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // Rows of type 5, and rows with an empty momentId, get only the base click handling.
        if (this@FindVoiceMessageActivity.adapter.data[position].type != 5) {
            if (!TextUtils.isEmpty(this@FindVoiceMessageActivity.adapter.data[position].momentId)) {
                openVoiceGroup(this@FindVoiceMessageActivity.adapter.data[position].momentId)
                // The dialog is shown after the request starts; both callbacks close it.
                dialogManager.showWaitingDialog(this@FindVoiceMessageActivity)
            }
        }
    }

    /**
     * Opens the detail screen only after the fetch succeeds, and passes it just the id, as
     * newCommentId; on failure it shows the server message.
     */
    private fun openVoiceGroup(commentId: String) {
        DynamicApi().getReplyCommentList(1, commentId, object : RequestCallback2<DynamicItemInfo>() {
            override fun onSuccess(message: String, response: DynamicItemInfo) {
                val intent = Intent(this@FindVoiceMessageActivity, VoiceGroupDetailActivity::class.java).apply {
                    putExtra("newCommentId", commentId)
                }
                startActivity(intent)
                dialogManager.dismissWaitingDialog()
            }

            override fun onFailure(code: Int, msg: String) {
                toast(msg)
                dialogManager.dismissWaitingDialog()
            }
        })
    }

    /**
     * Marks the remembered row as liked only if it still holds the praised uid; if the list
     * changed in between, no row is marked, but the success toast still shows and the dialog
     * closes.
     */
    @CoreEvent(coreClientClass = IPraiseClient::class)
    fun onPraise(uid: Long) {
        val item = adapter.data.getOrNull(clickedPosition)
        if (item != null && item.fromUid == uid) {
            item.isLike = true
            adapter.notifyDataSetChanged()
        }
        toast(getString(R.string.success))
        dialogManager.dismissWaitingDialog()
    }

    override fun onReloadData() {
        mvpPresenter?.loadPage(currentPage)
    }

    override fun onListReceived(list: MutableList<FindVoiceMessageBean>) {
        handleListData(list)
    }

    companion object {
        /** The confirmed clearing: the waiting dialog covers the request. */
        @JvmStatic
        fun onConfirmClicked(activity: FindVoiceMessageActivity) {
            activity.dialogManager.showWaitingDialog(activity)
            activity.mvpPresenter.requestEmptyList()
        }
    }
}
