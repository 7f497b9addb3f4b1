/*
 * Looks up typed animators in the map an AnimateHolder owns, keyed by each animator's class, and
 * creates nothing itself, so the holder must be filled first.
 */
package com.ixrovio.tmxq.ui.animate

import com.ixrovio.tmxq.ui.animate.client.NobleEnterAnimator
import com.ixrovio.tmxq.ui.animate.client.RoomLvOrStarLvUpGradeAnimator
import com.ixrovio.tmxq.ui.animate.client.WheelWinAnimator
import com.ixrovio.tmxq.utils.ext.isNull

/**
 * <p> 动画对象存储工厂 </p>
 *
 */
class AnimateFactory(private val animateHolder: AnimateHolder) {

    fun getNobleEnterAnimator(): NobleEnterAnimator? {
        // The entry is read twice, and the as? cast also gives null when the object stored under
        // this key is of another type.
        return if (!isNull(animateHolder.getAnimators()[NobleEnterAnimator::class.java]))
            animateHolder.getAnimators()[NobleEnterAnimator::class.java] as? NobleEnterAnimator
        else null
    }

    fun getRoomLvOrStarLvUpGradeAnimator(): RoomLvOrStarLvUpGradeAnimator? {
        return if (!isNull(animateHolder.getAnimators()[RoomLvOrStarLvUpGradeAnimator::class.java]))
            animateHolder.getAnimators()[RoomLvOrStarLvUpGradeAnimator::class.java] as? RoomLvOrStarLvUpGradeAnimator
        else null
    }

    fun getWheelWinAnimator(): WheelWinAnimator? {
        return if (!isNull(animateHolder.getAnimators()[WheelWinAnimator::class.java]))
            animateHolder.getAnimators()[WheelWinAnimator::class.java] as? WheelWinAnimator
        else null
    }

}
