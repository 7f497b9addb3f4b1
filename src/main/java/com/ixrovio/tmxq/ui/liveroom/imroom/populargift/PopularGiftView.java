/*
 * Shows a room's popular-gift progress badge, driven by room events 52 and 55 that arrive through
 * FlowBus. handleRoomEvent passes the state and level to updatePopularGiftInfo. Below 100 it picks
 * the level images and plays a progress SVGA. At 100 or more it shows the full image, shakes the
 * view, requests gift info, schedules a 310-second level advance and may open
 * PopularGiftResultDialog. levelTickRunnable writes the next level into the shared RoomDataManager
 * additional data and redraws. canDrag gates the shake, the timeout and event handling, and
 * detaching stops the animations and the pending tick.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.populargift;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.base.MvpViewHelper;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.user.VersionsCore;
import com.ixrovio.tmxq.R;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import mvp.binding.CreatePresenter;

@CreatePresenter(PopularGiftPresenter.class)
public class PopularGiftView extends AbstractMvpRelativeLayout<MvpView, PopularGiftPresenter> implements MvpView{
    private SVGAImageView svgaView;
    private ImageView stateImage, fullLvImage;
    /**
     * 爆灯Lv等级
     */
    private int detonatingLv;
    /**
     * 上次播放的svga等级，用于记录上次的状态，svga可能存在未播放完全的情况
     */
    private int svgaLevel = -1;
    /**
     * When false, the shake animation and the level timeout are skipped, event 55 is ignored and
     * event 52 only posts KEY_MAGIC_BALL_STATE_CHANGE.
     */
    private boolean canDrag = true;
    private int styleResId = 0;
    /**
     * Only one shake animator is kept; cancelAnimator ends it before a new one is made or the view
     * is hidden.
     */
    private ObjectAnimator animator;
    private PopularGiftResultClickListener resultClickListener;

    public PopularGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PopularGiftView);
        // The first attribute of the PopularGiftView styleable; any non-zero resource makes
        // getViewLayoutId pick the alternate layout.
        styleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    /**
     * 用于播放不同的svga动画及处理svga动画转接上发生的问题
     *
     * @param detonatingState 爆灯进行的State
     */
    private void startSvgaAnim(int detonatingState, int detonatingLv) {
        LogUtil.d("startSvgaAnim->progress:" + detonatingState + ",detonatingLv:" + detonatingLv);
        // svgaView is null until initContext has run, so calls made before it do nothing.
        if (svgaView == null || getContext() == null) {
            return;
        }
        // Zero or below stops and hides the SVGA and forgets the last level, so the next positive
        // state loads a fresh file.
        if (detonatingState <= 0) {
            //隐藏并清空svga可能存在的问题
            if (svgaView.isAnimating()) {
                svgaView.stopAnimation(true);
            }
            if (svgaView.getVisibility() != GONE) {
                svgaView.setVisibility(GONE);
            }
            svgaLevel = -1;
        } else {
            //播放对应的svga动画
            int currLevel = toSvgaLevel(detonatingState);
            if (svgaView.getVisibility() != VISIBLE) {
                svgaView.setVisibility(VISIBLE);
            }
            svgaLevel = currLevel;
            // File name built from the rounded progress, e.g. state 37 gives popular_gift_30.svga,
            // or popular_gift_lv2_30.svga when the level is 2.
            String assetsName = "popular_gift_" + (svgaLevel) + ".svga";
            LogUtil.d("startSvgaAnim->progress:" + detonatingState + ",detonatingLv:" + detonatingLv);
            if (detonatingLv > 0) {
                assetsName = "popular_gift_lv" + detonatingLv + "_" + (svgaLevel) + ".svga";
            }
            LogUtil.d("startSvgaAnim-->assetsName:" + assetsName);
            svgaView.load(assetsName);
        }
    }

    private void cancelAnimator() {
        if (animator != null) {
            // end() moves the view to the animator's end values; the keyframes end at scale 1 and
            // rotation 0, so the view returns to its normal size and angle. Listeners are removed
            // so the old animator holds no callbacks.
            animator.end();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
    }

    @Override
    protected void initViews() {
        // Events are only received when the context is an AppCompatActivity, which also serves as
        // the lifecycle owner of the subscription; any other context gets no updates.
        if (getContext() instanceof AppCompatActivity) {
            FlowBus.getInstance().<IMRoomEvent>with("RoomEvent").observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                @Override
                public Unit invoke(IMRoomEvent event) {
                    handleRoomEvent(event);
                    // The Kotlin Function1 expects Unit, and null is returned in its place.
                    return null;
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initContext(Context context) {
        svgaView = (SVGAImageView) findViewById(R.id.svga_popular_anim);
        stateImage = (ImageView) findViewById(R.id.iv_popular_gift_state);
        fullLvImage = (ImageView) findViewById(R.id.ivFullLv);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void updatePopularGiftInfo(boolean isInitState, int detonatingState, int detonatingLv) {
        this.detonatingLv = detonatingLv;

        LogUtil.d("updatePopularGiftInfo isInitState:" + isInitState + ",detonatingState:" + detonatingState + ",detonatingLv:" + detonatingLv);
        // Levels 1 to 7 each pick their own full and progress images. Larger levels are clamped to
        // 7 without changing the images, and zero or negative levels set no images.
        switch (detonatingLv) {
            case 1:
                fullLvImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_gift_denote_100_lv1));
                stateImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_gift_denote_progress_lv1));
                break;
            case 2:
                fullLvImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_gift_denote_100_lv2));
                stateImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_gift_denote_progress_lv2));
                break;
            case 3:
                fullLvImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_gift_denote_100_lv3));
                stateImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_gift_denote_progress_lv3));
                break;
            case 4:
                fullLvImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_gift_denote_100_lv4));
                stateImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_gift_denote_progress_lv4));
                break;
            case 5:
                fullLvImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_gift_denote_100_lv5));
                stateImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_gift_denote_progress_lv5));
                break;
            case 6:
                fullLvImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_gift_denote_100_lv6));
                stateImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_gift_denote_progress_lv6));
                break;
            case 7:
                fullLvImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_gift_denote_100_lv7));
                stateImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.icon_gift_denote_progress_lv7));
            default:
                if (detonatingLv > 7) {
                    detonatingLv = 7;
                    this.detonatingLv = 7;
                }
                break;
        }
        // A state of -1 or less, or a level of 0 or less, hides the badge, e.g. event 55 passes -1
        // and 0.
        if (detonatingState > -1 && detonatingLv > 0) {
            if (detonatingState < 100) {
                //初始化显示view
                if (getVisibility() == GONE) {
                    // Visibility is only set when it changes, because every setVisibility call
                    // posts KEY_MAGIC_BALL_SHOW.
                    setVisibility(VISIBLE);
                }
                if(fullLvImage.getVisibility() != GONE){
                    fullLvImage.setVisibility(GONE);
                }
                cancelAnimator();
                // The shake from a completed state is ended before the progress animation plays.
                startSvgaAnim(detonatingState, detonatingLv);
            } else { //已经完成显示
                //初始化显示view
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                }
                if(fullLvImage.getVisibility() != VISIBLE){
                    fullLvImage.setVisibility(VISIBLE);
                }
                //结束svga动画
                if (svgaView.getVisibility() != GONE) {
                    svgaView.setVisibility(GONE);
                }
                //执行罩着gift背景的动画
                if (!canDrag) {
                    return;
                }
                if (CoreNotifier.getCore(IGiftCore.class) == null) {
                    return;
                }
                CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
                // Shake at 0.9 to 1.1 scale with 10 degree swings over 2000 ms, repeated until
                // cancelAnimator.
                startPopAnim(PopularGiftView.this, 0.9f, 1.1f, 10, 2000);
                scheduleTimeout();

                // Initial-state calls, which include the level advance from levelTickRunnable,
                // never open the result dialog.
                if (!isInitState && getContext() != null && RoomDataManager.get().getAdditional() != null) {
                    //显示爆灯数量
                    if (KvStore.getBoolean("ACTION_CLOSE_POPULAR_GIFT_RESULT_DIALOG", false)) {
                        return;
                    }
                    // Skipped when the current room id is in the comma-separated official room
                    // list, e.g. room 12 with list "5,12" opens no dialog.
                    if(!TextUtils.isEmpty(RoomDataManager.get().getAdditional().getOfficialRoomIds()) &&
                            Arrays.asList(RoomDataManager.get().getAdditional().getOfficialRoomIds().split(",")).contains("" + RoomDataManager.get().getCurrentRoomInfo().getRoomId())){
                        return;
                    }
                    PopularGiftResultDialog popularGiftResultDialog = new PopularGiftResultDialog(getContext(), RoomDataManager.get().getAdditional());
                    popularGiftResultDialog.setResultClickListener(resultClickListener);
                    popularGiftResultDialog.show();
                    // Set after show so that repeated 100-state events do not stack dialogs.
                    KvStore.putBoolean("ACTION_CLOSE_POPULAR_GIFT_RESULT_DIALOG", true);
                }

            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
            cancelAnimator();
        }
    }

    @Override
    public void dismissDialog() {
        MvpViewHelper.dismissDialog(this);
    }

    @Override
    public void finish() {
        MvpViewHelper.finish(this);
    }

    /**
     * Keeps scheduleTimeout from posting a second tick while one is pending; it is cleared when
     * the tick runs, on event 55 and on detach.
     */
    private boolean timeoutScheduled = false;
    private final Runnable levelTickRunnable = new Runnable() {
        @Override
        public void run() {
            timeoutScheduled = false;
            // Levels run 1 to 7 and then wrap to 0, e.g. 3 becomes 4 and 7 becomes 0; level 0 then
            // hides the badge in updatePopularGiftInfo.
            if (detonatingLv == 7) {
                detonatingLv = 0;
            } else {
                detonatingLv = detonatingLv + 1;
            }
            if (RoomDataManager.get().getAdditional() == null) {
                return;
            }
            RoomDataManager.get().getAdditional().setDetonatingLv(detonatingLv);
            // Resets the shared room data to the new level with zero progress, so other readers of
            // RoomDataManager see the same reset.
            RoomDataManager.get().getAdditional().setDetonatingState(0);
            RoomDataManager.get().getAdditional().setDetonating(0f);


            List<Integer> detonatingTotals = CoreNotifier.getCore(VersionsCore.class).getDetonatingTotals();
            if (detonatingLv > 0 && detonatingTotals != null && detonatingTotals.size() > 0) {
                // The total for the new level is read from the list at level minus one, e.g. level
                // 4 uses index 3; level 0 keeps the previous total.
                RoomDataManager.get().getAdditional().setTotalDetonating(detonatingTotals.get(detonatingLv - 1));
            }

            // Passes true as the initial state, so this redraw never opens the result dialog.
            updatePopularGiftInfo(true, 0, detonatingLv);
        }
    };

    private void scheduleTimeout() {
        // 爆灯完成 310 秒后重置进度并切换到下一等级
        if (!canDrag) {
            return;
        }
        if (timeoutScheduled) {
            return;
        }
        timeoutScheduled = true;
        // 310 seconds, posted on this view's handler; removeCallbacks in handleRoomEvent and
        // onDetachedFromWindow cancels it.
        postDelayed(levelTickRunnable, 310 * 1000L);
    }

    private void handleRoomEvent(IMRoomEvent roomEvent) {
        // Event 52 carries the state and level to display; event 55 cancels the pending tick and
        // hides the badge.
        if (roomEvent.getEvent() == 52) {
            if (canDrag) {
                updatePopularGiftInfo(false, roomEvent.getDetonatingState(), roomEvent.getDetonatingLv());
                return;
            }
            LiveEventBus.get("KEY_MAGIC_BALL_STATE_CHANGE").post("");
        } else if (roomEvent.getEvent() == 55) {
            if (canDrag) {
                removeCallbacks(levelTickRunnable);
                timeoutScheduled = false;
                updatePopularGiftInfo(false, -1, 0);
            }
        }
    }

    private void startPopAnim(View view, float scale1, float scale2, float angle, long duration) {
        if (view != null && canDrag) {
            /* 抖动动画 */
            PropertyValuesHolder scaleXHolder, scaleYHolder, rotationHolder;

            // Scale starts at 1, dips to scale1 at a quarter, holds scale2 from half to three
            // quarters, then returns to 1.
            scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                    Keyframe.ofFloat(0f, 1f),
                    Keyframe.ofFloat(0.25f, scale1),
                    Keyframe.ofFloat(0.5f, scale2),
                    Keyframe.ofFloat(0.75f, scale2),
                    Keyframe.ofFloat(1f, 1f));
            scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                    Keyframe.ofFloat(0f, 1f),
                    Keyframe.ofFloat(0.25f, scale1),
                    Keyframe.ofFloat(0.5f, scale2),
                    Keyframe.ofFloat(0.75f, scale2),
                    Keyframe.ofFloat(1f, 1f));
            // Rotation alternates between -angle and +angle every tenth of the run, e.g. every 200
            // ms at 2000 ms, and ends at 0.
            rotationHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(0.1f, -angle),
                    Keyframe.ofFloat(0.2f, angle),
                    Keyframe.ofFloat(0.3f, -angle),
                    Keyframe.ofFloat(0.4f, angle),
                    Keyframe.ofFloat(0.5f, -angle),
                    Keyframe.ofFloat(0.6f, angle),
                    Keyframe.ofFloat(0.7f, -angle),
                    Keyframe.ofFloat(0.8f, angle),
                    Keyframe.ofFloat(0.9f, -angle),
                    Keyframe.ofFloat(1f, 0f));

            cancelAnimator();
            //创建属性动画
            animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder, rotationHolder);
            //动画执行时长
            animator.setDuration(duration);
            //动画执行的循环次数无限
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            //动画开始执行
            animator.start();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return styleResId == 0 ? R.layout.view_room_popular_gift : R.layout.view_room_popular_gift1;
    }

    public void ensureContext() {
        getContext();
    }

    /**
     * 将爆灯的分段进度转化为svga对应的等级
     */
    public int toSvgaLevel(int progress) {
        // Rounds progress down to a multiple of 10 with 10 as the minimum, e.g. 37 gives 30 and 5
        // gives 10.
        int level = progress / 10;
        return level != 0 ? level * 10 : 10;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
        // Stops the SVGA and any view animation on detach; svgaLevel is reset so a reattach loads
        // fresh.
        if (svgaView != null) {
            svgaView.stopAnimation(true);
            svgaView.clearAnimation();
        }
        svgaLevel = -1;
        removeCallbacks(levelTickRunnable);
        // Cleared with the callback removal so scheduleTimeout can post again after a reattach.
        timeoutScheduled = false;
    }


    public boolean isDragEnabled() {
        return canDrag;
    }

    @Override
    public void setCanDrag(boolean canDrag) {
        super.setCanDrag(canDrag);
        // Kept locally so this class's checks can read it; the superclass receives the same value.
        this.canDrag = canDrag;
    }

    public void setOnPopularGiftResultClick(PopularGiftResultClickListener resultClickListener) {
        this.resultClickListener = resultClickListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each call posts the new visibility to KEY_MAGIC_BALL_SHOW, even if visibility is
        // unchanged.
        if (visibility == VISIBLE) {
            LiveEventBus.get("KEY_MAGIC_BALL_SHOW").post(true);
        } else {
            LiveEventBus.get("KEY_MAGIC_BALL_SHOW").post(false);
        }

    }

    @Override
    public void toast(int msgId) {
        MvpViewHelper.showMessage(this, msgId);
    }

    @Override
    public void toast(String msg) {
        MvpViewHelper.showToast(this, msg);
    }
}
