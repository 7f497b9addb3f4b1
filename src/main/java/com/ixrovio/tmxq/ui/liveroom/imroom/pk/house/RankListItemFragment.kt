/*
 * Shows one rank list in a scrolling page and reports which tier the top visible row falls in as
 * the user scrolls. Loading is handed off: requestData only calls the refresh callback, and the
 * owner pushes the results back through showRankList. onFindViews creates the scroll helper and
 * the scroll listener, so smoothScrollToPosition and tier reports only work after it has run.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelridor.xchat_core.room.bean.RankListItemInfo
import com.ixrovio.tmxq.base.fragment.BaseTListFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.house.viewmodel.PKListPageViewModel
import java.io.Serializable

class RankListItemFragment : BaseTListFragment<RankListItemInfo>() {
    private var onTierChangedCallback: ((Int) -> Unit)? = null
    private var onRetryCallback: (() -> Unit)? = null
    private var scrollHelper: LinearSmoothScroller? = null
    /**
     * Last tier sent to the listener; because it starts at 0, nothing is reported until the first
     * visible row is position 5 or later.
     */
    private var currentTier = 0
    private var viewModel: PKListPageViewModel? = null

    /** The rank page's shared view model, which loads this list. */
    fun setViewModel(viewModel: PKListPageViewModel) {
        this.viewModel = viewModel
    }

    /** Called when the list asks to be loaded again (retry or pull to refresh). */
    fun setRefreshCallback(callback: () -> Unit) {
        onRetryCallback = callback
    }

    /** Called with the tier (0, 1 or 2) whenever scrolling moves into another one. */
    fun setRankChangeListener(listener: (Int) -> Unit) {
        onTierChangedCallback = listener
    }

    /** Shows a loaded rank list as the first page. */
    fun showRankList(rankList: List<RankListItemInfo>?) {
        // Resets currentPage to firstPageIndex before showData, so every call counts as a
        // first-page load.
        currentPage = firstPageIndex
        showData(rankList)
    }

    /** Scrolls smoothly until the row at position rests at the top of the list. */
    fun smoothScrollToPosition(position: Int) {
        // Does nothing if called before onFindViews has created the helper.
        val helper = scrollHelper ?: return
        helper.targetPosition = position
        recyclerView?.layoutManager?.startSmoothScroll(helper)
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return RankListItemAdapter(recyclerView!!)
    }

    override fun onFindViews() {
        super.onFindViews()
        scrollHelper = RankScrollHelper(context)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                updateTier()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateTier()
            }
        })
    }

    private fun updateTier() {
        // The tier bounds below match the adapter's badge ranges, so the reported tier agrees with
        // the badge on the top row.
        val lm = (recyclerView ?: return).layoutManager as LinearLayoutManager
        val first = lm.findFirstVisibleItemPosition()
        // Example: a first visible position of 7 gives tier 1 and 20 gives tier 2; an empty list
        // returns RecyclerView.NO_POSITION (-1), which falls into tier 0.
        val nextTier = when {
            first <= 4 -> 0
            first <= 14 -> 1
            else -> 2
        }
        // Only a change is reported, so the many onScrolled calls during one drag produce at most
        // one callback per tier crossed.
        if (nextTier != currentTier) {
            currentTier = nextTier
            onTierChangedCallback?.invoke(nextTier)
        }
    }

    override fun requestData() {
        onRetryCallback?.invoke()
    }

    /**
     * Serializable holder for a rank list with its two titles and two Long timing values, which
     * default to 0.
     */
    class RankInfo : Serializable {
        var title: String = ""
        var lastTitle: String = ""
        var rankList: List<RankListItemInfo>? = null

        var countdown: Long = 0
        var now: Long = 0
    }
}
