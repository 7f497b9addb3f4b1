/*
 * Runs one voice-link session between the current user and a matched partner. bindMatchInfo joins
 * the link channel through LinkMacroApi, fills both profile cards and starts a countdown unless
 * each side already follows the other. Button clicks go to the server through requestAction and
 * are drawn locally only on success; handleAction draws the same action types when they come from
 * the partner. The countdown, the follow flags in quickMatingBean and the pea balance in md are
 * shared by the follow, renew and finish paths. endLinking leaves the channel, may adjust the
 * match count and hands control back to QuickMatingHomeActivity through returnToHome, which clears
 * bindEd so the next bindMatchInfo call sets up a fresh session.
 */
package com.ixrovio.tmxq.ui.quickmating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingBean;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingFinishBean;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberMenus;
import com.ixrovio.tmxq.ui.quickmating.bean.QMInfoBean;
import com.ixrovio.tmxq.utils.ImageLoader;

import app.face.AnimFaceFactory;
import app.face.FaceGridAdapter;
import app.sytato.LinkMacroApi;
import app.stats.UserStatsHelper;
import app.ui.popup.DialogButton;

import analytics.EventTracker;
import json.JsonResponse;
import screen.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fragment hosted by QuickMatingHomeActivity: addPeas, returnToHome and getHomeActivity cast
 * getActivity() to that type, so another host activity would throw ClassCastException on those
 * paths.
 */
public class QuickMatingLinkingFragment extends BaseFragment {

    private TextView peaCountText; // 豆子数
    private ImageView disconnectionView; // 挂断
    private TextView reportText; // 举报
    /**
     * Renew panel; startCountdown shows it in the last minute, and a click on it offers to buy
     * more talk time.
     */
    private RelativeLayout openLayout;
    private ImageView linkAvatarView; // 对方头像
    private ImageView userAvatarView; // 自己头像
    private TextView linkFlowerCountText; // 对方鲜花
    private TextView flowerCountText; // 自己鲜花
    private TextView linkNickText; // 对方昵称
    private TextView nickText; // 自己昵称
    private BLTextView followButton; // 关注对方
    private BLTextView linkFollowButton; // 自己关注
    private TextView linkTipText; // 提示
    private TextView timerText; // 倒计时
    private FrameLayout giftFrame; // 礼物特效

    // 互动
    private ImageView silenceView; // 静音
    private ImageView loudspeakerView; // 扬声器
    private LinearLayout interactionLayout; // 互动布局
    private ImageView caiquanView; // 猜拳
    private ImageView chatTopicView; // 聊聊
    private ImageView emojiView; // 表情
    private ImageView sendFlowerView; // 送花

    // 表情
    private ImageView faceView;

    private LinearLayout openInfoLayout; // 展开
    private TextView openTimeText;
    private TextView openTipText;
    /**
     * Eight tip strings built in initiate; pickTopic also uses the fourth one as a fallback topic.
     */
    private List<String> tipList;
    /**
     * Pool of topics still unused; pickTopic removes each topic it draws, so a topic repeats only
     * after the pool is refilled.
     */
    private List<String> topicList;
    private EmojiDialog emojiDialog;

    /**
     * At most one live timer: startCountdown cancels the previous one before creating a new one.
     */
    private CountDownTimer countDownTimer;

    private QuickMatingApi quickMatingApi;
    /**
     * Set by bindMatchInfo; renew price and duration are read from its user match config, and
     * addPeas, updateFinishInfo and finishQuickMating write the pea count and match counts into
     * it.
     */
    private QMInfoBean md;
    /**
     * Current match record; its record id keys every server call, and its two fans flags decide
     * whether the countdown runs.
     */
    private QuickMatingBean quickMatingBean;
    /**
     * Partner's user id, taken from whichever side of the bean is not the current user.
     */
    private long uid;
    private String linkAvatar;
    private String linkNick;
    /**
     * Milliseconds left at the last tick; startRenewCountdown adds the renew time to it, e.g.
     * 45000 left plus a 300 s renew restarts the timer at 345000.
     */
    private long remainingTime = 0;
    /**
     * Reset when a session binds, increased by sendFlower(true) and passed to the finish panel.
     */
    private int sendFlowerCount = 0;
    /**
     * True from the first bindMatchInfo call with non-null bean and md until returnToHome;
     * endLinking does nothing while it is false.
     */
    private boolean bindEd = false;
    /**
     * Blocks a second shuffle animation while the one-second shuffle in showRpsAnimation runs.
     */
    private boolean runningAnimator = false;
    /**
     * Persisted flag: once true, the pea cost tip is not shown again when a flower is sent.
     */
    private boolean showFlower;

    public QuickMatingLinkingFragment(){}

