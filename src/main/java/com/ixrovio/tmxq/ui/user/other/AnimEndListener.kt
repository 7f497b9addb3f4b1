/*
 * Resets a view when its Animator ends: the view is hidden, its alpha goes back to 1 so a fade-out
 * does not leave it transparent next time, and an AnimView also stops playing. A null view is
 * ignored.
 */
package com.ixrovio.tmxq.ui.user.other

import android.animation.Animator
import android.view.View
import com.tencent.qgame.animplayer.AnimView

class AnimEndListener(private val view: View?) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        if (view != null) {
            view.visibility = View.GONE
            view.alpha = 1f
            if (view is AnimView) {
                view.stopPlay()
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
