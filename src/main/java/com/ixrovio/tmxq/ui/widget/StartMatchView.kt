/*
 * A home-screen entry widget that inflates its own layout and, when tapped, opens
 * QuickMatchActivity with the auto-matching flag set. Callers set refreshData to true, then call
 * bindMatchInfo with a container view. That call makes the widget visible, lifts the container's
 * status_layout above it, and fills in either the free count or the diamond price. hideMatchView
 * reverses the margin change and hides the widget. Both methods clear refreshData, so a later bind
 * only updates margins and text after refreshData is set to true again.
 */
package com.ixrovio.tmxq.ui.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelridor.xchat_core.bean.MatchInfo
import com.pelridor.xchat_core.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.binding.HomeStartMatchLayoutBinding
import com.ixrovio.tmxq.ui.home.match.QuickMatchActivity
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.res.clearDrawable
import com.ixrovio.tmxq.utils.ext.res.drawableEnd
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible

class StartMatchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Binding to this works because init inflates the layout into this view before any method can
     * touch binding.
     */
    private val binding by lazy { HomeStartMatchLayoutBinding.bind(this) }

    /**
     * Gates the margin lift and the text update in bindMatchInfo. Calls made while it is false
     * only make the view visible.
     */
    var refreshData = false

    init {
        View.inflate(context, R.layout.home_start_match_layout, this)
        clickSkip {
            val bundle = Bundle().apply {
                putBoolean("KEY_AUTO_MATCHING", true)
            }
            context.startActivity(Intent(context, QuickMatchActivity::class.java).apply {
                putExtras(bundle)
            })
        }
    }

    /**
     * Shows the match entry with either the free count or the diamond price.
     */
    fun bindMatchInfo(info: MatchInfo?, containerView: View?) {
        if (info == null) return
        try {
            visible()
            containerView?.apply {
                findViewById<View>(R.id.status_layout)?.let { statusLayout ->
                    val layoutParam = statusLayout.layoutParams as? ViewGroup.MarginLayoutParams
                    if (layoutParam != null) {
                        // Lift the status layout above this view once it has been measured
                        if (refreshData && layoutParam.bottomMargin == 0) {
                            // Posting waits for a layout pass so that measuredHeight is set. For
                            // example, a height of 120 gives a deviation of 60 and a bottomMargin
                            // of 60 - 20 = 40.
                            this@StartMatchView.post {
                                val parent = this@StartMatchView
                                val deviation = parent.measuredHeight / 2
                                layoutParam.bottomMargin = deviation - deviation / 3
                                layoutParam.topMargin = 0
                                statusLayout.requestLayout()
                            }
                        }
                    }
                }
            }
            if (!refreshData) {
                return
            }
            // freeResult is non-null only when freeCount is above zero.
            val freeResult = info.freeCount.takeIf { it > 0 }?.let {
                binding.couponText.visible()
                binding.couponText.text = it.toString()
                binding.descText.text = getString(R.string.free)
                binding.descText.clearDrawable()
            }
            // A zero or negative free count falls through to the diamond price, shown with the
            // diamond icon at the end.
            if (freeResult.isNull()) {
                binding.couponText.gone()
                binding.descText.text = info.diamond.toString()
                binding.descText.drawableEnd(R.drawable.icon_zuanshi, 6.dp2px())
            }
            binding.contentText.text = getString(R.string.random_match)
            refreshData = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides this view and restores the status layout's margins.
     */
    fun hideMatchView(adapterView: View?) {
        // An already hidden view returns early and leaves the status layout's margins unchanged.
        if (visibility == GONE) return
        adapterView?.apply {
            findViewById<View>(R.id.status_layout)?.let { statusLayout ->
                val layoutParam = statusLayout.layoutParams as? ViewGroup.MarginLayoutParams
                if (layoutParam != null) {
                    layoutParam.bottomMargin = 0
                    // Restores the status layout to sit 8dp below its previous position, undoing
                    // the lift from bindMatchInfo.
                    layoutParam.topMargin = 8.dp2px()
                }
            }
        }
        refreshData = false
        gone()
    }

}