    @Override
    public void onFindViews() {
        peaCountText = (TextView) mView.findViewById(R.id.tvDouziCount);
        disconnectionView = (ImageView) mView.findViewById(R.id.imvDisconnection);
        reportText = (TextView) mView.findViewById(R.id.tvReport);
        openLayout = (RelativeLayout) mView.findViewById(R.id.rlOpen);
        linkAvatarView = (ImageView) mView.findViewById(R.id.imvUser1);
        userAvatarView = (ImageView) mView.findViewById(R.id.imvUser2);
        linkFlowerCountText = (TextView) mView.findViewById(R.id.tvFlowerCount1);
        flowerCountText = (TextView) mView.findViewById(R.id.tvFlowerCount2);
        linkNickText = (TextView) mView.findViewById(R.id.tvNick1);
        nickText = (TextView) mView.findViewById(R.id.tvNick2);
        followButton = (BLTextView) mView.findViewById(R.id.tvAttention1);
        linkFollowButton = (BLTextView) mView.findViewById(R.id.tvAttention2);
        linkTipText = (TextView) mView.findViewById(R.id.tvLinkMicroTip);
        timerText = (TextView) mView.findViewById(R.id.tvTimer);
        giftFrame = (FrameLayout) mView.findViewById(R.id.fraGift);

        silenceView = (ImageView) mView.findViewById(R.id.imvSilence);
        loudspeakerView = (ImageView) mView.findViewById(R.id.imvLoudspeaker);
        disconnectionView = (ImageView) mView.findViewById(R.id.imvDisconnection);
        interactionLayout = (LinearLayout) mView.findViewById(R.id.llInteraction);
        caiquanView = (ImageView) mView.findViewById(R.id.imvCaiquan);
        chatTopicView = (ImageView) mView.findViewById(R.id.imvLiao);
        emojiView = (ImageView) mView.findViewById(R.id.imvEmoji);
        sendFlowerView = (ImageView) mView.findViewById(R.id.imvSendFlower);
        faceView = (ImageView) mView.findViewById(R.id.imvFace);

        openInfoLayout = (LinearLayout) mView.findViewById(R.id.rlOpenInfo);
        openTimeText = (TextView) mView.findViewById(R.id.tvOpen);
        openTipText = (TextView) mView.findViewById(R.id.tvOpenTip);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_quick_mating_link_micro;
    }

    @Override
    public void onSetListener() {
        disconnectionView.setOnClickListener(this);
        silenceView.setOnClickListener(this);
        loudspeakerView.setOnClickListener(this);
        caiquanView.setOnClickListener(this);
        chatTopicView.setOnClickListener(this);
        emojiView.setOnClickListener(this);
        sendFlowerView.setOnClickListener(this);
        openLayout.setOnClickListener(this);
        reportText.setOnClickListener(this);
        followButton.setOnClickListener(this);
        linkFollowButton.setOnClickListener(this);
    }

