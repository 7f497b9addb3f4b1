/*
 * Binds each integer level in the list to a row with a gift-progress view, a strike background and
 * a guide image. setLevels stores the current level, the target level and the current value, and
 * convert compares each row's level with them to choose a progress value of 0, currentValue or
 * 100. setLevels posts no notify call, so rows already bound keep their old state until the
 * adapter is refreshed.
 */
package com.ixrovio.tmxq.ui.liveroom

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_ui.widget.DrawableTextView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.liveroom.imroom.populargift.PopularGiftView
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible

class MagicBallLevelAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_magic_ball_level) {

    private var currentLevel = 1
    private var currentValue = 0
    /**上级等级*/
    private var targetLevel = 1

    override fun convert(helper: BaseViewHolder, item: Int) {
        val level = item
        val popularGiftView = helper.getView<PopularGiftView>(R.id.pgv_gift)
        // The gift view is display-only here, so touches and dragging are turned off on every
        // bind.
        popularGiftView.isEnabled = false
        popularGiftView.setCanDrag(false)
        // Target and current are the same level, so that row shows the live value. For example,
        // current 3, target 3 and value 40 give row 3 the value 40.
        if (targetLevel == level && targetLevel == currentLevel){
            popularGiftView.updatePopularGiftInfo(true, currentValue, level)
        } else if (targetLevel == level) {
            // A target above the current level is not yet reached and shows 0. A target below it
            // is already passed and shows 100.
            if (targetLevel > currentLevel){
                popularGiftView.updatePopularGiftInfo(true, 0, level)
            } else {
                popularGiftView.updatePopularGiftInfo(true, 100, level)
            }

        } else {
            // Other rows fill by where they sit against the current level. With current 3, target
            // 5 and value 40, row 2 shows 100, row 3 shows 40 and row 4 shows 0.
            if (level > currentLevel){
                popularGiftView.updatePopularGiftInfo(true, 0, level)
            } else if (level == currentLevel) {
                popularGiftView.updatePopularGiftInfo(true, currentValue, level)
            } else {
                popularGiftView.updatePopularGiftInfo(true, 100, level)
            }
        }
        val bgStrike = helper.getView<DrawableTextView>(R.id.bg_strike)
        if (targetLevel == level){
            bgStrike.visible()
        } else {
            bgStrike.gone()
        }
        val ivGuide = helper.getView<ImageView>(R.id.iv_guide)
        if (level == 7){
            ivGuide.gone()
        } else {
            ivGuide.visible()
        }
    }

    fun setLevels(currentLevel: Int, targetLevel: Int, currentValue: Int) {
        this.currentLevel = currentLevel
        this.targetLevel = targetLevel
        this.currentValue = currentValue
    }

    fun getTargetLevel(): Int{
        return this.targetLevel
    }
}
