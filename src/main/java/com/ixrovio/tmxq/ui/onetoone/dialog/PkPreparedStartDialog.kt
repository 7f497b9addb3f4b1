package com.ixrovio.tmxq.ui.onetoone.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_ui.widget.DrawableTextView
import com.pelridor.xchat_core.bean.HomeRoom
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.base.BaseMvpListStatusDialogFragment
import com.ixrovio.tmxq.ui.onetoone.other.RoomListener
import com.ixrovio.tmxq.ui.onetoone.pk.PkItemInfoAdapter
import com.ixrovio.tmxq.ui.onetoone.pk.PkViewPresenter
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import home.HomeRoomView
import mvp.binding.CreatePresenter

/**
 * The annotation creates the PkViewPresenter that backs mvpPresenter.
 */
@CreatePresenter(PkViewPresenter::class)
class PkPreparedStartDialog : BaseMvpListStatusDialogFragment<PkItemInfoAdapter, HomeRoomView, PkViewPresenter>(), HomeRoomView {

    companion object {
        @JvmStatic
        fun newInstance(): PkPreparedStartDialog {
            return PkPreparedStartDialog()
        }
    }

    private var ruleView: AppCompatTextView? = null
    private var randomView: DrawableTextView? = null
    private var friendsView: DrawableTextView? = null
    private var searchView: DrawableTextView? = null

    private var listener: RoomListener? = null

    override fun onHomeRooms(roomInfoList: ArrayList<HomeRoom>?) {
        showList(roomInfoList)
    }

    override fun setWindowSize(window: Window?) {
        window?.let {
            it.attributes?.dimAmount = 0f
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setListener(listener: RoomListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_pk_prepared_start
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initExtraViews(contentView: View) {
        ruleView = contentView.findViewById(R.id.tv_rule)
        randomView = contentView.findViewById(R.id.tv_pk_random)
        friendsView = contentView.findViewById(R.id.tv_pk_friends)
        searchView = contentView.findViewById(R.id.tv_search)
    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    /**
     * First load, reload and requestData all ask for the same list for the current page.
     */
    override fun onDataLoading() {
        mvpPresenter.requestRankList(currentPage)
    }

    override fun createAdapter(): PkItemInfoAdapter {
        return PkItemInfoAdapter()
    }

    override fun onReloadRequest() {
        mvpPresenter.requestRankList(currentPage)
    }

    override fun requestData() {
        mvpPresenter.requestRankList(currentPage)
    }

    override fun initListeners() {
        // Each button calls its listener callback before dismiss(), because onDestroyView() clears
        // the listener. The callback names do not match the button actions, so the receiver must
        // map them by button.
        ruleView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onLoadStart()
                dismiss()
            }
        })
        randomView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onEmpty()
                dismiss()
            }
        })
        friendsView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onLoadEnd()
                dismiss()
            }
        })
        searchView?.setOnClickListener {
            listener?.onError()
            dismiss()
        }
        // This dialog handles both row clicks and clicks on views inside a row.
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
    }

    override fun onDestroyView() {
        this.listener = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This fires on every close, including those from the buttons. A random-PK click therefore
        // delivers onEmpty and then onDismiss.
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        if (isListEmpty()) return
        // datas is non-null only when position falls inside the data. With 3 items, position 3
        // yields null and nothing happens, so get() cannot go out of range.
        val datas = this.adapter?.let {
            if (it.data.isNotEmpty()) {
                if (position in 0 until it.data.size) {
                    it.data
                } else null
            } else null
        }
        val data = datas?.get(position)
        data?.let {
            // 类型为 1 的条目不打开用户资料
            if (it.itemType != 1) {
                UserInfoActivity.start(mContext, it.uid)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        if (isListEmpty()) return

        val datas = this.adapter?.let {
            if (it.data.isNotEmpty()) {
                if (position in 0 until it.data.size) {
                    it.data
                } else null
            } else null
        }

        val data = datas?.get(position)
        data?.let {
            val vId = view?.id
            when {
                // The search view inside a row acts like the top search button.
                vId != null && vId == R.id.tv_search -> {
                    listener?.onError()
                    dismiss()
                }
                vId != null && vId == R.id.tv_invite_pk -> {
                    showInviteTips(it)
                }
            }
        }
    }

    private fun showInviteTips(roomInfo: HomeRoom) {
        // The room is reported and the dialog closed only when the user confirms. The prompt shows
        // the room's nick.
        dialogManager.showConfirmDialog(
                getString(R.string.pk_prepared_start_invite_tips, roomInfo.nick),
                true
        ) {
            listener?.onRoomSelected(roomInfo)
            dismiss()
        }
    }
}