    /**
     * The timer is cancelled here so that onTick and onFinish cannot touch views or end the
     * session after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Toggles pass the inverse of the current selected state, so each button's selection
        // mirrors the audio state set in setSilence and setLoudspeaker.
        if (view == silenceView) {
            setSilence(!silenceView.isSelected());
        } else if (view == loudspeakerView) {
            setLoudspeaker(!loudspeakerView.isSelected());
        } else if (view == disconnectionView) {
            // Hanging up needs confirmation; endLinking(true) cancels the timer, adjusts the match
            // count and returns home, then the server is told with finish type 1, while an expired
            // timer uses type 2.
            getDialogManager().showConfirmDefault(getResources().getString(R.string.link_mic_exit_tips), true, new CommonDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    endLinking(true);
                    if (quickMatingBean != null) {
                        finishQuickMating(quickMatingBean.getRecordId(), 1);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (view == followButton) {
            followUser(uid, 1);
        } else if (view == linkFollowButton) {
            // The own card's button can't follow anyone; it only shows a toast.
            toast(getString(R.string.quick_meeting_link_unlimited_chat_tips));
        } else if (view == reportText) {
            showReportDialog(uid, 1, getContext());
        } else if (view == caiquanView) {
            EventTracker.getInstance().onEvent(getContext(), "qm_caiquan", UserStatsHelper.getInstance().getStatParams(getContext()));
            // Sends a random gesture 0, 1 or 2, which showRpsAnimation maps to one of three
            // drawables on both sides.
            requestAction(3, String.valueOf(new Random().nextInt(3)));
        } else if (view == chatTopicView) {
            EventTracker.getInstance().onEvent(getContext(), "qm_talk_topic", UserStatsHelper.getInstance().getStatParams(getContext()));
            // The topic is shown at once, and showTip sets it again when the server accepts the
            // action.
            String topic = this.pickTopic();
            linkTipText.setText(topic);
            requestAction(4, topic);
        } else if (view == emojiView) {
            EventTracker.getInstance().onEvent(getContext(), "qm_emoji", UserStatsHelper.getInstance().getStatParams(getContext()));
            // Prevents a second emoji dialog while one is showing.
            if (emojiDialog != null && emojiDialog.isShowing()) {
                return;
            }
            emojiDialog = new EmojiDialog(getContext());
            emojiDialog.setEmojiListener(new FaceGridAdapter.OnFaceClickListener() {
                @Override
                public void onFaceClick(FaceInfo faceInfo) {
                    emojiDialog.dismiss();
                    // The face id travels as a string and is parsed back to an int by showFace in
                    // both success and incoming paths.
                    requestAction(2, String.valueOf(faceInfo.getId()));
                }
            });
            emojiDialog.show();
        } else if (view == sendFlowerView) {
            EventTracker.getInstance().onEvent(getContext(), "qm_send_flower", UserStatsHelper.getInstance().getStatParams(getContext()));
            // The text is sent as data, but the flower branch of the success callback ignores it.
            requestAction(1, getString(R.string.receiver_a_flower));
        } else if (view == openLayout) {
            // Any exception here, such as md or its config being null before binding, is printed
            // and the click has no effect.
            try {
                EventTracker.getInstance().onEvent(getContext(), "qm_renew", UserStatsHelper.getInstance().getStatParams(getContext()));
                // 续时
                int price = md.getUserMatchConfig().getRenewCostPea();
                // Renew time is in seconds and shown as whole minutes, e.g. 300 gives 5 and 90
                // gives 1.
                int minutes = md.getUserMatchConfig().getRenewTime() / 60;
                new CommonDialog(this.getContext()).showConfirmDialog(Html.fromHtml(this.getString(R.string.buy_chat_time_tips, String.valueOf(price), String.valueOf(minutes))), true, new CommonDialog.DialogActionListener() {
                    @Override
                    public void onConfirm() {
                        if (quickMatingBean != null) {
                            renewMatch(quickMatingBean.getRecordId());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Draws a random topic without replacement: refills the pool from md's list when it is empty,
     * falls back to the fourth tip if that list is empty too, and returns an empty string before
     * binding.
     */
    private String pickTopic() {
        if (md == null) {
            return "";
        } else {
            if (topicList == null || topicList.size() == 0) {
                topicList = new ArrayList<String>();
                topicList.addAll(md.getTopicList());
            }
            if(topicList.size() == 0){
                topicList.add(tipList.get(3));
            }
            //随机从集合中取一项
            Random random = new Random();
            int number = random.nextInt(topicList.size());
            String topic = topicList.get(number);
            // Removing the drawn item keeps it from being drawn again until the pool is refilled.
            topicList.remove(number);
            return topic;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            AgoraEngineManager.get().exitLinkMacro();
        }
    }

    @Override
    public void initiate() {
        quickMatingApi = new QuickMatingApi();

        tipList = new ArrayList<>(8);
        tipList.add(getString(R.string.quick_mate_link_tip1));
        tipList.add(getString(R.string.quick_mate_link_tip2));
        tipList.add(getString(R.string.quick_mate_link_tip3));
        tipList.add(getString(R.string.quick_mate_link_tip4));
        tipList.add(getString(R.string.quick_mate_link_tip5));
        tipList.add(getString(R.string.quick_mate_link_tip6));
        tipList.add(getString(R.string.quick_mate_link_tip7));
        tipList.add(getString(R.string.quick_mate_link_tip8));
        //随机从集合中取一项
        Random random = new Random();
        int number = random.nextInt(tipList.size());
        String tip = tipList.get(number);
        linkTipText.setText(tip);
        if (getContext() != null){
            showFlower = (Boolean) SpUtils.getSharedValue(getContext(),"QuickMatingLinkingFragment_ShowFlowerTip",false);
        }
    }

    public boolean isLinking() {
        return bindEd;
    }

    // type: 1 送花, 2 表情, 3 猜拳, 4 话题
    public void handleAction(int type, String data) {
        // Draws actions sent by the partner; skipped when the fragment is not attached, since
        // views and resources are then unusable.
        if (!isAdded()) {
            return;
        }
        if (type == 1) {
            // true makes the flower fly to the own avatar and raises the own flower count.
            sendFlower(true);
        } else if (type == 2) {
            // Non-numeric data here throws NumberFormatException.
            showFace(Integer.parseInt(data));
        } else if (type == 3) {
            showRpsAnimation(Integer.parseInt(data));
        } else if (type == 4){
            showTip(data);
        }
    }

