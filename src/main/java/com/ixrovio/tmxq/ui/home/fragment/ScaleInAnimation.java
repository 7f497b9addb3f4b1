/*
 * Entrance animation for adapter items. Each view fades in from fully transparent while shrinking
 * from 108% to full size over 400 ms.
 */
package com.ixrovio.tmxq.ui.home.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.chad.library.adapter.base.animation.BaseAnimation;

public class ScaleInAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        // The animator held in scaleX drives the scaleY property, and the one held in scaleY
        // drives scaleX; between them, both axes go from 1.08 to 1.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleY", 1.08f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleX", 1.08f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        scaleX.setDuration(400);
        scaleY.setDuration(400);
        alpha.setDuration(400);
        // Only the two scale animators decelerate; the alpha animator keeps the default
        // interpolator.
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleY.setInterpolator(new DecelerateInterpolator());
        return new Animator[]{scaleX,scaleY,alpha};
    }
}
