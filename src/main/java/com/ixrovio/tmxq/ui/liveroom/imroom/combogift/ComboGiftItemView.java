/*
 * Shows one combo-gift card: an entrance animation, then the queued combo ranges of its
 * ComboGiftVoInfo one at a time, each range end drawn as a row of digit images with a short scale
 * pulse, then a five-second hold once the queue is empty, then an exit animation that notifies an
 * OutAnimEndListener. giftAnimStatus records the current phase so a caller can tell whether the
 * card is busy, and updateComboRange appends ranges while it plays. Lucky-gift coin and multiplier
 * details come from RoomDataManager's stored message at entry, or from room events observed on
 * FlowBus later. The expected order is setComboGiftVoInfo, playInAnim, then any updateComboRange
 * calls. clear and resetAnimStatus drop the info and cancel all pending work.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.combogift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config2.ContextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.AbstractMvpRelativeLayout;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.base.MvpViewDefaults;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.gift.ComboGiftVoInfo;
import com.pelridor.xchat_core.gift.ComboRang;
import com.pelridor.xchat_core.im.custom.bean.LuckyGiftAttachment;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;

public class ComboGiftItemView extends AbstractMvpRelativeLayout implements MvpView {
    /**
     * Milliseconds the card stays up after the last range before the exit starts; used as the
     * holdTask delay.
     */
    private final long comboHoldDuration = 5000L;
    private View comboLayout,comboAnimBgView;
    private TextView senderNickView, recvDescView, coinProportionView, coinsView;
    private ImageView avatarView, giftImageView, comboXView;
    private LinearLayout comboNumLayout, coinsLayout;
    private ComboGiftVoInfo comboGiftVoInfo;
    /**
     * Highest range end drawn so far. resetComboNumImg rejects a range whose end is below it, so
     * the shown number never counts down; setComboGiftVoInfo resets it to 0.
     */
    private int currComboCount = 0;

    /**
     * Pixel size for the avatar and gift image loads, derived from 30dp in initContext.
     */
    private int avatarSize = 0;
    /**
     * Pixel size of each digit ImageView, from 17x26dp, computed on the first resetComboNumImg
     * call that has a usable context; a width of 0 means not yet computed.
     */
    private int numWidth = 0, numHeight = 0;

    /**
     * Subscription to the "RoomEvent" bus, created in initViews and cancelled in
     * onDetachedFromWindow.
     */
    private Job roomEventJob;
    /**
     * Phase changes: playInAnim and playComboNumAnim set PrepareAndPlaying, playHoldingAnim sets
     * Holding, playOutAnim sets Vanishing, resetAnimStatus sets Disappear.
     */
    private GiftAnimStatus giftAnimStatus = GiftAnimStatus.Disappear;

    /**
     * Used for animation and image loads, for new digit views and for the Arabic/Persian check;
     * set in initContext and replaceable through setContext.
     */
    private Context context;

    private OutAnimEndListener outAnimEndListener;

    /**
     * Time of the latest entrance or number step, read through getUpdateTime.
     */
    private long updateTime;


    public enum GiftAnimStatus {
        PrepareAndPlaying,                  //准备卡片出场&&卡片出场
        Holding,                            //礼物数字更新完成，卡片坚挺一段时间
        Vanishing,                          //卡片淡出
        Disappear                           //目前卡片已经消失，数字/内容等等已经全部初始化
    }

    /**
     * Called once the exit animation ends, after resetAnimStatus has emptied the card, so the
     * listener receives a card in Disappear state with no gift info.
     */
    public interface OutAnimEndListener {
        void onOutAnimEnd(ComboGiftItemView view);
    }

    public ComboGiftItemView(Context context) {
        super(context, null);
    }

    @Override
    public void initContext(Context context) {
        this.context = context;
        // Converts 30dp to pixels once, so both image loads request a square of this size.
        avatarSize = DensityUtils.dip2px(context, 30.0F);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        senderNickView = (TextView) findViewById(R.id.tvSenderNick);
        recvDescView = (TextView) findViewById(R.id.tvRecvDesc);
        giftImageView = (ImageView) findViewById(R.id.iv_gift);
        comboNumLayout = (LinearLayout) findViewById(R.id.llComboNum);
        comboXView = (ImageView) findViewById(R.id.vComboX);

        comboAnimBgView = findViewById(R.id.vComboAnimBg);
        comboLayout = findViewById(R.id.llCombo);

        coinsLayout = (LinearLayout) findViewById(R.id.ll_coins);
        coinProportionView = (TextView) findViewById(R.id.tv_coin_proportion);
        coinsView = (TextView) findViewById(R.id.tv_coins);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.item_combo_gift_layout;
    }

    @Override
    protected void initViews() {
        // Observes room events for the lifecycle of the hosting activity; the cast requires this
        // view's context to be an AppCompatActivity. The returned job is kept so the subscription
        // can be cancelled on detach.
        roomEventJob = FlowBus.getInstance().<IMRoomEvent>with("RoomEvent")
                .observe((AppCompatActivity) getContext(), new Function1<IMRoomEvent, Unit>() {
                    @Override
                    public Unit invoke(IMRoomEvent imRoomEvent) {
                        // Only events with code 102 are handled, and their message attachment is
                        // cast to LuckyGiftAttachment.
                        if (imRoomEvent.getEvent() == 102) {
                            LuckyGiftAttachment attachment = (LuckyGiftAttachment) imRoomEvent.getIMRoomMessage().getAttachment();
                            // The coin row appears only when gift info is bound and its combo id
                            // contains the attachment uid's decimal text; any other case,
                            // including no bound info, hides it.
                            if (coinProportionView != null && (comboGiftVoInfo != null && comboGiftVoInfo.getItemComboId().contains("" + attachment.getUid()))) {
                                coinsLayout.setVisibility(VISIBLE);
                                setTimes(attachment);
                                // Gold is shown truncated to int with a leading plus, and only
                                // when positive; otherwise the earlier text stays.
                                if (attachment.getOutputGold() > 0) {
                                    coinsView.setText("+" + (int) attachment.getOutputGold() + " ");
                                }
                            } else {
                                coinsLayout.setVisibility(GONE);
                            }
                        }
                        // A Kotlin Function1 returning Unit is satisfied from Java by returning
                        // null.
                        return null;
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dismissDialog() {
        MvpViewDefaults.dismissDialog(this);
    }

    @Override
    public void toast(int msgId) {
        MvpViewDefaults.showMessage(this, msgId);
    }

    @Override
    public void toast(String msg) {
        MvpViewDefaults.showToast(this, msg);
    }

    @Override
    public void finish() {
        MvpViewDefaults.detach(this);
    }

    /**
     * After this the next resetComboNumImg has no children to reuse and appends a fresh view for
     * every digit.
     */
    public void clearComboNums() {
        if (comboNumLayout != null) {
            comboNumLayout.removeAllViews();
        }
    }

    public synchronized void setOnOutAnimEndListener(OutAnimEndListener outAnimEndListener) {
        this.outAnimEndListener = outAnimEndListener;
    }

    /**
     * Resetting the count means the first range of new info is accepted whenever its end is above
     * its start.
     */
    public void setComboGiftVoInfo(ComboGiftVoInfo comboGiftVoInfo) {
        this.comboGiftVoInfo = comboGiftVoInfo;
        this.currComboCount = 0;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCurrComboCount(int currComboCount) {
        this.currComboCount = currComboCount;
    }

    public void setGiftAnimStatus(GiftAnimStatus giftAnimStatus) {
        this.giftAnimStatus = giftAnimStatus;
    }

    public GiftAnimStatus getGiftAnimStatus() {
        return giftAnimStatus;
    }

    /**
     * Exposes the hold runnable so a caller can post or remove it on this view.
     */
    public Runnable getTask() {
        return holdTask;
    }

    public int getCurrComboCount() {
        return currComboCount;
    }

    /**
     * Returns an empty string when no info is bound, so callers can compare ids without a null
     * check.
     */
    public String getItemComboId() {
        return comboGiftVoInfo != null ? comboGiftVoInfo.getItemComboId() : "";
    }

    /**
     * Unlike getItemComboId, this needs comboGiftVoInfo to be bound.
     */
    public long getSenderUid() {
        return comboGiftVoInfo.getSenderUid();
    }

    /**
     * Shows the multiplier's integer part followed by the localized "times" text. A proportion
     * that truncates to 0 or less, such as 0.8, leaves the view's visibility and text as they
     * were.
     */
    private void setTimes(LuckyGiftAttachment luckyGiftAttachment) {
        if ((int) luckyGiftAttachment.getProportion() > 0) {
            coinProportionView.setVisibility(VISIBLE);
            coinProportionView.setText((int) luckyGiftAttachment.getProportion()
                    + " " + getContext().getString(R.string.times));
        }
    }

    /**
     * Logs only in debug builds, as set by BasicConfig.isDebug.
     */
    private synchronized void logDebug(String msg) {
        if (BasicConfig.isDebug) {
            LogUtil.d(msg);
        }
    }

    /**
     * Draws the first queued range without removing it. When the entrance ends,
     * playNextComboNumAnim removes that same range and redraws it: its end equals currComboCount,
     * which is still accepted, so the first number also gets a pulse.
     */
    private void loadFirstComboNumImgRes() {
        if (comboGiftVoInfo != null) {
            ComboRang comboRang = comboGiftVoInfo.getFirstComboRang();
            if (comboRang != null) {
                int comboRangStart = comboRang.getComboRangStart();
                int comboRangEnd = comboRang.getComboRangEnd();
                logDebug("loadFirstComboNumImgRes-->resetComboNumImg comboId:" + comboGiftVoInfo.getItemComboId());
                resetComboNumImg(comboRangStart, comboRangEnd);
            }
        }
    }

    /**
     * Appends to the queue, which is read at the end of each pulse. Nothing in this class restarts
     * the chain during Holding, so a range added then is shown only when playNextComboNumAnim is
     * called again.
     */
    public synchronized void updateComboRange(ComboRang comboRang) {
        if (comboGiftVoInfo != null) {
            logDebug("updateComboItemNumRange-->addComboRangToLast comboId:" + comboGiftVoInfo.getItemComboId());
            comboGiftVoInfo.addComboRangToLast(comboRang);
        }
    }

    /**
     * @param comboRangStart 数字范围开始值
     * @param comboRangEnd   数字范围结束值
     * @return 数字范围是否合理
     */
    private synchronized boolean resetComboNumImg(int comboRangStart, int comboRangEnd) {
        // Returns true and redraws the digits only for an accepted range; a rejected range leaves
        // every view and currComboCount unchanged.
        boolean hasNext = false;

        if (numWidth == 0 && ContextUtils.isContextUsable(getContext())) {
            numWidth = DensityUtils.dip2px(getContext(), 17.0F);
            numHeight = DensityUtils.dip2px(getContext(), 26.0F);
        }

        if (comboGiftVoInfo != null) {
            logDebug("resetComboNumImg  comboId:" + comboGiftVoInfo.getItemComboId()
                    + " comboRangStart:" + comboRangStart + " comboRangEnd:" + comboRangEnd);
        }

        //comboRang比上次的值小，抛弃，这是不合理数据
        //comboRang比上次的值大，更新
        if (comboRangEnd >= currComboCount && comboRangEnd > comboRangStart) {
            hasNext = true;
            currComboCount = comboRangEnd;
            String strComboNum = String.valueOf(comboRangEnd);
            // In Arabic or Persian the digit string is reversed before filling the children, so
            // 125 fills them with 5, 2, 1.
            if (LanguageUtils2.isArabic(context) || LanguageUtils2.isPersian(context)) {  //阿拉伯语，波斯语，逆序رقم
                strComboNum = new StringBuilder(strComboNum).reverse().toString();
            }
            int targetComboNumLength = strComboNum.length();
            int currNumImgLength = comboNumLayout.getChildCount();
            // Runs over the longer of the new digit count and the existing child count. Existing
            // children are reused, extra children get a transparent drawable but stay VISIBLE and
            // so keep their width, and missing ones are appended. Example: going from 99 to 100
            // reuses two views and adds one.
            int maxNumLength = Math.max(targetComboNumLength, currNumImgLength);
            for (int loop = 0; loop < maxNumLength; loop++) {
                ImageView imgView = (ImageView) comboNumLayout.getChildAt(loop);
                if (targetComboNumLength < currNumImgLength) {
                    if (loop < targetComboNumLength) {
                        imgView.setImageResource(getNumImageRes(strComboNum.charAt(loop)));
                        imgView.setVisibility(VISIBLE);
                    } else {
                        imgView.setVisibility(VISIBLE);
                        imgView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                } else {
                    if (loop < currNumImgLength) {
                        imgView.setImageResource(getNumImageRes(strComboNum.charAt(loop)));
                        imgView.setVisibility(VISIBLE);
                    } else {
                        ImageView img = new ImageView(context);
                        comboNumLayout.addView(img);
                        // LayoutParams are read back after addView because the LinearLayout
                        // assigns its own params type there, and only then can the digit size be
                        // set.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
                        params.width = numWidth;
                        params.height = numHeight;
                        img.setLayoutParams(params);
                        img.setImageResource(getNumImageRes(strComboNum.charAt(loop)));
                        img.setVisibility(VISIBLE);
                    }
                }
            }
        }
        return hasNext;
    }

    /**
     * Returns the card to an empty, reusable state. Alpha 0 on the background and combo row keeps
     * them invisible until the next entrance sets alpha back to 1 at its start.
     */
    public synchronized void resetAnimStatus() {
        if (comboGiftVoInfo != null) {
            logDebug("setNoneAnimStatus comboId:" + comboGiftVoInfo.getItemComboId());
        }

        setGiftAnimStatus(GiftAnimStatus.Disappear);
        // Clears any tag a caller attached to this card.
        setTag(null);
        clear();
        comboAnimBgView.setAlpha(0);
        comboLayout.setAlpha(0);
    }

    /**
     * 第一波卡片入场动画
     */
    public synchronized void playInAnim() {
        updateTime = System.currentTimeMillis();

        if (comboGiftVoInfo != null) {
            logDebug("playInAnim-->initComboGiftVoInfo  comboId:" + comboGiftVoInfo.getItemComboId());
        }
        // Content and the first number are bound before the entrance starts, so the card shows
        // them from its first frame.
        initComboGiftVoInfo();
        setGiftAnimStatus(GiftAnimStatus.PrepareAndPlaying);
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_common_bottom_dialog_in);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility and alpha are restored only when the entrance begins, since
                // resetAnimStatus left both rows at alpha 0.
                setVisibility(VISIBLE);
                comboAnimBgView.setAlpha(1);
                comboLayout.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (comboGiftVoInfo != null) {
                    logDebug("playInAnim-->onAnimationEnd-->playNextComboNumAnim  comboId:" + comboGiftVoInfo.getItemComboId());
                }
                // Entrance end hands control to queue processing, which pulses the first range.
                playNextComboNumAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (comboGiftVoInfo != null) {
            logDebug("playInAnim startInAnim comboId:" + comboGiftVoInfo.getItemComboId());
        }
        animationSet.setRepeatCount(0);
        this.startAnimation(animationSet);
    }

    /**
     * 初始化播放第一波的礼物信息
     */
    public void initComboGiftVoInfo() {
        // The coin row is hidden by default. The stored lucky message is cleared whether or not
        // its uid matches, so it applies to at most one card entry.
        coinsLayout.setVisibility(GONE);
        if (RoomDataManager.get().getLuckMsg() != null) {
            LuckyGiftAttachment attachment = (LuckyGiftAttachment) RoomDataManager.get().getLuckMsg().getAttachment();
            if (comboGiftVoInfo.getItemComboId().contains("" + attachment.getUid())) {
                coinsLayout.setVisibility(VISIBLE);
                setTimes(attachment);
                if (attachment.getOutputGold() > 0) {
                    coinsView.setText("+" + (int) attachment.getOutputGold() + " ");
                }
            }
            RoomDataManager.get().setLuckMsg(null);
        }
        if (null == comboGiftVoInfo) return;
        //刷新左边数据
        ImageLoadHelper.loadSizedImage(context, comboGiftVoInfo.getAvatar(), avatarView, R.drawable.ic_default_avatar, avatarSize, avatarSize);
        senderNickView.setText(comboGiftVoInfo.getNick());
        recvDescView.setText(comboGiftVoInfo.getContent());
        ImageLoadHelper.loadSizedCircleImage(context, comboGiftVoInfo.getGiftUrl(), giftImageView, R.drawable.ic_default_avatar, avatarSize, avatarSize);

        //刷新右边数据
        comboNumLayout.setVisibility(VISIBLE);
        //动画背景图切换
        if (comboGiftVoInfo.getFirstComboRang().getComboRangEnd() >= 600) {
            comboAnimBgView.setBackgroundResource(R.drawable.icon_combo_bg_level4);
            coinProportionView.setBackgroundResource(R.mipmap.ic_coins_back_times_level4);
        } else if (comboGiftVoInfo.getFirstComboRang().getComboRangEnd() >= 300) {
            comboAnimBgView.setBackgroundResource(R.drawable.icon_combo_bg_level3);
            coinProportionView.setBackgroundResource(R.mipmap.ic_coins_back_times_level3);
        } else if (comboGiftVoInfo.getFirstComboRang().getComboRangEnd() >= 100) {
            comboAnimBgView.setBackgroundResource(R.drawable.icon_combo_bg_level2);
            coinProportionView.setBackgroundResource(R.mipmap.ic_coins_back_times_level2);
        } else {
            comboAnimBgView.setBackgroundResource(R.drawable.icon_combo_bg_level1);
            coinProportionView.setBackgroundResource(R.mipmap.ic_coins_back_times_level1);
        }
        logDebug("initComboGiftVoInfo-->loadFirstComboNumImgRes comboId:" + comboGiftVoInfo.getItemComboId());
        loadFirstComboNumImgRes();
    }

    /**
     * 播放礼物数字更替动画（跳动动画）
     */
    public synchronized void playComboNumAnim() {
        if (comboGiftVoInfo != null) {
            logDebug("playComboNumAnim  comboId:" + comboGiftVoInfo.getItemComboId());
        }
        setGiftAnimStatus(GiftAnimStatus.PrepareAndPlaying);
        // View-level Animations on the digit row and the x-mark are cancelled before the property
        // animator starts on them.
        if (comboNumLayout.getAnimation() != null) {
            comboNumLayout.getAnimation().cancel();
        }

        if (comboXView.getAnimation() != null) {
            comboXView.getAnimation().cancel();
        }

        // The digits and x-mark scale together from 0.5 up to 1.5 and back to 1. Over 200ms with
        // three evenly spaced values, each leg takes about 100ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(comboNumLayout, "scaleY", 0.5f, 1.5f, 1f),
                ObjectAnimator.ofFloat(comboNumLayout, "scaleX", 0.5f, 1.5f, 1f),
                ObjectAnimator.ofFloat(comboXView, "scaleY", 0.5f, 1.5f, 1f),
                ObjectAnimator.ofFloat(comboXView, "scaleX", 0.5f, 1.5f, 1f)
        );
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Scale is forced to 0.5 at the start, so a pulse never begins from the previous
                // pulse's leftover scale.
                comboNumLayout.setVisibility(VISIBLE);
                comboNumLayout.setScaleX(0.5f);
                comboNumLayout.setScaleY(0.5f);
                comboXView.setScaleX(0.5f);
                comboXView.setScaleY(0.5f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (comboGiftVoInfo != null) {
                    logDebug("playComboNumAnim-->onAnimationEnd-->playNextComboNumAnim  comboId:" + comboGiftVoInfo.getItemComboId());
                }

                // Scale is restored to exactly 1 before chaining, so pulses keep running one after
                // another until the queue is empty.
                comboNumLayout.setScaleX(1);
                comboNumLayout.setScaleY(1);
                comboXView.setScaleX(1);
                comboXView.setScaleY(1);

                playNextComboNumAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled pulse resets scale but does not continue the chain.
                comboNumLayout.setScaleX(1);
                comboNumLayout.setScaleY(1);
                comboXView.setScaleX(1);
                comboXView.setScaleY(1);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(200).start();
    }

    /**
     * Posted by playHoldingAnim and removed by playNextComboNumAnim and clear; when it runs, it
     * starts the exit.
     */
    private Runnable holdTask = new Runnable() {
        @Override
        public void run() {
            if (comboGiftVoInfo != null) {
                logDebug("playHoldinggAnim-->onAnimationEnd-->playOutAnim  comboId:" + comboGiftVoInfo.getItemComboId());
            }
            playOutAnim();
        }
    };


    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 礼物数字更替保持一会时间
     */
    private synchronized void playHoldingAnim() {
        // Removing before posting keeps only one exit pending, so a repeated hold restarts the
        // full 5000ms.
        logDebug("playHoldinggAnim  comboId:" + comboGiftVoInfo.getItemComboId());
        setGiftAnimStatus(GiftAnimStatus.Holding);
        this.removeCallbacks(holdTask);
        this.postDelayed(holdTask, comboHoldDuration);
    }


    /**
     * 播放卡片淡出动画
     */
    private void playOutAnim() {
        if (comboGiftVoInfo != null) {
            logDebug("playOutAnim  comboId:" + comboGiftVoInfo.getItemComboId());
        }
        // Vanishing lasts until the exit animation ends and resetAnimStatus sets Disappear.
        setGiftAnimStatus(GiftAnimStatus.Vanishing);
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_common_bottom_dialog_out);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The id is captured before resetAnimStatus, because clear sets the info to null.
                String comboId = comboGiftVoInfo == null ? "" : comboGiftVoInfo.getItemComboId();
                logDebug("playOutAnim-->onAnimationEnd-->setNoneAnimStatus  comboId:" + comboId);
                resetAnimStatus();
                if (outAnimEndListener != null) {
                    logDebug("playOutAnim-->onAnimationEnd-->onOutAnimEnd  comboId:" + comboId);
                    outAnimEndListener.onOutAnimEnd(ComboGiftItemView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationSet.setRepeatCount(0);
        this.startAnimation(animationSet);
    }

    public synchronized void playNextComboNumAnim() {
        updateTime = System.currentTimeMillis();
        // Cancelling the hold first means a card in Holding that gets a new range is not faded out
        // in the middle of the update.
        this.removeCallbacks(holdTask);
        //播放下一个数字更替
        if (comboGiftVoInfo != null) {
            // The next range is removed from the queue; an empty queue switches to the hold phase.
            ComboRang comboRang = comboGiftVoInfo.removeFirstComboRang();
            if (comboRang != null) {
                //如果该combo消息有效
                boolean hasNextNumAnim = resetComboNumImg(comboRang.getComboRangStart(), comboRang.getComboRangEnd());
                logDebug("playNextComboNumAnim  comboId:" + comboGiftVoInfo.getItemComboId() + " hasNextNumAnim:" + hasNextNumAnim);
                if (hasNextNumAnim) {  //如果有有效的下一波的礼物数字更替
                    logDebug("playNextComboNumAnim-->playComboNumAnim  comboId:" + comboGiftVoInfo.getItemComboId());
                    playComboNumAnim();
                } else {
                    //礼物数字更替小于记录的数据状态,逻辑上正常情况下，不会执行道这一句代码
                    logDebug("playNextComboNumAnim-->动画播放到边界卡住了!  comboId:" + comboGiftVoInfo.getItemComboId());
                }
            } else {
                logDebug("playNextComboNumAnim-->playHoldinggAnim  comboId:" + comboGiftVoInfo.getItemComboId());
                playHoldingAnim();
            }
        }
    }


    /**
     * 根据字母获取数字图片
     */
    private int getNumImageRes(char num) {
        int numRes;
        switch (num) {
            case '0':
                numRes = R.mipmap.icon_combo_gift_anim_num_0;
                break;
            case '1':
                numRes = R.mipmap.icon_combo_gift_anim_num_1;
                break;
            case '2':
                numRes = R.mipmap.icon_combo_gift_anim_num_2;
                break;
            case '3':
                numRes = R.mipmap.icon_combo_gift_anim_num_3;
                break;
            case '4':
                numRes = R.mipmap.icon_combo_gift_anim_num_4;
                break;
            case '5':
                numRes = R.mipmap.icon_combo_gift_anim_num_5;
                break;
            case '6':
                numRes = R.mipmap.icon_combo_gift_anim_num_6;
                break;
            case '7':
                numRes = R.mipmap.icon_combo_gift_anim_num_7;
                break;
            case '8':
                numRes = R.mipmap.icon_combo_gift_anim_num_8;
                break;
            case '9':
                numRes = R.mipmap.icon_combo_gift_anim_num_9;
                break;
            default:
                numRes = -1;
                break;
        }
        return numRes;
    }

    public synchronized void clear() {
        if (comboGiftVoInfo != null) {
            logDebug("clear  comboId:" + comboGiftVoInfo.getItemComboId());
        }
        // Also clears the stored lucky message, so a later entry does not pick up stale coin data.
        RoomDataManager.get().setLuckMsg(null);
        comboGiftVoInfo = null;
        this.removeCallbacks(holdTask);
        Animation currAnim = comboNumLayout.getAnimation();
        if (currAnim != null) {
            // Listeners are removed before cancelling, because a cancelled Animation reports its
            // end. Without this, the entrance end would call playNextComboNumAnim, or the exit end
            // would call the listener, on a card that was just cleared.
            currAnim.setAnimationListener(null);
            currAnim.cancel();
        }
        currAnim = comboXView.getAnimation();
        if (currAnim != null) {
            currAnim.setAnimationListener(null);
            currAnim.cancel();
        }
        currAnim = this.getAnimation();
        if (currAnim != null) {
            currAnim.setAnimationListener(null);
            currAnim.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // On detach, the bus subscription is cancelled and all pending animations and the hold are
        // dropped.
        super.onDetachedFromWindow();
        if (comboGiftVoInfo != null) {
            logDebug("onDetachedFromWindow-->clear  comboId:" + comboGiftVoInfo.getItemComboId());
        }

        if (roomEventJob != null) {
            // The cast selects the Job.cancel overload that takes a CancellationException; null
            // means the default cause.
            roomEventJob.cancel((java.util.concurrent.CancellationException) null);
        }
        clear();
    }
}
