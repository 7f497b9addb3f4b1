/*
 * Hosts the quick-matching screen. A matching fragment and a linking fragment are stacked in one
 * container and switched with hide/show. An IM observer routes custom attachments to them: match
 * results go to the matching fragment, while actions, finish, renew and follow events go to the
 * linking fragment. When a session ends, a finish panel slides up with pea count, remaining times,
 * the partner's avatar and nick, like/dislike buttons, report and continue. matchUid, filterIndex
 * and the animating flag are shared between the panel, the click handler and back-press handling.
 */
package com.ixrovio.tmxq.ui.quickmating;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.netease.nim.uikit.business.session.OfficSecrRedPointCountManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingActionAttachment;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingAttachment;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingAttentionAttachment;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingBean;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingFinishAttachment;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingFinishBean;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingRenewAttachment;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.thirdsdk.nim.SocialNotifyManager;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberMenus;
import com.ixrovio.tmxq.ui.me.taskcenter.view.TaskCenterActivity;
import com.ixrovio.tmxq.ui.quickmating.bean.QMInfoBean;
import com.ixrovio.tmxq.ui.quickmating.bean.RoomBean;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import analytics.EventTracker;
import app.ui.popup.DialogButton;
import room.ui.RoomEntryService;
import app.stats.UserStatsHelper;

public class QuickMatingHomeActivity extends BaseActivity {

    /**
     * This is the sex filter chosen in QuickMatingSexDialog. It is only stored here and takes
     * effect when "continue" calls restartMatching(filterIndex).
     */
    public int filterIndex = 0;

    private RelativeLayout finishLayout;
    private ImageView closeView, dislikeView, likeView, filterView;
    private TextView douziCountView, reportView, flowerCountView, oppositeNickView, timesView;
    private ImageView oppositeAvatarView;
    private RelativeLayout continueLayout;

    private QuickMatingFragment matingFragment;
    private QuickMatingLinkingFragment linkingFragment;

    /**
     * Holds the partner of the last finish panel. Like, report and the avatar click all use it.
     */
    private long matchUid;
    /**
     * This is true while the finish panel slides out. onBackPressed ignores presses during that
     * time.
     */
    private boolean animating = false;

    /**
     * Set from outside through setRoomBean. enterRoom does nothing while it is null.
     */
    private RoomBean roomBean;
    //筛选dialog
    private QuickMatingSexDialog filterDialog;

    /**
     * 初始化数据
     */
    private void initData() {
        matingFragment = new QuickMatingFragment();
        linkingFragment = new QuickMatingLinkingFragment();
        // Both fragments are added to the same container once and kept alive. Later screens only
        // hide or show them, so they keep their state between matches.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fryMain, matingFragment)
                .add(R.id.fryMain, linkingFragment)
                .commit();
        showMatingFragment();

        // Registers for incoming IM messages. onDestroy unregisters the same observer instance
        // with false.
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(messageObserver, true);
    }

    private void initView() {
        finishLayout = (RelativeLayout) findViewById(R.id.rlQuickMatingFinish);
        closeView = (ImageView) findViewById(R.id.imvClose);
        douziCountView = (TextView) findViewById(R.id.tvFinishDouziCount);
        reportView = (TextView) findViewById(R.id.tvFinishReport);
        oppositeAvatarView = (ImageView) findViewById(R.id.imvFinishOpposite);
        oppositeNickView = (TextView) findViewById(R.id.tvOppositeNick);
        flowerCountView = (TextView) findViewById(R.id.tvGetFlowerCount);
        dislikeView = (ImageView) findViewById(R.id.imvDislike);
        likeView = (ImageView) findViewById(R.id.imvLike);
        continueLayout = (RelativeLayout) findViewById(R.id.rlFinishContinue);
        timesView = (TextView) findViewById(R.id.tvFinishTimes);
        filterView = (ImageView) findViewById(R.id.imvFilter);

        douziCountView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        dislikeView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        continueLayout.setOnClickListener(this);
        filterView.setOnClickListener(this);
        // The panel gets a click listener with an empty branch. This makes it clickable, so taps
        // on empty panel space are not passed to the fragments underneath.
        finishLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
        oppositeAvatarView.setOnClickListener(this);
    }

