/*
 * Supplies a new 200 ms animator that runs from 0 to 1 on each call.
 */
package com.qualerix.screen

import android.animation.ValueAnimator

internal object ConstraintRootViewEndAnimator : () -> ValueAnimator {
	override fun invoke(): ValueAnimator = ValueAnimator.ofFloat(0f,1f).setDuration(200)
}
