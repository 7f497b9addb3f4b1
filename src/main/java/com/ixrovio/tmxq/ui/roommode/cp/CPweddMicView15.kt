/*
 * Builds a fifteen-seat wedding-mode mic panel from layout_cp_weed_15. The constructor follows the
 * same order as the other panels: inflate, then bind root_layout, then call onInit to register the
 * seats. The seat views here are named micView0 to micView14, and the first two are added swapped.
 * The remaining overrides supply the wedding music, mode number 3, the seat count and views from
 * the binding.
 */
package com.ixrovio.tmxq.ui.roommode.cp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import app.binding.CpWeedBinding
import com.qualerix.library_utils.log.LogUtil
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.roommode.BaseModeMicView

class CPweddMicView15 : BaseModeMicView {

    var modelMicViewLayoutBinding: CpWeedBinding? = null

    constructor (context: Context?) : this(context, null)
    constructor (context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation must happen before binding, because the bind call takes the root_layout found
        // here.
        inflate(this.context, R.layout.layout_cp_weed_15, this)
        modelMicViewLayoutBinding = CpWeedBinding.bind(findViewById(R.id.root_layout))
        modelMicViewLayoutBinding?.let {
            onInit()
        }
    }

    override val musicResid: Int get() {
        return R.raw.wedding_m
    }

    override fun getRoomMode(): Int {
        return 3
    }

    /**
     * This count must stay in step with the fifteen views onInit adds.
     */
    override val micCount: Int get() {
        return 15
    }

    override fun getTopView(): View? {
        return modelMicViewLayoutBinding?.leiIcon
    }

    /**
     * Position 0 of micViews holds micView1, not micView0, because of the add order in onInit.
     */
    override val ownerPos: Int get() {
        return 0
    }

    override fun onInit() {
        modelMicViewLayoutBinding?.let {
            // micView1 is added before micView0, so index 0 is micView1 and index 1 is micView0.
            // From micView2 on, each index equals the suffix, for example micView14 at 14.
            micViews.add(it.micView1)
            micViews.add(it.micView0)
            micViews.add(it.micView2)
            micViews.add(it.micView3)
            micViews.add(it.micView4)
            micViews.add(it.micView5)
            micViews.add(it.micView6)
            micViews.add(it.micView7)
            micViews.add(it.micView8)
            micViews.add(it.micView9)
            micViews.add(it.micView10)
            micViews.add(it.micView11)
            micViews.add(it.micView12)
            micViews.add(it.micView13)
            micViews.add(it.micView14)
            LogUtil.d("notifyDataSetChanged22222 micViews(" + micViews.size)
        }
    }

    override val motionLayout: Button? get() {
        return modelMicViewLayoutBinding?.motionButton
    }

    override val musicView: View? get() {
        return modelMicViewLayoutBinding?.musicIcon
    }
}
