/*
 * Builds a fifteen-seat birthday mic panel by inflating layout_birthday_15, binding it and
 * registering its fifteen seat views into the inherited micViews list. The setup order is fixed.
 * Inflation supplies root_layout, binding wraps it, and onInit then pulls the seats out of the
 * binding. It shares its mode number and music with the ten-seat birthday panel, and the other
 * overrides return fixed values or views from the binding.
 */
package com.ixrovio.tmxq.ui.roommode.birthday

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import app.binding.LayoutBirthday15Binding
import com.qualerix.library_utils.log.LogUtil
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.roommode.BaseModeMicView

class BirthdayMicView15 : BaseModeMicView {

    var modelMicViewLayoutBinding: LayoutBirthday15Binding? = null

    constructor (context: Context?) : this(context, null)
    constructor (context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The one- and two-argument constructors delegate here with null attributes and a default
     * style of 0.
     */
    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(this.context, R.layout.layout_birthday_15, this)
        modelMicViewLayoutBinding = LayoutBirthday15Binding.bind(findViewById(R.id.root_layout))
        // This guard keeps onInit from running without a binding; the null checks inside onInit
        // still apply.
        modelMicViewLayoutBinding?.let {
            onInit()
        }
    }

    override val musicResid: Int get() {
        return R.raw.birth_m
    }

    override fun getRoomMode(): Int {
        return 8
    }

    /**
     * This count must match the fifteen adds in onInit, mic0 through mic14.
     */
    override val micCount: Int get() {
        return 15
    }

    override fun getTopView(): View? {
        return modelMicViewLayoutBinding?.leiImage
    }

    override fun onInit() {
        modelMicViewLayoutBinding?.let {
            // The seats are added in numeric order, so the index equals the mic suffix. For
            // example, mic12 sits at index 12, and a list that starts empty logs 15.
            micViews.add(it.mic0)
            micViews.add(it.mic1)
            micViews.add(it.mic2)
            micViews.add(it.mic3)
            micViews.add(it.mic4)
            micViews.add(it.mic5)
            micViews.add(it.mic6)
            micViews.add(it.mic7)
            micViews.add(it.mic8)
            micViews.add(it.mic9)
            micViews.add(it.mic10)
            micViews.add(it.mic11)
            micViews.add(it.mic12)
            micViews.add(it.mic13)
            micViews.add(it.mic14)
            LogUtil.d("notifyDataSetChanged22222 micViews(" + micViews.size)
        }
    }

    override val musicView: View? get() {
        return modelMicViewLayoutBinding?.musicImage
    }

    override val lessView: View? get() {
        return modelMicViewLayoutBinding?.lessText
    }

    override val motionLayout: Button? get() {
        return modelMicViewLayoutBinding?.motionButton
    }

    /**
     * Position 0 corresponds to the first added view, mic0.
     */
    override val ownerPos: Int get() {
        return 0
    }
}
