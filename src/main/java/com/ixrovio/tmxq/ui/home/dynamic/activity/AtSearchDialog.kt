/*
 * Shows a full-width bottom sheet that lists either the user's friends or rooms, searches them,
 * and hands the tapped entry to FlowContext before closing. With searchType 1 the list is
 * friendAdapter, filled page by page from AttentionCore.getFriendList or replaced by a keyword
 * search from searchRoom. With searchType 2 the list is roomAdapter, filled with at most one
 * AtRoomBean from searchByErbanNo. The shared page counter is advanced by onLoadMore and read by
 * onGetFriendList to decide between replacing and appending rows. Registration with CoreNotifier
 * in onCreate is undone in dismiss and again in onDetachedFromWindow.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreClient
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.room.bean.AtRoomBean
import com.pelridor.xchat_core.room.bean.SearchRoomPersonInfo
import com.pelridor.xchat_core.user.AttentionCore
import com.pelridor.xchat_core.user.AttentionCoreClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.AttentionInfo
import app.binding.AtFriendDialogBinding
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString
import params.CommonParams

@SuppressLint("ViewConstructor")
class AtSearchDialog(context: Context, private val searchType: Int):
    BottomSheetDialog(context, R.style.ErbanBottomSheetDialog) {
    private var binding: AtFriendDialogBinding? = null
    val friendAdapter = AtSearchFriendAdapter()
    val roomAdapter = AtSearchRoomAdapter()

    /**
     * One-based page of the friend list last requested; onGetFriendList treats page 1 as a fresh
     * list and any later page as an append.
     */
    private var page = 1
    private val pageCount = 20

    companion object{
        // 1: pick a friend to @, 2: pick a room
        private const val SEARCH_ROOM = 1
        private const val SEARCH_SEARCH = 2
        private const val KEY_AT_FRIEND = "KEY_AT_FRIEND"
        private const val KEY_AT_ROOM = "KEY_AT_ROOM"

        /**
         * Only constructs and shows the dialog; onCreate runs as part of the first show, so
         * binding and adapters are wired from there.
         */
        fun show2(context: Context, searchType: Int) {
            AtSearchDialog(context, searchType).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_friend_dialog)
        // The @CoreEvent handlers below receive getFriendList results through this registration,
        // so it must happen before loadInitialData issues the first request.
        CoreNotifier.registerAnnotated(this@AtSearchDialog)

        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT

        val metrics = DisplayMetrics()
        (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getRealMetrics(metrics)

        // The height comes from the resources' display metrics, so the sheet is as tall as the
        // app's screen area.
        lp?.height = context.resources.displayMetrics.heightPixels

        window?.attributes = lp

        // Binding is built only after setContentView has inflated the layout; the !! throws if
        // root_layout is not in it.
        binding = AtFriendDialogBinding.bind(findViewById<View>(R.id.root_layout)!!)

        // Load-more stays off until onGetFriendList sees a full page, so an empty or short first
        // list never triggers onLoadMore.
        friendAdapter.setEnableLoadMore(false)
        friendAdapter.setOnItemClickListener { adapter, view, position ->
            onFriendItemClick(adapter,view,position)
       }

        roomAdapter.setOnItemClickListener { adapter, view, position ->
            onRoomItemClick(adapter,view,position)
        }


        binding?.run {
            if (searchType == SEARCH_ROOM){
                tvAt.text = "@" + getString(R.string.at_someone)
            }else{
                tvAt.text = getString(R.string.add_room)
            }

            back.click { onBackClick() }
            rvSear.layoutManager = LinearLayoutManager(context)
            if (searchType == SEARCH_ROOM){
                rvSear.adapter = friendAdapter
                // Only the friend list pages; the room list always holds at most one result and
                // has no load-more listener.
                friendAdapter.setOnLoadMoreListener { onLoadMore() }
            }else if(searchType == SEARCH_SEARCH){
                rvSear.adapter = roomAdapter
            }
            // Routes the keyboard's search action to the same tvSearch click handler as the
            // button.
            edSearch.setOnEditorActionListener(SearchEditorActionListener(this))
            tvSearch.click { onSearchClick() }
        }
        loadInitialData()
    }

    private fun onFriendItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        // The row object is sent under KEY_AT_FRIEND, and dismiss then also unregisters this
        // dialog from CoreNotifier.
        FlowContext.send(KEY_AT_FRIEND, friendAdapter.data[position])
        dismiss()
    }

    private fun onRoomItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        FlowContext.send(KEY_AT_ROOM, roomAdapter.data[position])
        dismiss()
    }

    private fun onBackClick() {
        dismiss()
    }

    private fun onLoadMore() {
        // The page is advanced before the request so onGetFriendList appends the result;
        // onGetFriendListFail steps it back if the request fails.
        page++
        CoreNotifier.getCore(AttentionCore::class.java)?.getFriendList(
            CoreNotifier.getCore(IAuthCore::class.java).currentUid,
            page,
            pageCount
        )
    }

    private fun onSearchClick() {
        // An empty query restores the initial list instead of searching: page returns to 1 so the
        // friend result replaces, not appends.
        if (binding?.edSearch?.text?.length == 0){
            page = 1
            loadInitialData()
            return
        }
        val text = binding?.edSearch?.text?.toString() ?: return
        // Type 1 searches people by keyword into friendAdapter; type 2 looks up a room by the
        // typed number into roomAdapter.
        if (searchType == SEARCH_ROOM){
            searchRoom(text)
        }else if(searchType == SEARCH_SEARCH){
            searchByErbanNo(text)
        }
    }


    override fun dismiss() {
        CoreNotifier.removeClient(this)
        super.dismiss()
    }

    fun loadInitialData() {
        if (searchType == SEARCH_ROOM){
            CoreNotifier.getCore(AttentionCore::class.java)?.getFriendList(
                CoreNotifier.getCore(IAuthCore::class.java).currentUid,
                page,
                pageCount
            )
        }else if(searchType == SEARCH_SEARCH){
            // For the room picker the first lookup uses the logged-in user's own erbanNo; if no
            // cached user info exists, nothing is requested and the list stays as bound.
            val userInfo = CoreNotifier.getCore(IUserCore::class.java).cacheLoginUserInfo
            userInfo?.let {
                searchByErbanNo(it.erbanNo.toString())
                LogUtil.d("searchRoom frist")

            }

        }

    }

    override fun onDetachedFromWindow() {
        CoreNotifier.removeClient(this)
        // Ends any pending load-more spinner and drops the listener so the adapter cannot call
        // onLoadMore after the dialog is gone.
        friendAdapter.loadMoreComplete()
        friendAdapter.setOnLoadMoreListener(null)
        super.onDetachedFromWindow()
    }

    /**
     * Nested rather than inner, so it holds only the binding; returning true marks the search
     * action as handled, any other action falls through to the default handling.
     */
    class SearchEditorActionListener(private val binding: AtFriendDialogBinding) :
        TextView.OnEditorActionListener {
        override fun onEditorAction(textview: TextView?, action: Int, event: KeyEvent?): Boolean {
            return if (action == EditorInfo.IME_ACTION_SEARCH) {
                binding.tvSearch.callOnClick()
                true
            } else {
                false
            }
        }
    }

    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetFriendList(attentionInfoList: List<AttentionInfo>?, errorCode: Int) {
        // The loading footer is closed first so it ends even when the list is null.
        friendAdapter.loadMoreComplete()
        if (attentionInfoList != null) {
            if (page == 1) {
                // Page 1 replaces the rows; a later page (set by onLoadMore) is appended to them.
                friendAdapter.setNewData(attentionInfoList)
            } else {
                friendAdapter.addData(attentionInfoList)
            }
            // 有更多数据
            friendAdapter.setEnableLoadMore(attentionInfoList.size >= pageCount)
        }
        // Runs even for a null list, so the empty view reflects whatever friendAdapter currently
        // holds.
        updateEmptyState()
    }

    /**
     * Ends the loading state and steps the page counter back so the failed page is requested again;
     * the list is left as it is.
     */
    @CoreEvent(coreClientClass = AttentionCoreClient::class)
    fun onGetFriendListFail(error: String, errorCode: Int) {
        // Example: a load-more for page 3 fails, page drops to 2, and the next load-more asks for
        // page 3 again; page 1 is never decremented.
        if (page > 1) page--
        friendAdapter.loadMoreComplete()
    }


    fun searchByErbanNo(key: String) {
        // Request keys are erbanNo, type "1", ticket and uid; the !! throws if default params are
        // unavailable.
        val param = CommonParams.getDefaultParams()!!.apply {
            put("erbanNo", key)
            put("type", 1.toString())
            put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
            put("uid", CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString())

        }
        HttpManager.getInstance().get(UrlConstants.searchuserRoom(), param, object : HttpManager.HttpCallback<ServiceResult<AtRoomBean>>() {
            override fun onError(e: Exception) {
                e.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<AtRoomBean>?) {
                // Responses that arrive after the dialog is closed are ignored, as are failed or
                // null responses.
                if (response != null && response.isSuccess && this@AtSearchDialog.isShowing){
                    // The single AtRoomBean is wrapped in a list; a null data field yields an
                    // empty list, which makes updateEmptyState show the no-data view.
                    val attentionInfoList = ArrayList<AtRoomBean>()
                    if (response.data!=null){
                        attentionInfoList.add(response.data!!)
                    }

                    roomAdapter.setNewData(attentionInfoList)
                    updateEmptyState()
                    LogUtil.d("searchRoom size:"+ response.data)
                }



            }


        })

    }

    fun searchRoom(key: String) {
        val param = CommonParams.getDefaultParams()!!.apply {
            put("key", key)
            put("type", 1.toString())
            put("ticket", CoreNotifier.getCore(IAuthCore::class.java).ticket)
            put("uid", CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString())
        }
        HttpManager.getInstance().get(UrlConstants.searchRoom(), param, object : HttpManager.HttpCallback<ServiceResult<List<SearchRoomPersonInfo>>>() {
            override fun onError(e: Exception) {
                e.printStackTrace()
            }

            override fun onResponse(response: ServiceResult<List<SearchRoomPersonInfo>>) {
                // Same isShowing guard as searchByErbanNo, so a late response does not touch
                // adapters of a closed dialog.
                if (response.isSuccess && this@AtSearchDialog.isShowing){
                    val attentionInfoList = ArrayList<AttentionInfo>()
                    response.data.forEach { sri ->
                        val attentionInfo = AttentionInfo().apply {
                            uid = sri.uid
                            avatar = sri.avatar
                            nick = sri.nick
                            userNo = sri.erbanNo

                        }
                        attentionInfoList.add(attentionInfo)
                    }
                    // Search results are one complete set, so paging is switched off and the list
                    // is replaced rather than appended.
                    friendAdapter.setEnableLoadMore(false)
                    friendAdapter.setNewData(attentionInfoList)
                    updateEmptyState()
                }


            }


        })
    }

    fun updateEmptyState() {
        // The adapter checked follows searchType: friendAdapter for type 1, roomAdapter for type
        // 2.
        var isNo = friendAdapter.itemCount == 0
        if (searchType == SEARCH_SEARCH){
            isNo = roomAdapter.itemCount == 0
        }

        LogUtil.d("showNodata isNo:$isNo")
        if (isNo) {
            binding?.lineNo?.visible()
            // Invisible rather than gone, so the list keeps its layout space while lineNo is
            // shown.
            binding?.rvSear?.invisible()
        } else{
            binding?.lineNo?.invisible()
            binding?.rvSear?.visible()
        }
    }
}
