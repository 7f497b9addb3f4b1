package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_ui.widget.AppToolBar
import com.pelridor.xchat_core.lucky.ValnoToInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseMvpListActivity
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomValnoToRecordAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.MultiAudioRoomPresenter
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import app.room.view.RoomEventView
import mvp.binding.CreatePresenter

/**
 * The presenter is created from this annotation, so mvpPresenter can serve both the list loading
 * and the RoomEventView callbacks.
 */
@CreatePresenter(MultiAudioRoomPresenter::class)
class RoomValnoToRecordActivity :
    BaseMvpListActivity<RoomValnoToRecordAdapter, RoomEventView, MultiAudioRoomPresenter>(),
    RoomEventView {

    /**
     * invoke() lets callers write RoomValnoToRecordActivity(context, info) to open this screen,
     * because the constructor takes no arguments.
     */
    companion object ValnoToLauncher {
        operator fun invoke(context: Context, valnoToInfo: ValnoToInfo) {
            context.startActivity(
                Intent(context, RoomValnoToRecordActivity::class.java).apply {
                    // The whole ValnoToInfo goes in as a Parcelable under this key.
                    // onHandleIntent must read the same key, or valnoToInfo stays null and
                    // nothing ever loads.
                    putExtra("LUCKY_BAG_ID", valnoToInfo)
                }
            )
        }
    }

    override fun getTitleResId(): Int = R.string.lucky_bag_detail

    // The activity's own toast, dialog and finish serve the view callbacks.
    override fun toast(string: String?) = super<BaseMvpListActivity>.toast(string)

    override fun toast(msgId: Int) = super<BaseMvpListActivity>.toast(msgId)

    override fun dismissDialog() = super<BaseMvpListActivity>.dismissDialog()

    override fun finish() = super<BaseMvpListActivity>.finish()

    private var valnoToInfo: ValnoToInfo? = null

    override fun createAdapter(): RoomValnoToRecordAdapter {
        return RoomValnoToRecordAdapter()
    }

    override fun configToolBar(toolBar: AppToolBar?) {
    }

    override fun onPreSetupListeners() {
        adapter.setOnItemClickListener(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            valnoToInfo = intent.getParcelableExtra("LUCKY_BAG_ID")
        }
    }

    /**
     * Only the first load shows the refresh spinner. requestData and onReloadData make the same
     * call without it. With no bag info, none of the three loads anything.
     */
    override fun onLoadData() {
        valnoToInfo?.let {
            refreshLayout.isRefreshing = true
            mvpPresenter.loadValnoToDetails(it, currentPage)
        }
    }

    override fun requestData() {
        valnoToInfo?.let {
            mvpPresenter.loadValnoToDetails(it, currentPage)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // An empty adapter may be showing a placeholder view, so a click there has no row in data
        // to index.
        if (isAdapterEmpty) {
            return
        }
        // Header rows are ValnoToInfo too, so a header click also opens the profile for that
        // row's uid.
        val luckBagInfo = this.adapter.data[position]
        UserInfoActivity.start(this, luckBagInfo.uid)
    }

    override fun onReloadData() {
        valnoToInfo?.let {
            mvpPresenter.loadValnoToDetails(it, currentPage)
        }
    }

    override fun onGetRoomLuckyDetailListResult(valnoToInfoList: MutableList<ValnoToInfo>?) {
        handleListData(valnoToInfoList);
    }

}
