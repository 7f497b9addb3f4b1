/*
 * Item animation for a BaseAnimation-based adapter: each view scales from 108% down to full size
 * on both axes while fading from transparent to opaque. All three animators run for 400 ms and are
 * returned together.
 */
package com.ixrovio.tmxq.ui.home.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * 缩放动画.
 */
public class ScaleAlphaAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        float start = 1.08f;
        float end = 1.0f;
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", start, end);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", start, end);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        scaleYAnim.setDuration(400);
        scaleXAnim.setDuration(400);
        alphaAnimator.setDuration(400);
        // Only the two scale animators get a decelerate curve; the fade keeps ObjectAnimator's
        // default interpolator.
        scaleYAnim.setInterpolator(new DecelerateInterpolator());
        scaleXAnim.setInterpolator(new DecelerateInterpolator());
        return new Animator[]{scaleYAnim, scaleXAnim, alphaAnimator};
    }
}
