/*
 * A RelativeLayout that shows one ranking list and serves as the WalletView for its own
 * BeansPresenter. It inflates its layout and sets up the list in the constructor, and it takes its
 * rank type from setType. On each window attach it re-attaches to the presenter and requests that
 * type's ranking through getdata. showBeansRank receives the result and either shows an empty
 * placeholder or fills the RankAdapter, and on window detach the presenter is detached and
 * destroyed.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.view.WalletView
import com.qualerix.library_utils.log.LogUtil
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.viewmodel.HomeDataViewModel
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.adapter.RankAdapter
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.data.BeansRankBean
import com.ixrovio.tmxq.ui.liveroom.dialog.beans.presenter.BeansPresenter
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible

class BeansRankFragment : RelativeLayout, WalletView {

    val viewModel: HomeDataViewModel = HomeDataViewModel()

    val beansPresenter = BeansPresenter()

    /**
     * Rank type passed to loadRank; it stays 1 unless setType runs before the view is attached.
     */
    var tssype = 1

    var line_no: LinearLayout? = null
    var swipe_content: SwipeRefreshLayout? = null
    var rv_base_list: RecyclerView? = null
    var adapter: RankAdapter? = null

    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        View.inflate(getContext(), R.layout.beas_rank_list_fragment, this)
        line_no = findViewById(R.id.line_no)
        swipe_content = findViewById(R.id.swipe_content)
        rv_base_list = findViewById(R.id.rv_base_list)
        // The placeholder stays visible until showBeansRank delivers a non-empty bean.
        line_no?.setVisibility(View.VISIBLE)
        rv_base_list?.setLayoutManager(LinearLayoutManager(getContext()))
        adapter = RankAdapter()
        // Without an item animator, replacing the whole list through setNewData does not animate
        // individual rows.
        rv_base_list?.setItemAnimator(null)
        rv_base_list?.setAdapter(adapter)

        // Attached here and again on every window attach; detached and destroyed on every window detach.
        beansPresenter.attachMvpView(this)
    }

    fun setType(type: Int) {
        this.tssype = type
    }

    fun getdata() {
        beansPresenter.loadRank(tssype)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        beansPresenter.attachMvpView(this)
        getdata()
    }

    override fun onDetachedFromWindow() {
        LogUtil.d("BeansRankFragment.onDetachedFromWindow")
        beansPresenter.detachMvpView()
        beansPresenter.onDestroyPresenter()
        super.onDetachedFromWindow()
    }

    /**
     * A null bean changes nothing. An empty bean shows the placeholder but leaves any rows already
     * in the adapter in place, and a non-empty bean hides the placeholder and replaces the rows
     * with bean.ranks.
     */
    override fun showBeansRank(bean: BeansRankBean?) {
        if (bean != null) {
            if (bean.isEmpty) {
                line_no?.visible()
            } else {
                line_no?.gone()
                adapter?.setNewData(bean.ranks)
            }
        }
    }
}
