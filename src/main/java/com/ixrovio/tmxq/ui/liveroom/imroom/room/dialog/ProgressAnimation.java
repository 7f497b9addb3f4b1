/*
 * Animates a ProgressBar by blending a start and an end value on each animation frame and writing
 * the result to the bar as an int.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {

    private ProgressBar progressBar;
    private float fromProgress;
    private float toProgress;

    public ProgressAnimation(ProgressBar pb, float fromProgress, float toProgress) {
        super();
        this.progressBar = pb;
        this.fromProgress = fromProgress;
        this.toProgress = toProgress;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Linear blend: from 20 to 80 at an interpolated time of 0.5 gives 20 + 60 * 0.5 = 50; the
        // cast truncates toward zero, so 49.9 shows as 49.
        float tempProgress = fromProgress + (toProgress - fromProgress) * interpolatedTime;
        progressBar.setProgress((int)tempProgress);
    }

}
