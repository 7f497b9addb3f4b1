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
    /**
     * The shorter constructors delegate here, so every way of creating this view inflates the
     * layout and builds the binding in this body.
     */
    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(this.context, R.layout.layout_cp_dating_15, this)
        // bind looks up root_layout among the children that inflate just attached, so it must
        // follow it.
        modelMicViewLayoutBinding = LayoutCpDating15Binding.bind(findViewById(R.id.root_layout))
        modelMicViewLayoutBinding?.let {
            onInit()
        }
    }

    override fun getMusicResid(): Int {
        return R.raw.dating_m
    }

    override fun getRoomMode(): Int {
        return 2
    }

    override fun getMicCount(): Int {
        return 15
    }

    override fun getTopView(): View? {
        return modelMicViewLayoutBinding?.leiIcon
    }

    override fun getOwnerPos(): Int {
        return 0
    }

    /**
     * The add order, not the binding name, sets each index: mic0View and mic1View are 0 and 1,
     * mic7View to mic14View are 2 to 9, and mic2View to mic6View are 10 to 14. Reordering these
     * lines moves seats.
     */
    override fun onInit() {
        modelMicViewLayoutBinding?.let {
            micViews.add(it.mic0View)
            micViews.add(it.mic1View)
            micViews.add(it.mic7View)
            micViews.add(it.mic8View)
            micViews.add(it.mic9View)
            micViews.add(it.mic10View)
            micViews.add(it.mic11View)
            micViews.add(it.mic12View)
            micViews.add(it.mic13View)
            micViews.add(it.mic14View)
            micViews.add(it.mic2View)
            micViews.add(it.mic3View)
            micViews.add(it.mic4View)
            micViews.add(it.mic5View)
            micViews.add(it.mic6View)
            LogUtil.d("notifyDataSetChanged22222 micViews(" + micViews.size)
        }
    }

    override fun getMotionLayout(): Button? {
        return modelMicViewLayoutBinding?.motionButton
    }

    override fun getMusicView(): View? {
        return modelMicViewLayoutBinding?.musicIcon
    }
}
