/*
 * Each call to invoke creates a new 200 ms ValueAnimator running from 0 to 1.
 */
package com.qualerix.screen

import android.animation.ValueAnimator

internal object ConstraintRootViewMEndAnimator2 : () -> ValueAnimator {
    override fun invoke(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 1f).setDuration(200)
    }
}