    /**
     * Does nothing before a match is bound; on success it draws the action with the same mapping
     * as handleAction, except that a flower uses false, so it flies to the partner's avatar and
     * costs 10 peas.
     */
    private void requestAction(int type, String data) {
        if (quickMatingBean == null) {
            return;
        }
        quickMatingApi.doQuickMatingAction(type, quickMatingBean.getRecordId(), data, new RequestCallback2<QuickMatingBean>() {
            @Override
            public void onSuccess(String s, QuickMatingBean o) {
                if (type == 1) {
                    sendFlower(false);
                } else if (type == 2) {
                    showFace(Integer.parseInt(data));
                } else if (type == 3) {
                    showRpsAnimation(Integer.parseInt(data));
                } else if (type == 4) {
                    showTip(data);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                toast(s);
            }
        });
    }

    /**
     * Restarts the countdown from the last tick value plus the renew time; an exception, such as
     * an unset md, is printed and the old timer keeps running.
     */
    public void startRenewCountdown() {
        try {
            int renewTime = md.getUserMatchConfig().getRenewTime();
            long remainingTime = this.remainingTime + renewTime * 1000;
            startCountdown(remainingTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * bean and md are stored on every call, but views are set up only on the first call of a
     * session with both non-null; later calls just replace the references.
     */
    public void bindMatchInfo(QMInfoBean md, QuickMatingBean bean) {
        quickMatingBean = bean;
        this.md = md;
        if (bean == null) {
            return;
        }
        if (!bindEd && md != null) {
            sendFlowerCount = 0;
            bindEd = true;
            // 加入连麦频道
            LinkMacroApi linkMacroApi = new LinkMacroApi();
            linkMacroApi.joinLink(bean.getChannelId() + "");
            // A session starts with both audio toggles unselected.
            setSilence(false);
            setLoudspeaker(false);
            // A separate copy, so removals in pickTopic leave md's own list intact.
            this.topicList = new ArrayList<>(md.getTopicList());
            peaCountText.setText(String.valueOf(md.getPeaNum()));
            long currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
            // The bean holds both users' data; if the current user is the bean's uid, own data
            // comes from getAvatar, getFlowerCount and isFans, otherwise the link fields fill the
            // own card and the roles swap.
            if (bean.getUid() == currentUid) {
                ImageLoader.loadImageSafely(this.getContext(), bean.getAvatar(), userAvatarView, R.drawable.default_user_head);
                nickText.setText(R.string.me);
                linkFollowButton.setEnabled(!bean.isFans());
                linkFollowButton.setText(bean.isFans() ? getString(R.string.followed) : getString(R.string.waiting));
                flowerCountText.setText(String.valueOf(bean.getFlowerCount()));
                ImageLoader.loadImageSafely(this.getContext(), bean.getLinkAvatar(), linkAvatarView, R.drawable.default_user_head);
                linkNickText.setText(bean.getLinkNick());
                followButton.setEnabled(!bean.isLinkIsFans());
                followButton.setText(bean.isLinkIsFans() ? this.getString(R.string.followed) : this.getString(R.string.follow));
                linkFlowerCountText.setText(String.valueOf(bean.getLinkFlowerCount()));
                uid = bean.getLinkUid();
                linkNick = bean.getLinkNick();
                linkAvatar = bean.getLinkAvatar();
            } else {
                ImageLoader.loadImageSafely(this.getContext(), bean.getLinkAvatar(), userAvatarView, R.drawable.default_user_head);
                nickText.setText(R.string.me);
                linkFollowButton.setEnabled(!bean.isLinkIsFans());
                linkFollowButton.setText(bean.isLinkIsFans() ? this.getString(R.string.followed) : this.getString(R.string.waiting));
                flowerCountText.setText(String.valueOf(bean.getLinkFlowerCount()));
                ImageLoader.loadImageSafely(this.getContext(), bean.getAvatar(), linkAvatarView, R.drawable.default_user_head);
                linkNickText.setText(bean.getNick());
                followButton.setEnabled(!bean.isFans());
                followButton.setText(bean.isFans() ? this.getString(R.string.followed) : this.getString(R.string.follow));
                linkFlowerCountText.setText(String.valueOf(bean.getFlowerCount()));
                uid = bean.getUid();
                linkNick = bean.getNick();
                linkAvatar = bean.getAvatar();
            }

            // Unless both fans flags are true, a 240000 ms countdown (04:00) starts; with a mutual
            // follow the timer is hidden and the interaction row shown.
            if (!bean.isFans() || !bean.isLinkIsFans()) {
                startCountdown(240000L);
            } else {
                timerText.setVisibility(View.INVISIBLE);
                openLayout.setVisibility(View.GONE);
                interactionLayout.setVisibility(View.VISIBLE);
            }

            // Fills the renew panel with the duration in minutes and the price in peas from the
            // match config.
            int price = md.getUserMatchConfig().getRenewCostPea();
            int minutes = md.getUserMatchConfig().getRenewTime() / 60;
            openTimeText.setText(Html.fromHtml(getString(R.string.call_time_s_minutes, String.valueOf(minutes))));
            openTipText.setText(Html.fromHtml(getString(R.string.every_time_beans, String.valueOf(price))));
        }
    }

    /**
     * Plays the face with no result indexes at 80 dp by 80 dp in faceView.
     */
    public void showFace(int faceId) {
        FaceReceiveInfo faceReceiveInfo = new FaceReceiveInfo();
        faceReceiveInfo.setFaceId(faceId);
        faceReceiveInfo.setResultIndexes(new ArrayList());
        faceView.setVisibility(View.VISIBLE);
        AnimFaceFactory.showFace(faceReceiveInfo, faceView, getContext(), ScreenUtil.dip2px(80.0F), ScreenUtil.dip2px(80.0F));
    }

    /**
     * The selected state is passed straight to closeOrOpenSpeaker.
     */
    private void setSilence(boolean isActive) {
        silenceView.setSelected(isActive);
        AgoraEngineManager.get().closeOrOpenSpeaker(isActive);
    }

    /**
     * The flag is inverted: selecting the loudspeaker passes false to changeSpeaker.
     */
    private void setLoudspeaker(boolean isActive) {
        loudspeakerView.setSelected(isActive);
        AgoraEngineManager.get().changeSpeaker(!isActive);
    }

    /**
     * On success marks the current user as a follower of the partner; which bean flag that is
     * depends on whether the current user is the bean's uid.
     */
    private void followUser(long uid, int source) {
        quickMatingApi.praiseUser(uid, source, new RequestCallback2<String>() {
            @Override
            public void onSuccess(String s, String o) {
                toast(getString(R.string.followed));
                followButton.setEnabled(false);
                followButton.setText(getString(R.string.followed));
                long curUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                if (quickMatingBean == null) {
                    return;
                }
                if (quickMatingBean.getUid() == curUid) {
                    quickMatingBean.setLinkIsFans(true);
                } else {
                    quickMatingBean.setFans(true);
                }
                // Once both flags are true the countdown is cancelled and hidden and the
                // interaction row replaces the renew panel for the rest of the call.
                if (quickMatingBean.isFans() && quickMatingBean.isLinkIsFans()) {
                    timerText.setVisibility(View.INVISIBLE);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    openLayout.setVisibility(View.GONE);
                    interactionLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                toast(s);
            }
        });
    }

    /**
     * Cycles three frames at 80 ms each for one second, shows the chosen gesture for two seconds,
     * then hides faceView; 0 and 1 select their own drawables and any other value the third;
     * ignored when detached or busy.
     */
    private void showRpsAnimation(int gestureType) {
        if (isAdded() && !runningAnimator) {
            this.runningAnimator = true;
            final int rpsResId;
            if (gestureType == 0) {
                rpsResId = R.drawable.ic_quick_mating_linking_shitou;
            } else if (gestureType == 1) {
                rpsResId = R.drawable.ic_quick_mating_linking_bu;
            } else {
                rpsResId = R.drawable.ic_quick_mating_linking_jiandao;
            }
            final AnimationDrawable animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.ic_quick_mating_linking_shitou), 80);
            animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.ic_quick_mating_linking_bu), 80);
            animationDrawable.addFrame(this.getResources().getDrawable(R.drawable.ic_quick_mating_linking_jiandao), 80);
            this.faceView.setVisibility(View.VISIBLE);
            this.faceView.setImageDrawable(animationDrawable);
            animationDrawable.start();
            this.faceView.postDelayed(new Runnable() {
                public void run() {
                    // Cleared when the shuffle ends, so a new shuffle can start while the previous
                    // result is still on screen.
                    QuickMatingLinkingFragment.this.runningAnimator = false;
                    animationDrawable.stop();
                    faceView.setImageResource(rpsResId);
                    faceView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            faceView.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }, 1000L);
        }
    }

    public void showTip(String tip){
        linkTipText.setText(tip);
    }

    @SuppressLint("SetTextI18n")
    public void sendFlower(boolean fromMe) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!fromMe) {
            if (!showFlower){
                linkTipText.setText(R.string.send_flower_take_beans_tips);
                showFlower = true;
                SpUtils.putSharedValue(activity,"QuickMatingLinkingFragment_ShowFlowerTip",true);
            }
        }
        // The flower view takes faceView's measured size.
        int flowerWidth = faceView.getMeasuredWidth();
        int flowerHeight = faceView.getMeasuredHeight();
        int windowWidth = ScreenUtil.getDisplayWidth();
        int windowHeight = ScreenUtil.getDisplayHeight();
        int offsetX = windowWidth / 2;
        final Point startPoint;
        // E.g. width 1080 and flower 200 give start x 440; centre x 540 minus 440 minus 100 makes
        // the horizontal move 0, and height 1920 with 25 dp as 75 px gives a vertical move of 960
        // - 75 - 100 = 785.
        startPoint = new Point(offsetX - flowerWidth / 2, ScreenUtils2.dip2px(activity, (double) 25.0F));
        // 计算中间点
        Point centerPoint = new Point();
        centerPoint.x = offsetX;
        centerPoint.y = windowHeight / 2;
        int[] location = new int[2];

        if (fromMe) {
            sendFlowerCount++;
            String countText = this.flowerCountText.getText().toString();
            int count;
            // If the shown count can't be parsed, the session's sent count is used instead before
            // adding one.
            try {
                count = Integer.parseInt(countText);
            } catch (Exception e) {
                count = sendFlowerCount;
                e.printStackTrace();
            }
            this.flowerCountText.setText(String.valueOf(count + 1));
            this.userAvatarView.getLocationOnScreen(location);
        } else {
            // Each flower costs 10 peas; addPeas clamps the balance at 0.
            addPeas(-10);
            String countText = this.linkFlowerCountText.getText().toString();
            // An unparsable partner count restarts from 0, so it shows 1.
            int count = 0;
            try {
                count = Integer.parseInt(countText);
            } catch (Exception e) {
                count = 0;
                e.printStackTrace();
            }
            this.linkFlowerCountText.setText(String.valueOf(count + 1));
            this.linkAvatarView.getLocationOnScreen(location);
        }

        // The avatar's screen position is the flight's end; translations below are offsets from
        // the start margins.
        Point endPoint = new Point(location[0], location[1]);
        android.widget.FrameLayout.LayoutParams flowerlayoutParams = new android.widget.FrameLayout.LayoutParams(flowerWidth, flowerHeight);
        flowerlayoutParams.leftMargin = startPoint.x;
        flowerlayoutParams.topMargin = ScreenUtils2.dip2px(activity, (double) 25.0F);
        final ImageView flowerView = new ImageView(activity);
        flowerView.setLayoutParams(flowerlayoutParams);
        flowerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.giftFrame.addView(flowerView);
        flowerView.setImageResource(R.drawable.ic_quick_mating_linking_flower);
        this.giftFrame.setVisibility(View.VISIBLE);
        // By 20% of the time the flower reaches the screen centre, holds there until 80%, then
        // flies to the avatar by 100%.
        Keyframe kf0 = Keyframe.ofFloat(0.0F, 0.0F);
        Keyframe kf1 = Keyframe.ofFloat(0.2F, (float) (centerPoint.x - startPoint.x - flowerWidth / 2));
        Keyframe kf2 = Keyframe.ofFloat(0.4F, (float) (centerPoint.x - startPoint.x - flowerWidth / 2));
        kf2.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe kf3 = Keyframe.ofFloat(0.8F, (float) (centerPoint.x - startPoint.x - flowerWidth / 2));
        kf3.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe kf4 = Keyframe.ofFloat(1.0F, (float) (endPoint.x - startPoint.x));
        kf4.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe kf5 = Keyframe.ofFloat(0.0F, 0.0F);
        Keyframe kf6 = Keyframe.ofFloat(0.2F, (float) (centerPoint.y - startPoint.y - flowerHeight / 2));
        Keyframe kf7 = Keyframe.ofFloat(0.4F, (float) (centerPoint.y - startPoint.y - flowerHeight / 2));
        kf7.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe kf8 = Keyframe.ofFloat(0.8F, (float) (centerPoint.y - startPoint.y - flowerHeight / 2));
        kf8.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe kf9 = Keyframe.ofFloat(1.0F, (float) (endPoint.y - startPoint.y));
        kf9.setInterpolator(new AccelerateDecelerateInterpolator());
        // Scale goes 0.2, 1, 1.5, 2, 2 and back to 0.2 over the same four seconds.
        Keyframe kf10 = Keyframe.ofFloat(0.0F, 0.2F);
        Keyframe kf11 = Keyframe.ofFloat(0.2F, 1.0F);
        Keyframe kf12 = Keyframe.ofFloat(0.4F, 1.5F);
        Keyframe kf13 = Keyframe.ofFloat(0.6F, 2.0F);
        Keyframe kf14 = Keyframe.ofFloat(0.8F, 2.0F);
        Keyframe kf15 = Keyframe.ofFloat(1.0F, 0.2F);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", new Keyframe[]{kf0, kf1, kf2, kf3, kf4});
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", new Keyframe[]{kf5, kf6, kf7, kf8, kf9});
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe("scaleX", new Keyframe[]{kf10, kf11, kf12, kf13, kf14, kf15});
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe("scaleY", new Keyframe[]{kf10, kf11, kf12, kf13, kf14, kf15});
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(flowerView, new PropertyValuesHolder[]{pvhScaleX, pvhScaleY, pvhY, pvhX});
        animator.setDuration(4000L);
        animator.start();
        // The added view is removed from its parent when the animation ends so flowers don't pile
        // up in giftFrame.
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup) flowerView.getParent()).removeView(flowerView);
            }
        });
    }

    /**
     * Shows md's pea count on the local label only; does nothing before binding.
     */
    public void refreshPeaCount() {
        if (md == null) {
            return;
        }
        peaCountText.setText(String.valueOf(md.getPeaNum()));
    }

    /**
     * Shows a progress dialog; on success subtracts the renew cost locally and extends the
     * countdown from the last remaining time.
     */
    private void renewMatch(int recordId) {
        getDialogManager().showProgressDialog(getContext(), getString(R.string.wait_please));
        quickMatingApi.renewQuickMating(recordId, new RequestCallback2<String>() {
            @Override
            public void onFailure(int i, String s) {
                getDialogManager().dismissDialog();
                toast(s);
            }

            @Override
            public void onSuccess(String s, String o) {
                getDialogManager().dismissDialog();
                int renewCostPea = md.getUserMatchConfig().getRenewCostPea();
                addPeas(-renewCostPea);
                startRenewCountdown();
            }
        });
    }

    public void updateFinishInfo(QuickMatingFinishBean quickMatingFinishBean) {
        // Copies the partner-side counts from the finish bean, with negatives clamped to 0, into
        // md, then refreshes the pea label and the home activity's match count with a delta of 0;
        // any exception, such as a null md, is printed.
        try {
            int lastBuyMatchCountTemp = quickMatingFinishBean.getOppLastBuyCount();
            int peaNumTemp = quickMatingFinishBean.getOppPeaNum();
            int lastMatchCountTemp = quickMatingFinishBean.getOppLastMatchCount();
            int lastBuyMatchCount = lastBuyMatchCountTemp < 0 ? 0 : lastBuyMatchCountTemp;
            int peaNum = peaNumTemp < 0 ? 0 : peaNumTemp;
            int lastMatchCount = lastMatchCountTemp < 0 ? 0 : lastMatchCountTemp;

            md.setPeaNum(peaNum);
            md.setUserBuyMatchCount(lastBuyMatchCount);
            md.setUserFreeMatchCount(lastMatchCount);

            refreshPeaCount();
            getHomeActivity().adjustMatchCount(md ,0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adjusts the local balance, clamped at 0 (e.g. 6 minus 10 gives 0), and pushes it to the home
     * activity; skipped if md is unset or the fragment is detached.
     */
    private void addPeas(int peas) {
        if (md == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        int newPea = md.getPeaNum() + peas;
        if (newPea < 0) {
            newPea = 0;
        }
        md.setPeaNum(newPea);
        ((QuickMatingHomeActivity) getActivity()).refreshPeaCount(md);
    }

    /**
     * Ticks each second; at 60 s or less the timer color changes and the renew panel replaces the
     * interaction row, and above 60 s the reverse holds.
     */
    private void startCountdown(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        timerText.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(time, 1000L) {
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                timerText.setText(formatTime(millisUntilFinished));
                if (millisUntilFinished <= 60000L) {
                    timerText.setTextColor(Color.parseColor("#FF6764"));// 60秒变色
                    // isShown guards make each panel swap happen once per crossing rather than on
                    // every tick.
                    if (!openLayout.isShown()) {
                        openLayout.setVisibility(View.VISIBLE); // 剩余一分钟时显示展开布局，隐藏互动布局
                        interactionLayout.setVisibility(View.GONE);
                        if (timerText.isShown()){
                            linkTipText.setText(R.string.quick_meeting_link_continue_tips);
                        }
                    }
                } else {
                    timerText.setTextColor(Color.WHITE);
                    if (!interactionLayout.isShown()) {
                        openLayout.setVisibility(View.GONE); // 剩余超过一分钟时显示互动布局
                        interactionLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Time ran out: the session ends and the server gets finish type 2.
            public void onFinish() {
                endLinking(true);
                if (quickMatingBean != null) {
                    finishQuickMating(quickMatingBean.getRecordId(), 2);
                }
            }
        }.start();
    }

    /**
     * No effect unless bound. With true the timer is cancelled and the match count adjusted by -1;
     * with false the count is adjusted only if the timer is not showing, e.g. after a mutual
     * follow hid it. returnToHome then clears bindEd.
     */
    public void endLinking(boolean stopTimeAndAdjust) {
        if (bindEd) {
            AgoraEngineManager.get().exitLinkMacro();
            if (stopTimeAndAdjust && countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (!timerText.isShown() || stopTimeAndAdjust) {
                getHomeActivity().adjustMatchCount(md,-1);
            }
            returnToHome();
        }
    }

    /**
     * Leaves the channel and reports finish type 1 through the caller's callback; if that throws,
     * for instance with no bound match, the callback gets a failure with code 200 and an empty
     * message.
     */
    public void exitMatch(final RequestCallback2 callback) {
        try {
            AgoraEngineManager.get().exitLinkMacro();
            quickMatingApi.finishQuickMating(quickMatingBean.getRecordId(), 1, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(200, "");
        }
    }

    /**
     * On success reads lastBuyCount, peaNum and lastMatchCount from the response JSON, clamps
     * negatives to 0, stores them in md and pushes them to the home activity; parse errors are
     * printed and ignored.
     */
    private void finishQuickMating(int recordId, int type) {
        quickMatingApi.finishQuickMating(recordId, type, new RequestCallback2<String>() {
            @Override
            public void onSuccess(String s, String o) {
                try {
                    JsonResponse json = new JsonResponse(o);
                    int lastBuyMatchCountTemp = json.getInt("lastBuyCount");
                    int peaNumTemp = json.getInt("peaNum");
                    int lastMatchCountTemp = json.getInt("lastMatchCount");
                    int lastBuyMatchCount = lastBuyMatchCountTemp < 0 ? 0 : lastBuyMatchCountTemp;
                    int peaNum = peaNumTemp < 0 ? 0 : peaNumTemp;
                    int lastMatchCount = lastMatchCountTemp < 0 ? 0 : lastMatchCountTemp;

                    md.setPeaNum(peaNum);
                    md.setUserBuyMatchCount(lastBuyMatchCount);
                    md.setUserFreeMatchCount(lastMatchCount);

                    getHomeActivity().refreshPeaCount(md);
                    getHomeActivity().adjustMatchCount(md, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                toast(s);
            }
        });
    }

    /**
     * Offers four report reasons, sent as codes 1 to 4 with the given source and user id.
     */
    private void showReportDialog(long uid, int source, final Context context) {
        final List<DialogButton> dialogButtons = new ArrayList<>();
        DialogButton dialogButton = new DialogButton(context.getString(R.string.political_content), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                RoomMemberMenus.submitReport(context, source, 1, uid);
            }
        });
        dialogButtons.add(dialogButton);
        dialogButton = new DialogButton(context.getString(R.string.erotic_content), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                RoomMemberMenus.submitReport(context, source, 2, uid);
            }
        });
        dialogButtons.add(dialogButton);
        dialogButton = new DialogButton(context.getString(R.string.advertising_content), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                RoomMemberMenus.submitReport(context, source, 3, uid);
            }
        });
        dialogButtons.add(dialogButton);
        dialogButton = new DialogButton(context.getString(R.string.attack_content), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                RoomMemberMenus.submitReport(context, source, 4, uid);
            }
        });
        dialogButtons.add(dialogButton);
        CommonDialog commonDialog = getDialogManager();
        // The list is shown only if a dialog manager is available.
        if (commonDialog != null) {
            commonDialog.showListWithTitle(dialogButtons, getString(R.string.cancel));
        }
    }

    /**
     * Counterpart of followUser for the partner following the current user: updates the own card's
     * button and sets the other bean flag, then applies the same mutual-follow switch.
     */
    public void markFollowed() {
        if (quickMatingBean == null) return;
        linkFollowButton.setEnabled(false);
        linkFollowButton.setText(R.string.followed);
        long my = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        if (quickMatingBean.getUid() == my) quickMatingBean.setFans(true);
        else quickMatingBean.setLinkIsFans(true);
        if (quickMatingBean.isFans() && quickMatingBean.isLinkIsFans()) {
            timerText.setVisibility(View.INVISIBLE);
            if (countDownTimer != null) countDownTimer.cancel();
            openLayout.setVisibility(View.GONE);
            interactionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears bindEd and hands the session summary to the home activity; if md is unset or the
     * fragment is detached, bindEd stays true.
     */
    public void returnToHome() {
        if (md == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        bindEd = false;
        ((QuickMatingHomeActivity) getActivity()).showFinishPanel(md, sendFlowerCount, uid, linkNick, linkAvatar);
    }

    /**
     * Returns null when the fragment is detached.
     */
    public QuickMatingHomeActivity getHomeActivity() {
        return ((QuickMatingHomeActivity) getActivity());
    }

    /**
     * Formats milliseconds as zero-padded mm:ss, dropping partial seconds: 65000 gives "01:05",
     * 59999 gives "00:59", and minutes are not capped, so 6000000 gives "100:00".
     */
    public static String formatTime(long millis) {
        String minute = millis / 60000L + "";
        String seconds = millis % 60000L / 1000L + "";
        if (minute.length() < 2) {
            minute = "0" + minute;
        }

        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        }

        return minute + ":" + seconds;
    }
}
