/*
 * Static helpers that drive card effects on the game screen with property animators. playFlipSwap
 * swaps which of two views is visible and grows the shown one from 95% to full size.
 * playShrinkToPosition chains three stages (shrink, slide, then a bounce pulse on a second view),
 * starting each stage from the previous stage's end callback. playPulse runs a short three-step
 * scale wobble and then calls back into the game. Calls share nothing but the common duration, and
 * each call starts its animations at once.
 */
package app.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.qualerix.library_utils.log.LogUtil;

public class GameAnimator {

    /**
     * Duration in milliseconds for the flip and shrink stages; playPulse and the tips pulse set
     * their own shorter times.
     */
    private static long ANIMATION_DURATION = 300;

    /**
     * 翻牌交换动画
     */
    public static void playFlipSwap(View unchosenPkCardImg, View chosenPkCardImg) {
        // Only the first view's scale is animated; the second view is just hidden when the set
        // starts.
        ObjectAnimator chosenPkCardAnimatorX = ObjectAnimator.ofFloat(unchosenPkCardImg, "scaleX", 0.95f, 1f);
        chosenPkCardAnimatorX.setDuration(ANIMATION_DURATION);

        ObjectAnimator chosenPkCardImgAnimatorY = ObjectAnimator.ofFloat(unchosenPkCardImg, "scaleY", 0.95f, 1f);
        chosenPkCardImgAnimatorY.setDuration(ANIMATION_DURATION);

        AnimatorSet chosenPkCardImgAniset = new AnimatorSet();
        chosenPkCardImgAniset.play(chosenPkCardAnimatorX).with(chosenPkCardImgAnimatorY);
        chosenPkCardImgAniset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                // Visibility flips at the start rather than the end, so the newly shown view is
                // visible while it grows from 0.95 to 1.
                unchosenPkCardImg.setVisibility(View.VISIBLE);
                chosenPkCardImg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        chosenPkCardImgAniset.start();
    }

    /**
     * 缩小到一定的坐标位置
     *
     * @param x                  缩小到一定的坐标x
     * @param y                  缩小到一定的坐标y
     */
    public static void playShrinkToPosition(View firstPkCardImg, View firstPkCardTipsImg, float x, float y) {
        // Stage one shrinks the card to 13% of its size before it moves, so a 300 px wide card
        // ends about 39 px wide.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(firstPkCardImg, "scaleX", 1f, 0.13f);
        animatorX.setDuration(ANIMATION_DURATION);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(firstPkCardImg, "scaleY", 1f, 0.13f);
        animatorY.setDuration(ANIMATION_DURATION);

        ObjectAnimator translateX = ObjectAnimator.ofFloat(firstPkCardImg, "translationX", 0f, x);
        translateX.setDuration(ANIMATION_DURATION);

        // With a single value the animator starts from the view's current translationY, whereas X
        // always starts from 0.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(firstPkCardImg, "translationY", y);
        translateY.setDuration(ANIMATION_DURATION);
        LogUtil.d("minGameAnimator tox:" + x);

        LogUtil.d("minGameAnimator toy:" + y);

        // Only the two scale animators play here; the translate animators are held until this set
        // ends, so the card shrinks in place first.
        AnimatorSet chosenPkCardImgAniset = new AnimatorSet();
        chosenPkCardImgAniset.play(animatorX).with(animatorY);
        chosenPkCardImgAniset.setInterpolator(new AccelerateDecelerateInterpolator());
        chosenPkCardImgAniset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Stage two starts from stage one's end, so shrinking and sliding run one after
                // the other, each for 300 ms.
                AnimatorSet slideInRight = new AnimatorSet();
                slideInRight.setInterpolator(new DecelerateInterpolator());
                slideInRight.play(translateX).with(translateY);
                slideInRight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        // Once the card has arrived, the tips view takes its place, and the card
                        // is hidden and put back to scale 1, alpha 1 and zero translation for the
                        // next call.
                        firstPkCardTipsImg.setVisibility(View.VISIBLE);
                        firstPkCardImg.setVisibility(View.GONE);
                        firstPkCardImg.setScaleX(1f);
                        // animate() returns a ViewPropertyAnimator that starts by itself, moving
                        // the hidden card back over 10 ms.
                        firstPkCardImg.animate().translationX(0).translationY(0).setDuration(10);
                        firstPkCardImg.setScaleY(1f);
                        firstPkCardImg.setAlpha(1f);


                        // Stage three is a 100 ms bounce of the tips view from 0.9 to full scale
                        // and alpha.
                        AnimatorSet firstPkCardImgAniset = new AnimatorSet();
                        ObjectAnimator pulseAnimatorX = ObjectAnimator.ofFloat(firstPkCardTipsImg, "scaleX", 0.9f, 1f).setDuration(100);
                        ObjectAnimator pulseAnimatorY = ObjectAnimator.ofFloat(firstPkCardTipsImg, "scaleY", 0.9f, 1f).setDuration(100);
                        ObjectAnimator pulseAnimatorZ = ObjectAnimator.ofFloat(firstPkCardTipsImg, "alpha", 0.9f, 1f).setDuration(100);

                        firstPkCardImgAniset.setInterpolator(new BounceInterpolator());
                        firstPkCardImgAniset.play(pulseAnimatorX).with(pulseAnimatorY)
                                .with(pulseAnimatorZ);
                        firstPkCardImgAniset.start();
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {

                    }
                });
                slideInRight.start();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        chosenPkCardImgAniset.start();
    }

    /**
     * 脉冲动画
     *
     * @param mView      要实现动画的控件
     * @param onCallBack 动画结束时执行的回调
     */
    public static void playPulse(View mView, GameCallback onCallBack) {
        ObjectAnimator bat1 = ObjectAnimator.ofFloat(mView, "scaleX", 0.9f, 1.1f);
        bat1.setDuration(30);
        ObjectAnimator bat2 = ObjectAnimator.ofFloat(mView, "scaleY", 0.9f, 1.1f);
        bat2.setDuration(30);
        ObjectAnimator bat3 = ObjectAnimator.ofFloat(mView, "scaleX", 1.1f, 0.95f);
        bat3.setDuration(30);
        ObjectAnimator bat4 = ObjectAnimator.ofFloat(mView, "scaleY", 1.1f, 0.95f);
        bat4.setDuration(30);
        ObjectAnimator bat7 = ObjectAnimator.ofFloat(mView, "scaleX", 0.95f, 1f);
        bat7.setDuration(30);
        ObjectAnimator bat8 = ObjectAnimator.ofFloat(mView, "scaleY", 0.95f, 1f);
        bat8.setDuration(30);

        AnimatorSet moveanim = new AnimatorSet();
        moveanim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // The game-start callback runs from the end of the whole set, so it follows the
                // last step.
                onCallBack.onGameStart();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        moveanim.play(bat1).with(bat2);
        // after(bat2) and after(bat4) chain the pairs so the steps 0.9→1.1, 1.1→0.95 and 0.95→1
        // run one after another rather than together.
        moveanim.play(bat3).with(bat4).after(bat2);
        moveanim.play(bat7).with(bat8).after(bat4);
        // The set's duration overrides every child's 30 ms, so each step takes 66 ms and the
        // wobble about 198 ms in total.
        moveanim.setDuration(66);
        moveanim.start();
    }


}
