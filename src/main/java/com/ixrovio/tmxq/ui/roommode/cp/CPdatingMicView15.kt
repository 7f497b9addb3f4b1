/*
 * Builds a fifteen-seat dating-mode panel from layout_cp_dating_15, wiring the binding in the
 * constructor and registering seats in onInit. Unlike the other panels, it adds the seats out of
 * numeric order, so list positions do not match the mic suffixes. Any code that maps a seat index
 * to a view through micViews sees that reordering. The other overrides return constants or views
 * from the binding.
 */
package com.ixrovio.tmxq.ui.roommode.cp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import app.binding.LayoutCpDating15Binding
import com.qualerix.library_utils.log.LogUtil
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.roommode.BaseModeMicView

class CPdatingMicView15 : BaseModeMicView {

    var modelMicViewLayoutBinding: LayoutCpDating15Binding? = null

    constructor (context: Context?) : this(context, null)
    constructor (context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(this.context, R.layout.layout_cp_dating_15, this)
        // root_layout must already be inflated for this bind to find it.
        modelMicViewLayoutBinding = LayoutCpDating15Binding.bind(findViewById(R.id.root_layout))
        modelMicViewLayoutBinding?.let {
            onInit()
        }
    }

    override val musicResid: Int get() {
        return R.raw.dating_m
    }

    override fun getRoomMode(): Int {
        return 2
    }

    override val micCount: Int get() {
        return 15
    }

    override fun getTopView(): View? {
        return modelMicViewLayoutBinding?.ivLei
    }

    override val ownerPos: Int get() {
        return 0
    }

    /**
     * The list order is mic0, mic1, mic7 through mic14, then mic2 through mic6. So index 2 holds
     * mic7, index 9 holds mic14, index 10 holds mic2 and index 14 holds mic6. Any change to this
     * order moves seats between indexes.
     */
    override fun onInit() {
        modelMicViewLayoutBinding?.let {
            micViews.add(it.mic0)
            micViews.add(it.mic1)
            micViews.add(it.mic7)
            micViews.add(it.mic8)
            micViews.add(it.mic9)
            micViews.add(it.mic10)
            micViews.add(it.mic11)
            micViews.add(it.mic12)
            micViews.add(it.mic13)
            micViews.add(it.mic14)
            micViews.add(it.mic2)
            micViews.add(it.mic3)
            micViews.add(it.mic4)
            micViews.add(it.mic5)
            micViews.add(it.mic6)
            LogUtil.d("notifyDataSetChanged22222 micViews(" + micViews.size)
        }
    }

    /**
     * This layout names its button motionBtn, not the btnMotion used by the ten-seat dating panel.
     */
    override val motionLayout: Button? get() {
        return modelMicViewLayoutBinding?.motionBtn
    }

    override val musicView: View? get() {
        return modelMicViewLayoutBinding?.ivMusic
    }
}