    /**
     * 隐藏结束页
     */
    public void hideFinishPanel(final boolean restart) {
        // Raised before the animation starts and cleared only in onAnimationEnd.
        animating = true;
        // Slides the panel down by its own height, from y offset 0 to 1.0, over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finishLayout.setVisibility(View.GONE);
                animating = false;
                // "Continue" restarts matching with the current filter. Close and back only bring
                // the matching fragment forward.
                if (restart) {
                    restartMatching(filterIndex);
                } else {
                    showMatingFragment();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        finishLayout.startAnimation(animation);
    }

    public void enterRoom() {
        if (roomBean == null) {
            return;
        }

        RoomEntryService.getInstance().enterRoom(this, roomBean.getRoomUid(), roomBean.getRoomType());
    }

    public void setRoomBean(RoomBean bean) {
        roomBean = bean;
    }

    /**
     * 显示结束页
     */
    public void showFinishPanel(QMInfoBean infoBean, int flowerCount,
                                final long oppositeUserId, String oppositeIcon, String oppositeNick) {
        // A second finish event while the panel is visible is ignored, so matchUid and the texts
        // stay from the first one.
        if (finishLayout.isShown()) {
            return;
        }

        matchUid = oppositeUserId;
        douziCountView.setText("" + infoBean.getPeaNum());
        ImageLoader.loadImageSafely(this, oppositeIcon, oppositeAvatarView, R.drawable.default_user_head);
        oppositeNickView.setText(oppositeNick);

        String leftTimes = "" + infoBean.getUserFreeMatchCount();
        SpannableString timeSpan = new SpannableString(Html.fromHtml(getString(R.string.remain_s_times, leftTimes)));
        // Colors characters from index 4 up to 4 plus the number of digits. This assumes the
        // formatted text puts the number at offset 4; for 12 times, characters 4 to 6 are colored.
        timeSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F8D")), 4, leftTimes.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timesView.setText(timeSpan);

        // Restores both buttons, because animateChoice from the previous session left one selected
        // and unclickable and the other GONE.
        dislikeView.setSelected(false);
        likeView.setSelected(false);
        likeView.setClickable(true);
        dislikeView.setClickable(true);
        likeView.setVisibility(View.VISIBLE);
        dislikeView.setVisibility(View.VISIBLE);

        String flowerStr = "" + flowerCount;
        SpannableString flowerSpan = new SpannableString(Html.fromHtml(getString(R.string.received_flowers_please_comment_it, flowerStr)));
        flowerSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F8D")), 4, flowerStr.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerCountView.setText(flowerSpan);

        // The panel is made visible first so the slide-in animation has something to draw. It
        // starts one full height below its place.
        finishLayout.setVisibility(View.VISIBLE);
        //translate vertical in
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The matching fragment is brought forward behind the panel, so it is ready when
                // the panel is hidden.
                showMatingFragment();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        finishLayout.startAnimation(animation);
    }

    public void showMatingFragment() {
        getSupportFragmentManager().beginTransaction()
                .hide(linkingFragment)
                .show(matingFragment)
                .commit();
    }

    public void showLinkingFragment(QMInfoBean infoBean, QuickMatingBean matchingResult) {
        if (infoBean == null || matchingResult == null) {
            toast(getString(R.string.match_data_empty));
            return;
        }

        // Match data is bound before the transaction is committed, so the linking fragment already
        // holds it when shown. Null data only shows a toast and leaves the current fragment
        // visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        linkingFragment.bindMatchInfo(infoBean, matchingResult);
        transaction.hide(matingFragment)
                .show(linkingFragment)
                .commit();
    }

    public void restartMatching(int mode) {
        showMatingFragment();
        // The matching fragment is shown first, then asked to start a match in the given filter
        // mode.
        matingFragment.confirmMatchStart(mode);
    }

    public void refreshPeaCount(QMInfoBean infoBean) {
        // The finish-panel text is updated only when both the view and the bean exist. The two
        // fragments are refreshed in every case.
        if (douziCountView != null && infoBean != null) {
            douziCountView.setText("" + infoBean.getPeaNum());
        }
        matingFragment.refreshPeaCount();
        linkingFragment.refreshPeaCount();
    }

    public void adjustMatchCount(QMInfoBean infoBean, int adjust) {
        if (infoBean == null) {
            return;
        }
        // Free matches are used up first, and the adjustment applies to only one pool, clamped at
        // 0. For example, free 2 with adjust -5 becomes 0 and the bought count is untouched. With
        // free 0 and bought 3, adjust -1 leaves bought at 2.
        if (infoBean.getUserFreeMatchCount() > 0) {
            int timesFree = infoBean.getUserFreeMatchCount() + adjust;
            timesFree = Math.max(timesFree, 0);
            infoBean.setUserFreeMatchCount(timesFree);
        } else {
            int timesBuy = infoBean.getUserBuyMatchCount() + adjust;
            timesBuy = Math.max(0, timesBuy);
            infoBean.setUserBuyMatchCount(timesBuy);
        }
        refreshRemainTimes(infoBean);
    }

    /**
     * Handles only custom messages with a non-null attachment. Each attachment is routed by its
     * class to one fragment, and other custom types are dropped.
     */
    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            for (IMMessage message : imMessages) {
                if (message.getMsgType() != MsgTypeEnum.custom) {
                    continue;
                }
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                if (attachment == null) {
                    continue;
                }
                // This check runs apart from the class dispatch below, so a message can do both.
                // Attachments whose getFirst() is 60 raise a red-point count and send a like
                // notification. Errors are printed and do not stop the loop.
                if (attachment.getFirst() == 60) {
                    try {
                        OfficSecrRedPointCountManager.addRedCountDelNum();
                        SocialNotifyManager.getInstance().notifyNewLike();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (attachment instanceof QuickMatingAttachment) {
                    QuickMatingBean bean = ((QuickMatingAttachment) attachment).getDataInfo();
                    if (bean == null) {
                        continue;
                    }
                    // A match result with null data is skipped. Otherwise it goes to the matching
                    // fragment.
                    matingFragment.onMatchResult(bean);
                } else if (attachment instanceof QuickMatingActionAttachment) {
                    QuickMatingActionAttachment actionAtct = (QuickMatingActionAttachment) attachment;
                    linkingFragment.handleAction(actionAtct.getType(), actionAtct.getContent());
                } else if (attachment instanceof QuickMatingFinishAttachment) {
                    QuickMatingFinishBean finishBean = ((QuickMatingFinishAttachment) attachment).getDataInfo();
                    // The finish data is stored in the linking fragment before endLinking(false)
                    // runs for it.
                    linkingFragment.updateFinishInfo(finishBean);
                    linkingFragment.endLinking(false);
                } else if (attachment instanceof QuickMatingRenewAttachment) {
                    linkingFragment.startRenewCountdown();
                } else if (attachment instanceof QuickMatingAttentionAttachment) {
                    linkingFragment.markFollowed();
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initData adds fragments to fryMain and before
        // initView looks up the panel views.
        setContentView(R.layout.activity_quick_mating_home);
        initData();
        initView();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Slides the chosen button sideways by its own width: like goes left (-1.0) and dislike goes
     * right (1.0). The chosen button is then locked, and the other one is hidden.
     */
    private void animateChoice(boolean choiceLike) {
        float dest = choiceLike ? -1.0f : 1.0f;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, dest,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter the moved button would snap back anyway. clearAnimation
                // settles it at its laid-out place, and the other button goes from INVISIBLE to
                // GONE.
                if (choiceLike) {
                    dislikeView.setVisibility(View.GONE);
                    likeView.clearAnimation();
                } else {
                    likeView.setVisibility(View.GONE);
                    dislikeView.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (choiceLike) {
            likeView.setSelected(true);
            likeView.setClickable(false);
            // INVISIBLE rather than GONE keeps the layout still while the chosen button moves.
            // GONE is applied when the animation ends.
            dislikeView.setVisibility(View.INVISIBLE);
            likeView.startAnimation(animation);
        } else {
            dislikeView.setSelected(true);
            dislikeView.setClickable(false);
            likeView.setVisibility(View.INVISIBLE);
            dislikeView.startAnimation(animation);
        }
    }

    private void sendLike() {
        // Sends a like for the current partner without waiting for the result. Both callbacks are
        // empty, so the UI animation goes on whatever the server answers.
        new QuickMatingApi().getAdmireUsers(matchUid, 1, new RequestCallback2<String>() {
            @Override
            public void onSuccess(String data, String msg) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 匿名举报
     *
     * @param userId     拉黑用户id
     * @param pullBlcak  是否拉黑
     * @param curcontext 上下文
     */
    private void showReportDialog(final long userId, final int pullBlcak, final Context curcontext) {
        // Builds a four-option list. Each button submits a report on the same user with the same
        // block flag, and the category argument follows the button order from 1 to 4.
        List<DialogButton> dialogButtons = new ArrayList<>();
        DialogButton button1 = new DialogButton(getString(R.string.political_content), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                RoomMemberMenus.submitReport(curcontext, pullBlcak, 1, userId);
            }
        });
        DialogButton button2 = new DialogButton(getString(R.string.erotic_content), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                RoomMemberMenus.submitReport(curcontext, pullBlcak, 2, userId);
            }
        });
        DialogButton button3 = new DialogButton(getString(R.string.advertising_content), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                RoomMemberMenus.submitReport(curcontext, pullBlcak, 3, userId);
            }
        });
        DialogButton button4 = new DialogButton(getString(R.string.attack_content), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                RoomMemberMenus.submitReport(curcontext, pullBlcak, 4, userId);
            }
        });

        dialogButtons.add(button1);
        dialogButtons.add(button2);
        dialogButtons.add(button3);
        dialogButtons.add(button4);

        // When no dialog manager is returned, no menu is shown and nothing is reported.
        CommonDialog commonDialog = getDialogManager();
        if (commonDialog != null) {
            commonDialog.showListWithTitle(dialogButtons, getString(R.string.cancel));
        }
    }

    private void refreshRemainTimes(QMInfoBean infoBean) {
        // Tells the matching fragment to refresh its free-times count, then redraws the panel
        // text. The panel uses the same offset-4 highlight as showFinishPanel and always shows the
        // free count.
        matingFragment.refreshFreeMatchTimes();
        String timesFree = "" + infoBean.getUserFreeMatchCount();
        SpannableString spans = new SpannableString(Html.fromHtml(getString(R.string.remain_s_times, timesFree)));
        spans.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F8D")), 4, timesFree.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timesView.setText(spans);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The checks below then compare against the panel
        // views by identity.
        super.onClick(v);
        if (v == closeView) {//关闭按钮
            hideFinishPanel(false);
        } else if (v == douziCountView) {//赚豆子
            startActivity(new Intent(this, TaskCenterActivity.class));
        } else if (v == reportView) {//举报
            showReportDialog(matchUid, 1, this);
        } else if (v == dislikeView) {//不喜欢
            EventTracker.getInstance().track(this, "qm_dislike", UserStatsHelper.getInstance().getStatParams(this));
            animateChoice(false);
        } else if (v == likeView) {//喜欢
            EventTracker.getInstance().track(this, "qm_like", UserStatsHelper.getInstance().getStatParams(this));
            // The like request is sent before the animation starts. Dislike sends nothing and only
            // animates.
            sendLike();
            animateChoice(true);
        } else if (v == continueLayout) {//继续闪聊
            EventTracker.getInstance().track(this, "qm_continue_matching", UserStatsHelper.getInstance().getStatParams(this));
            hideFinishPanel(true);
        } else if (v == filterView) {//显示筛选dialog
            // A second tap while the filter dialog is open is ignored. Otherwise a new dialog
            // opens, preset to the current filterIndex.
            if (filterDialog != null && filterDialog.isShowing()) {
                return;
            }
            filterDialog = new QuickMatingSexDialog(this, filterIndex);
            filterDialog.setListener(new QuickMatingSexDialog.OnSexSelectedListener() {
                @Override
                public void onSexSelected(int sex) {
                    // Only the stored filter changes here. No new match starts until "continue" is
                    // tapped.
                    filterIndex = sex;
                }
            });
            filterDialog.show();

        } else if (v == finishLayout) {//点击空白

        } else if (v == oppositeAvatarView) {//点击对方头像
            EventTracker.getInstance().track(this, "qm_enter_userpage", UserStatsHelper.getInstance().getStatParams(this));
            // Opens the partner's profile for the uid saved by the last showFinishPanel.
            UserInfoActivity.startFromSource(this, matchUid, 2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: an active link asks for confirmation, a running panel
        // animation swallows the press, an open panel closes, and otherwise the default back runs.
        if (linkingFragment != null && linkingFragment.isLinking()) {
            getDialogManager().showConfirmDefault(getResources().getString(R.string.link_mic_exit_tips), true, new CommonDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    getDialogManager().showProgressDialog(QuickMatingHomeActivity.this, "请稍候...");
                    // The activity finishes whether the exit call succeeds or fails, and the
                    // progress dialog is dismissed first in both cases.
                    linkingFragment.exitMatch(new RequestCallback2<String>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            getDialogManager().dismissIfActive();
                            finish();
                        }

                        @Override
                        public void onSuccess(String data, String msg) {
                            getDialogManager().dismissIfActive();
                            finish();
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }

        // Blocks back while the panel slides out, so hideFinishPanel is not started twice.
        if (animating) {
            return;
        }

        if (finishLayout.isShown()) {
            hideFinishPanel(false);
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops message delivery, which the fragments would otherwise keep receiving after the
        // activity is gone.
        NIMClient.getService(MsgServiceObserve.class)
                .observeReceiveMessage(messageObserver, false);
    }
}
