/*
 * Shows a bottom sheet where the user types a search term, asks a PkViewPresenter to search rooms,
 * and lists the returned HomeRoom entries through PkItemInfoAdapter. The static show builds the
 * popup, stores the RoomListener and hands the popup to XPopup. onCreate attaches this view to the
 * presenter and wires the list, the keyboard search action and the cancel button. Results come
 * back through onNewRooms, which passes them to showResults. showResults compares mPage with
 * defaultSize to choose between replacing the list and appending to it. Tapping a row opens the
 * user's profile, and tapping a child view asks for confirmation before passing the room to the
 * listener.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.core.BottomPopupView
import com.pelridor.erban.libcommon.base.MvpViewHelper
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.NetworkUtils2
import com.pelridor.xchat_core.bean.HomeRoom
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.ui.onetoone.other.RoomListener
import com.ixrovio.tmxq.ui.onetoone.pk.PkItemInfoAdapter
import com.ixrovio.tmxq.ui.onetoone.pk.PkViewPresenter
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString
import com.pelridor.erban.libcommon.listener.DebouncedClickListener
import app.room.info.RankItemInfo
import home.HomeRoomView
import app.binding.PkSearchDialogBinding
import com.lxj.xpopup.XPopup

/**
 * The class is a HomeRoomView, so the presenter can deliver results to onNewRooms. It also takes
 * both adapter click callbacks, so row taps and child-view taps are handled here.
 */
class PkPreparedStartSearchDialog(context: Context) : BottomPopupView(context),HomeRoomView, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    companion object {

