/*
 * Shows PK contribution entries in a horizontal RecyclerView. When there is data, the list holds
 * at least three items, padded with one shared placeholder ContributeInfo. setContributeData
 * chooses between the padded list, the default three placeholders and null, then hands the result
 * to PkDetailPageContributeAdapter. Item clicks go from the adapter to this view, then after a
 * bounds check to the ContributeClickListener.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.xchat_core.bean.ContributeInfo
import com.ixrovio.tmxq.R
import home.ContributeClickListener

class PkContributeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), BaseQuickAdapter.OnItemClickListener {
    private var clickListener: ContributeClickListener? = null
    private var isFinished = false

    /** 默认的占位，仅用于初始化显示少于3项列表 */
    private val defaultPkDetailInfo by lazy(LazyThreadSafetyMode.NONE) {
        ContributeInfo()
    }

    /** 没有数据时的默认3项列表 */
    private val defaultPkDetailEmptyList by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<ContributeInfo>(3).apply {
            add(defaultPkDetailInfo)
            add(defaultPkDetailInfo)
            add(defaultPkDetailInfo)
        }
    }

    /**
     * Lazy, so it is first built at the adapter assignment in init, after layoutMode has been
     * read. Building it earlier would pass the default 0.
     */
    private val pkDetailPageContributeAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PkDetailPageContributeAdapter(layoutMode == 0).apply {
            setOnItemClickListener(this@PkContributeView)
        }
    }

    private var layoutMode = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PkContributeView, defStyleAttr, 0)
        // Read from index 0 of the PkContributeView styleable, defaulting to 0, which selects the
        // reversed layout.
        layoutMode = a.getInt(0, 0)
        // 始终横向排列，layoutMode 为 0 时反向布局
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, layoutMode == 0)
        (itemAnimator as? DefaultItemAnimator)?.setSupportsChangeAnimations(false)
        adapter = pkDetailPageContributeAdapter
        setHasFixedSize(true)
        a.recycle()
    }

    fun setContributeData(list: MutableList<ContributeInfo>?, hasData: Boolean, state: Int){
        isFinished = state == -1
        // With hasData, a non-empty list is padded in place to three items: size 1 gets two
        // placeholders, size 2 gets one, and size 3 or more is unchanged. A null or empty list is
        // replaced by the three-placeholder default. Without hasData the adapter gets null. The
        // caller's list is modified, and every padding entry is the same instance.
        val finalList =
                if(hasData){
                    list?.takeIf { it.isNotEmpty() }?.also {
                        LogUtil.d("PkContributeView", "")
                        when (it.size) {
                            1 -> {
                                it.add(defaultPkDetailInfo)
                                it.add(defaultPkDetailInfo)
                            }
                            2 -> {
                                it.add(defaultPkDetailInfo)
                            }
                        }
                    } ?: defaultPkDetailEmptyList
                }else{
                    null
                }
        pkDetailPageContributeAdapter.setNewData(finalList)
    }

    override fun onDetachedFromWindow() {
        // Clears the adapter's listener and data, so the adapter holds no reference to this view
        // or to the last list after detach.
        pkDetailPageContributeAdapter.setOnItemClickListener(null)
        pkDetailPageContributeAdapter.setNewData(null)
        clickListener = null
        super.onDetachedFromWindow()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        // Checks pos against the current data, so an out-of-range position is ignored. Placeholder
        // entries pass the check and are forwarded like real ones.
        val list = pkDetailPageContributeAdapter.data.takeIf { it.isNotEmpty() && pos >= 0 && pos < it.size }
        list?.let {
            it[pos]?.let { info -> clickListener?.onContributeClick(info) }
        }
    }

    fun setOnItemClickListener(callback: ContributeClickListener?){
        this.clickListener = callback
    }

}
