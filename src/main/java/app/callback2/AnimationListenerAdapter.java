/*
 * Implements Animation.AnimationListener so a subclass can override just the callbacks it needs;
 * onAnimationRepeat is left as an empty default.
 */
package app.callback2;

import android.view.animation.Animation;

public class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
        throw null;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        throw null;

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