        @JvmStatic
        fun show(cc: Context, listener: RoomListener?) {
            // The listener is stored before XPopup shows the popup. It is read only when a click
            // happens, so it is in place before any click can need it.
            val dialog = PkPreparedStartSearchDialog(cc)
            dialog.setOnPreparedPkStart(listener)
            XPopup.Builder(dialog.context)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
        }
    }

    /**
     * While this is null, confirming a room or pressing cancel only closes the popup and notifies
     * no one.
     */
    var onPreparedPkStartListener: RoomListener? = null
    val mvpPresenter: PkViewPresenter = PkViewPresenter()
    val mAdapter = PkItemInfoAdapter(1)
    /**
     * mPage equal to defaultSize (1) means the first page. In the shown code mPage changes only
     * when showResults steps it back one after a failed load.
     */
    var mPage: Int = 1
    var pageSize = 20
    val defaultSize = 1
    /**
     * The binding is made on first use, from the popup's inflated root_layout, so it must not be
     * touched before onCreate runs.
     */
    val binding by lazy { PkSearchDialogBinding.bind(findViewById(R.id.root_layout)) }

    /**
     * This override and the two below only pass through to the interface's own defaults.
     */
    override fun onHomeRooms(data: ArrayList<HomeRoom>?) {
        super.onHomeRooms(data)
    }

    override fun onHotRooms(rooms: MutableList<HomeRoom>?) {
        super.onHotRooms(rooms)
    }

    override fun onBannersLoaded(dataLists: List<RankItemInfo>?, reqUid: Long, currTm: Long) {
        super.onBannersLoaded(dataLists, reqUid, currTm)
    }

    override fun onNewRooms(newRooms: MutableList<HomeRoom>?) {
        // The key and page passed here are not read by showResults, which decides everything from
        // mPage and the list contents.
        LogUtil.d("onSearchPkUsersResult==${newRooms?.size}")
        showResults(newRooms, "", 0)
        LogUtil.d("onSearchPkUsersResult  itemCount==${mAdapter.itemCount}")
        // The adapter is set on the list again after the new data is in place.
        binding.rvBaseList.adapter = mAdapter
        LogUtil.d("onSearchPkUsersResult  rv_searchs childCount==${binding.rvBaseList.childCount}")
    }

    fun showResults(result: List<HomeRoom>?, key: String?, page: Int) {
        // The refresh spinner that the search action turned on is stopped on every result, whether
        // it is empty or not.
        binding.srlBaseRefresh.isRefreshing = false
        if (CollectionUtils2.isNotEmpty(result)) {
            if (mPage == defaultSize) {
                mAdapter.setNewData(result)
                // On a first page that is too short to fill the list, load-more is switched off so
                // the footer does not ask for another page.
                mAdapter.disableLoadMoreIfNotFullPage(binding.rvBaseList)
                LogUtil.d("onSearchPkUsersResult  setNewData")
            } else {
                result?.let { mAdapter.addData(it) }
                LogUtil.d("onSearchPkUsersResult  addData")
                mAdapter.loadMoreComplete()
            }
            binding.lineNodata.gone()
        } else {
            if (mPage == defaultSize) {
                mAdapter.setNewData(null)
                binding.lineNodata.visible()
            } else {
                // An empty later page while the network is up means there is no more data. When
                // the network is down, it is treated as a failed load instead.
                if (NetworkUtils2.isNetworkStrictlyAvailable(context)) {
                    mAdapter.loadMoreEnd(true)
                } else {
                    // Stepping back keeps the retry on the same page. For example, an empty page 3
                    // while offline sets mPage to 2 and shows the load-more failure footer.
                    mPage--
                    mAdapter.loadMoreFail()
                }
            }
        }
    }

    protected fun isAdapterEmpty(): Boolean {
        return CollectionUtils2.isEmpty(mAdapter.data)
    }

    override fun dismissDialog() {
        MvpViewHelper.attach(this)
    }

    override fun finish() {
        MvpViewHelper.detach(this)
    }

    override fun getMaxHeight(): Int {
        return DensityUtils.getScreenHeight(context) * 3 / 4
    }

    override fun getMaxWidth(): Int {
        return DensityUtils.getScreenWidth(context)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_pk_prepared_start_search
    }

    /**
     * The position is checked against the data bounds, so a stale position after the list changes
     * yields null and nothing happens.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (isAdapterEmpty()) {
            return
        }
        val info = if (mAdapter.data.isNotEmpty()) {

                if (position in 0 until mAdapter.data.size) {
                    mAdapter.data[position]
                } else {
                    null
                }
            } else {
                null
            }
        info?.run {
            // The confirm text has the room's nick inserted into it. Inside run, this@run is the
            // chosen HomeRoom, and that is what the listener receives.
            CommonDialog(context).showConfirmCharSequence(
                getString(R.string.pk_prepared_start_invite_tips, nick),
                true,
                object : CommonDialog.DialogActionListener {
                    override fun onConfirm() {
                        // The chosen room goes to the listener before dismiss() is called.
                        onPreparedPkStartListener?.onRoomSelected(this@run)
                        dismiss()
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * Uses the same bounds-checked lookup as onItemChildClick, then opens the profile for the
     * room's uid.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (isAdapterEmpty()) {
            return
        }
        val info = if (mAdapter.data.isNotEmpty()) {

                if (position in 0 until mAdapter.data.size) {
                    mAdapter.data[position]
                } else {
                    null
                }
            } else {
                null
            }
        info?.run {
            UserInfoActivity.start(context, uid)
        }
    }


    override fun onCreate() {
        // The presenter is attached first, so search results can reach onNewRooms.
        mvpPresenter.attachMvpView(this)
        binding.rvBaseList.layoutManager = LinearLayoutManager(context)
        binding.rvBaseList.adapter = mAdapter
        // On the search action this shows the spinner, searches with the field text (an empty
        // string when the text is null) and hides the keyboard.
        binding.inputEdit.setOnEditorActionListener { textView, action, keyEvent ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                binding.srlBaseRefresh.isRefreshing = true
                val inputText = binding.inputEdit.text?.toString() ?: ""
                mvpPresenter.searchRooms(inputText)
                com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(binding.inputEdit)
            }
            // The handler returns true only for the search action, so other editor actions go on
            // to their normal handling.
            action == EditorInfo.IME_ACTION_SEARCH
        }
        binding.tvCancel.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // Cancel calls the listener's onShown, hides the keyboard and then dismisses. The
                // debounced listener keeps rapid taps from repeating this.
                onPreparedPkStartListener?.onShown()
                com.lxj.xpopup.util.KeyboardUtils.hideSoftInput(binding.inputEdit)
                dismiss()
            }
        })
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)

        // The input field is enabled 120 ms after onCreate, not at once.
        binding.inputEdit.postDelayed({
            binding.inputEdit.isEnabled = true
        }, 120L)


        // On API 35 and above, this pads the bottom of the window's decor view by the system-bar
        // inset, so the sheet's content stays clear of the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val window = dialog.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        // Padding is applied only while the bottom padding is still 0, so later
                        // inset dispatches do not add to it. For example, a 48 px inset gives
                        // padding 48, and the next dispatch sees 48 and skips.
                        if (view.paddingBottom == 0 && navigationBars.bottom != 0) {
                            view.setPadding(
                                view.paddingStart,
                                view.paddingTop,
                                view.paddingEnd,
                                navigationBars.bottom
                            )
                        }
                        // The insets are returned unconsumed, so child views still receive them.
                        insets
                    }
                }
            }

        }
    }

    fun setOnPreparedPkStart(onPreparedPkStartListener: RoomListener?) {
        this.onPreparedPkStartListener = onPreparedPkStartListener
    }

    override fun toast(message: String?) {
        MvpViewHelper.showToast(this, message)
    }
    override fun toast(strId: Int) {
        MvpViewHelper.showMessage(this, strId)
    }

}
