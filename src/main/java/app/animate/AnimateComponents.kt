/*
 * Looks up animation components stored under their exact class in the map that AnimateHolder
 * returns, handing each back cast to its type or null when there is no matching entry.
 */
package app.animate

import app.telmetra.NobleEnterAnimator
import app.telmetra.RoomLevelUpAnimator
import app.telmetra.WheelWinWidget

import com.ixrovio.tmxq.utils.ext.isNull

class AnimateComponents(private val animateHolder: AnimateHolder) {

    fun getAnimateComponent(): NobleEnterAnimator? {
        // onViewCreated may swap in a new empty map, so only components already stored are found.
        val component = animateHolder.onViewCreated()[NobleEnterAnimator::class.java]
        if (!component.isNull()) {
            return component as? NobleEnterAnimator
        }
        return null
    }

    fun getFragmentComponent(): RoomLevelUpAnimator? {
        val component = animateHolder.onViewCreated()[RoomLevelUpAnimator::class.java]
        if (!component.isNull()) {
            return component as? RoomLevelUpAnimator
        }
        return null
    }

    fun getOverlayComponent(): WheelWinWidget? {
        val component = animateHolder.onViewCreated()[WheelWinWidget::class.java]
        if (!component.isNull()) {
            return component as? WheelWinWidget
        }
        return null
    }
}
