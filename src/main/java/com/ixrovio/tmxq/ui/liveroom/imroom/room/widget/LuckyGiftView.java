/*
 * Shows a lucky-gift result badge with a pulse and then hides it. setupView fills in the gold
 * amount and multiplier text and picks a background by multiplier tier, then starts playAnimation.
 * The animation grows, shrinks and grows the whole view, then schedules hideRunnable on a shared
 * handler to set the view GONE 666 ms later. Any pending hide is removed before a replay and on
 * detach.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment;
import com.ixrovio.tmxq.R;

public class LuckyGiftView extends RelativeLayout {
    RelativeLayout lowGiftLayout;
    TextView outputGoldView,proportionView;
    private ObjectAnimator scaleXGrow,scaleXShrink,scaleXGrowAgain,scaleYGrow,scaleYShrink,scaleYGrowAgain;
    /**
     * Each pulse step lasts 88 ms. Three steps in sequence give about 264 ms in total.
     */
    private long animDuration = 88;
    /**
     * The handler is static and shared by every instance. hideRunnable belongs to each instance,
     * so removeCallbacks only drops this view's pending hide.
     */
    private static Handler handler = new Handler();
    public LuckyGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_lucky_gift_view, this, true);
        lowGiftLayout = view.findViewById(R.id.rlLuckyLowGift);
        outputGoldView = view.findViewById(R.id.tv_low_output_gold);
        proportionView = view.findViewById(R.id.tv_low_proportion);
    }


    private Runnable hideRunnable = () -> LuckyGiftView.this.hide();

    private void hide() {
        setVisibility(View.GONE);
    }

    public void playAnimation(){
        // The six animators are built on the first call and reused afterwards. Each new
        // AnimatorSet just links them again.
        if(scaleXGrow == null){
            scaleXGrow = ObjectAnimator.ofFloat(this,"scaleX", .75f, 1.1f);
            scaleXGrow.setDuration(animDuration);
        }
        if(scaleYGrow == null){
            scaleYGrow = ObjectAnimator.ofFloat(this,"scaleY", .75f, 1.1f);
            scaleYGrow.setDuration(animDuration);
        }
        if(scaleXShrink == null){
            scaleXShrink = ObjectAnimator.ofFloat(this,"scaleX",1.1f,.75f);
            scaleXShrink.setDuration(animDuration);
        }
        if(scaleYShrink == null){
            scaleYShrink = ObjectAnimator.ofFloat(this,"scaleY",1.1f,.75f);
            scaleYShrink.setDuration(animDuration);
        }
        if(scaleXGrowAgain == null){
            scaleXGrowAgain = ObjectAnimator.ofFloat(this,"scaleX",.75f,1.1f);
            scaleXGrowAgain.setDuration(animDuration);
        }
        if(scaleYGrowAgain == null){
            scaleYGrowAgain = ObjectAnimator.ofFloat(this,"scaleY",.75f,1.1f);
            scaleYGrowAgain.setDuration(animDuration);
        }

        AnimatorSet set = new AnimatorSet();
        set.play(scaleXGrow).with(scaleYGrow);
        // The shrink waits for the first Y grow, and the second grow waits for the Y shrink. This
        // gives 0.75 to 1.1, then 1.1 to 0.75, then 0.75 to 1.1 again.
        set.play(scaleXShrink).with(scaleYShrink).after(scaleYGrow);
        set.play(scaleXGrowAgain).with(scaleYGrowAgain).after(scaleYShrink);
        // The set's duration overrides each child's duration, keeping every step at animDuration.
        set.setDuration(animDuration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                lowGiftLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The last step ends at 1.1, so the scale is set back to normal size before the
                // view lingers.
                setScaleX(1f);
                setScaleY(1f);
                // hide sets the whole view GONE, while onAnimationStart only makes lowGiftLayout
                // visible. Nothing here sets this view itself back to VISIBLE.
                handler.postDelayed(hideRunnable,666);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        try{
            set.start();
        }catch (Exception e){
            // If starting throws, the set is cancelled, so the badge does not animate and no hide
            // is scheduled.
            set.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Removing the pending hide stops the shared handler from running it after the view
            // has left the window.
            handler.removeCallbacks(hideRunnable);
        }
        animate().cancel();
    }

    public void setupView(LuckyGiftAttachment attachment) {
        if (attachment==null){
            return;
        }
        // The casts drop any fractional part. For example, 12.9 gold shows as 12.
        int outputGold = (int)attachment.getOutputGold();
        int proportion = (int)attachment.getProportion();
        outputGoldView.setText(String.valueOf(outputGold));
        // Tiers by multiplier: 1500 gives the plus background, 750 gives the 1000 background, 300
        // gives the 500 background and 50 gives the 100 background. Zero or negative keeps
        // whatever background was set before.
        if (proportion > 1000){
            lowGiftLayout.setBackgroundResource(R.mipmap.bg_lucky_gift_low_plus);
        }else if (proportion > 500){
            lowGiftLayout.setBackgroundResource(R.mipmap.bg_lucky_gift_low_1000);
        }else if (proportion > 100){
            lowGiftLayout.setBackgroundResource(R.mipmap.bg_lucky_gift_low_500);
        }else if (proportion > 0){
            lowGiftLayout.setBackgroundResource(R.mipmap.bg_lucky_gift_low_100);
        }
        proportionView.setText(getContext().getResources().getString(R.string.congratulations_on_getting,proportion));
        animate().cancel();
        // Clearing the earlier hide timer first means a quick second gift is not hidden by the
        // first gift's delay.
        handler.removeCallbacks(hideRunnable);
        playAnimation();
    }
}
