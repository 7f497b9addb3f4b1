/*
 * Loads rooms from PkViewPresenter in pages of 20 into a pull-to-refresh list, and lets the user
 * invite one to a PK after a confirmation dialog. The presenter is attached in onFindViews,
 * loading starts from onSetListener, and results return through onHotRooms. That method ends the
 * refresh or load-more animation and hands the rooms to bindData. pageIndex advances only when a
 * non-null page arrives, and load-more is switched off once a page comes back short. A confirmed
 * invite is passed to the listener given by setListener.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentHomeTabListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.xchat_core.bean.HomeRoom
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import com.ixrovio.tmxq.ui.onetoone.other.RoomListener
import com.ixrovio.tmxq.ui.onetoone.pk.PkItemInfoAdapter
import com.ixrovio.tmxq.ui.onetoone.pk.PkViewPresenter
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import home.HomeRoomView

class PkPreparedStartFriendItemFragment : BaseFragment(), HomeRoomView, BaseQuickAdapter.OnItemChildClickListener {
    companion object {
        fun newInstance(autoLoad: Boolean): PkPreparedStartFriendItemFragment {
            return PkPreparedStartFriendItemFragment().apply {
                setAutoLoad(autoLoad)
            }
        }
    }

    private var listener: RoomListener? = null
    private lateinit var binding: FragmentHomeTabListBinding
    private val adapter = PkItemInfoAdapter()
    private val presenter = PkViewPresenter()
    private var autoLoad = true

    /**
     * HomeRoomView also declares these methods, so Kotlin needs the choice of BaseFragment's
     * implementation spelled out.
     */
    override fun dismissDialog() = super<BaseFragment>.dismissDialog()

    override fun finish() = super<BaseFragment>.finish()

    override fun toast(resId: Int) = super<BaseFragment>.toast(resId)

    override fun toast(text: String?) = super<BaseFragment>.toast(text)

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_home_tab_list
    }

    override fun onFindViews() {
        // Must run before onSetListener, since binding is lateinit and the refresh started there
        // uses it when results are bound.
        binding = FragmentHomeTabListBinding.bind(requireView().findViewById(R.id.status_view))
        presenter.attachMvpView(this)
    }

    override fun onSetListener() {
        binding.listView.adapter = adapter
        binding.listView.layoutManager = LinearLayoutManager(requireActivity())
        adapter.setOnItemChildClickListener(this@PkPreparedStartFriendItemFragment)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore() }

        // The first load starts here, after the adapter and the refresh listeners are attached.
        refresh()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // An empty list or an out-of-range position leaves rooms null, and the click then does
        // nothing.
        val rooms = if (this.adapter.data.isNullOrEmpty() || position < 0 || position >= this.adapter.data.size) null else
            this.adapter.data
        if (view?.id == R.id.tv_invite_pk) {
            rooms?.get(position)?.let { room ->
                dialogManager.showOkCancelDialog(getString(R.string.pk_prepared_start_invite_tips, room.nick), false) {
                    dispatchInvite(room)
                }
            }
        }
    }

    private var pageIndex = 1
    private val pageSize = 20

    override fun initiate() {
    }

    private fun onRefresh() {
        this.refresh()
    }

    private fun onLoadMore() {
        this.loadPage()
    }

    override fun onHotRooms(rooms: List<HomeRoom?>?) {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
        this.bindData(rooms)
    }

    fun refresh() {
        pageIndex = 1
        loadPage()
    }

    fun loadPage() {
        // The current page number and autoLoad are passed straight through to the presenter.
        presenter.requestRoomList(pageIndex, autoLoad)
    }

    private fun bindData(rooms: List<HomeRoom?>?) {
        // Page 1 replaces the list. For example, 12 rooms back gives an itemCount of 12, below
        // pageSize 20, so load-more is disabled and pageIndex becomes 2. If rooms is null,
        // pageIndex stays 1 and the old data is kept, but the empty view and load-more still
        // follow the current item count.
        if (pageIndex == 1) {
            rooms?.let {
                adapter.setNewData(it)
                pageIndex++
            }
            if (adapter.itemCount == 0) {
                visible(binding.noDataLayout)
            } else {
                gone(binding.noDataLayout)
            }

            if (adapter.itemCount < pageSize) {
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.setEnableLoadMore(true)
            }
        } else {
            // Later pages are appended. A full page of 20 keeps load-more on and moves pageIndex
            // forward, while a null result changes nothing, including the load-more state.
            rooms?.also {
                adapter.addData(it)
                pageIndex++
                if (it.size < pageSize) {
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    binding.refreshLayout.setEnableLoadMore(true)
                }
            }
        }
    }

    /**
     * Called only after the user confirms. With no listener set, the invite is dropped.
     */
    private fun dispatchInvite(room: HomeRoom) {
        listener?.onRoomSelected(room)
    }

    fun setAutoLoad(autoLoad: Boolean) {
        this.autoLoad = autoLoad
    }

    fun setListener(listener: RoomListener?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

}
