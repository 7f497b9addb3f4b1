/*
 * Shows the task center screen: a seven-day sign-in strip with its reward box, a beginner task
 * list and a daily task list, where each task row opens the screen for that task. On every
 * onResume it shows a progress dialog and asks the presenter for data. The presenter answers
 * through the TaskCenterView callbacks, and onTaskCenterLoaded passes the entity to
 * renderTaskCenter, which rebuilds the whole page. renderTaskCenter stores the entity, the
 * signed-day count and the latest signed mission in fields that takeSignAward and onClick read
 * later. One overlay layout is shared by the rules panel and the reward-box panel, and a
 * SharedPreferences timestamp stops the automatic claim once the box has been shown that day.
 */
package com.ixrovio.tmxq.ui.me.taskcenter.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.DividerItemDecoration;
import app.stats.UserStatsHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.MainActivity;
import com.ixrovio.tmxq.ui.chancemeeting.MyVoiceActivity;
import com.ixrovio.tmxq.ui.home.guide.NewComerGuideTaskActivity;
import com.ixrovio.tmxq.ui.me.setting.SettingActivity;
import com.ixrovio.tmxq.ui.me.taskcenter.model.TaskCenterEnitity;
import com.ixrovio.tmxq.ui.me.taskcenter.presenter.TakeCenterPresenter;
import com.ixrovio.tmxq.ui.me.taskcenter.view.adapter.SignInAwardAdapter;
import com.ixrovio.tmxq.ui.nim.game.InvitationActivity;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardResult;
import com.ixrovio.tmxq.ui.signAward.model.SignInAwardInfo;
import com.ixrovio.tmxq.ui.signAward.view.SignAwardResultDialog;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.thirdsdk.nim.SocialNotifyManager;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.PageNavigator;
import com.ixrovio.tmxq.widget.TitleBar;

import java.util.List;
import java.util.Map;

import analytics.EventTracker;
import mvp.binding.CreatePresenter;

/**
 * Task ids below are matched against the mission id that renderTaskCenter stores as each row
 * button's tag; handleTaskAction maps each id to a screen.
 */
@CreatePresenter(TakeCenterPresenter.class)
public class TaskCenterActivity extends BaseMvpActivity<TaskCenterView, TakeCenterPresenter> implements TaskCenterView,
        View.OnClickListener {
    /**
     * 参加聚聚
     */
    private static final int DOUZI=1;
    /**
     * 参加语音房
     */
    private static final int PTXYF=2;
    /**
     * 查看个人资料
     */
    private static final int KIND_CKGRZL = 3;
    /**
     * 完善个人资料
     */
    private static final int KIND_WSGRZL = 4;
    /**
     * 绑定手机号
     */
    private static final int KIND_BDSJH = 5;
    /**
     * 录制花心动音声
     */
    private static final int KIND_LZHXDYS = 6;
    /**
     * 观看竞拍房
     */
    private static final int GKJPF = 8;
    /**
     * 心动盲盒
     */
    private static final int XDMH = 10;
    /**
     * 群聊
     */
    private static final int QL = 11;
    /**
     * 发起狼人杀
     */
    private static final int LRS = 12;
    private LinearLayout taskBeginnerLayout, taskEveryDayLayout;
    private RelativeLayout newTaskLayout;
    private TextView signDaysText, peanNumText, douziRecordTv;
    private LinearLayout beginnerTaskContainer, everyDayTaskContainer;
    private TextView goGetAwardView;
    private TextView newComerTaskCheckTv;
    /**
     * Overlay shared by the rules panel (douziRulerLayout) and the box panel (signBoxLayout);
     * callers choose which child is visible before showing it, and tapping the overlay hides it.
     */
    private RelativeLayout taskTipLayoyt;
    private View openBoxView;
    private RecyclerView signAwardRecycler;
    private SignInAwardAdapter signAwardAdapter;
    private ImageView signBoxRecvImg;
    private View dottipView;
    private BLTextView signGetTv;//签到领取奖励按钮
    private BLTextView signGotBltv;//已领取
    private LinearLayout signBoxLayout, douziRulerLayout;
    /**
     * Gift text for the box toast; stays null until takeSignAward handles a mission with freebies
     * type 1, so opening the box before then skips the toast.
     */
    private String signGift = null;
    /**
     * 已有的任务列表
     */
    private TaskCenterEnitity taskCenterEntity = null;
    /**
     * Mission for the most recent signed day, that is signMissions[signDay - 1]; it is only
     * assigned when signDay is above 0, and while it is null takeSignAward does nothing.
     */
    private SignInAwardInfo lastSignAwardInfo = null;
    /**
     * Copied from the entity only when the response has seven sign-in missions; also sent as the
     * signDays analytics parameter when the box is opened.
     */
    private int signDay = 0;//已签到天数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        // Views must be looked up first, because bindClickListeners and initData use the fields
        // that initView fills.
        initView();
        bindClickListeners();
        initData();
        // The subscription is tied to this activity's lifecycle and finishes the page whatever
        // string the event carries.
        LiveEventBus.get("NEW_COMER_CLOSE_TASK_PAGE", String.class).observe(this, this::closeOnNewComerEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so task states changed elsewhere appear; the
        // dialog is dismissed in onTaskCenterLoaded or onShowMessage.
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        getMvpPresenter().getTaskCenterData();
    }

    /**
     * Task row buttons are not bound here; renderTaskCenter attaches the listener to each row as
     * it inflates it.
     */
    private void bindClickListeners() {
        douziRecordTv.setOnClickListener(this);
        goGetAwardView.setOnClickListener(this);
        newComerTaskCheckTv.setOnClickListener(this);
        taskTipLayoyt.setOnClickListener(this);
        openBoxView.setOnClickListener(this);
        signGetTv.setOnClickListener(this);
    }

    private void closeOnNewComerEvent(String key) {
        finish();
    }

    @Override
    public void onTaskCenterLoaded(TaskCenterEnitity taskCenterEnitity) {
        getDialogManager().dismissDialog();
        renderTaskCenter(taskCenterEnitity);
    }

    /**
     * Switches the sign-in area to the claimed state, the same layout renderTaskCenter shows when
     * signOver is true, and unpauses SocialNotifyManager.
     */
    @Override
    public void onSignAwardSuccess(SignAwardResult signAwardResult) {
        signGetTv.setVisibility(View.GONE);
        dottipView.setVisibility(View.GONE);
        SocialNotifyManager.getInstance().setPaused(false);
        signGotBltv.setVisibility(View.VISIBLE);
        toast(R.string.sign_award_tips_get_suc);
    }

    /**
     * Closes the progress dialog opened for the claim, then shows the outcome in
     * SignAwardResultDialog.
     */
    @Override
    public void onSignAwardResult(SignAwardResult signAwardResult) {
        getDialogManager().dismissDialog();
        SignAwardResultDialog.start(this, signAwardResult);
        SocialNotifyManager.getInstance().setPaused(false);
    }

    /**
     * Every presenter message also ends the loading dialog, so an error reply does not leave it on
     * screen.
     */
    @Override
    public void onShowMessage(String message) {
        getDialogManager().dismissDialog();
        toast(message);
    }

    private void initView() {
        dottipView = findViewById(R.id.vSignInRedPoint);
        signGetTv = findViewById(R.id.bltvGet);
        signGotBltv = findViewById(R.id.bltvGot);
        signDaysText = findViewById(R.id.tvSignDays);
        peanNumText = findViewById(R.id.tvDouziMount);
        douziRecordTv = findViewById(R.id.tvDouziRecord);
        beginnerTaskContainer = findViewById(R.id.llBeginnerTask);
        everyDayTaskContainer = findViewById(R.id.llEverydayTask);

        goGetAwardView = findViewById(R.id.tvGoGetAward);
        newTaskLayout = findViewById(R.id.rl_new_task);
        newComerTaskCheckTv = findViewById(R.id.tv_new_comer_task_check);
        taskEveryDayLayout = findViewById(R.id.llEveryday);
        taskBeginnerLayout = findViewById(R.id.llBeginner);
        taskTipLayoyt = findViewById(R.id.rlTaskCenterTip);
        signBoxLayout = findViewById(R.id.llGetBox);
        douziRulerLayout = findViewById(R.id.llDouziRuler);
        openBoxView = findViewById(R.id.vOpenBox);
        signBoxRecvImg = findViewById(R.id.ivBoxRecv);
        signAwardRecycler = findViewById(R.id.rlvSignAward);
        //屏蔽rv控制滑动
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false) {
            // Both directions return false, so the sign-in strip is fixed and cannot be scrolled.
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        signAwardRecycler.setLayoutManager(linearLayoutManager);
        // Adds a 5 dp gap between cells along the horizontal orientation, converted to pixels for
        // this screen's density.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(linearLayoutManager.getOrientation()
                , 0, this, DensityUtils.dip2px(this, 5.0F));
        signAwardRecycler.addItemDecoration(dividerItemDecoration);

        // The beginner guide entry stays hidden unless a cached login user exists who is not
        // flagged as new and has guidance open.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo != null &&
                !userInfo.isNewUser() && userInfo.isGuidanceOpen()) {
            newTaskLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        initTitleBar(getString(R.string.task));
        titleBar.setActionTextColor(Color.WHITE);
        // The Rule action reuses the tip overlay and hides the box panel, so only the rules panel
        // shows.
        titleBar.addAction(new TitleBar.TitleBarAction(getString(R.string.rule)) {
            @Override
            public void performAction(View view) {
                taskTipLayoyt.setVisibility(View.VISIBLE);
                signBoxLayout.setVisibility(View.GONE);
                douziRulerLayout.setVisibility(View.VISIBLE);
            }
        });
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setCommonBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Rebuilds the page from one response; a null entity only shows a system error toast and
     * leaves the earlier content and fields unchanged.
     */
    private void renderTaskCenter(TaskCenterEnitity taskCenterEnitity) {
        if (null == taskCenterEnitity) {
            ToastUtils2.showLongToastText(getString(R.string.system_exception));
            return;
        }
        this.taskCenterEntity = taskCenterEnitity;
        peanNumText.setText(String.valueOf(taskCenterEnitity.getPeanNum()));
        List<SignInAwardInfo> onceMissions = taskCenterEnitity.getOnceMissions();
        List<SignInAwardInfo> dayMissions = taskCenterEnitity.getDailyMissions();

        List<SignInAwardInfo> signMissions = taskCenterEnitity.getSignInMissions();
        // The strip is drawn only for exactly seven missions; with any other count, the strip,
        // signDay and lastSignAwardInfo keep their earlier values.
        if (signMissions.size() == 7) {
            // signOver stays true only if every mission before index signDay has status 3; for
            // example, signDay 3 with statuses 3, 3, 1 gives false, so the claim button and red
            // dot are shown.
            boolean signOver = true;
            signDay = taskCenterEnitity.getSignDay();
            Spanned spanned = Html.fromHtml(getResources().getString(R.string.task_sign_days_tips, String.valueOf(signDay)));
            signDaysText.setText(spanned);
            int index = 0;
            for (SignInAwardInfo signInAwardInfo : signMissions) {
                if (index < signDay) {
                    int missionStatus = signInAwardInfo.getMissionStatus();
                    if (missionStatus != 3 && signOver) {
                        signOver = false;
                    }
                }
                index++;
                if (index == signDay) {
                    signInAwardInfo.getMissionStatus();
                }
            }
            signGetTv.setVisibility(signOver ? View.GONE : View.VISIBLE);
            dottipView.setVisibility(signOver ? View.GONE : View.VISIBLE);
            signGotBltv.setVisibility(signOver ? View.VISIBLE : View.GONE);

            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            // Timestamp written only by showSignAwardTip; the default 0 means it was never shown,
            // which leaves todayAwardEnsure false.
            long lastCheckEveryTime = (long) SpUtils.getSharedValue(this, "lastShowSignAwardDialogTime", 0L);
            boolean todayAwardEnsure = false;
            if (lastCheckEveryTime > 0) {
                long now = System.currentTimeMillis();
                if (DateUtils.isSameDay(lastCheckEveryTime, now)) {
                    todayAwardEnsure = true;
                }
            }
            // With signDay 4 this picks index 3, the fourth day's mission.
            if (signDay > 0) {
                lastSignAwardInfo = signMissions.get(signDay - 1);
            }
            // Claims automatically only when a day is unclaimed, the account was created less than
            // 72 hours ago (259,200,000 ms), at least one day is signed, and the box has not been
            // shown today.
            if (!signOver && userInfo != null &&
                    ((System.currentTimeMillis() - userInfo.getCreateTime()) < (72 * 60 * 60 * 1000)//新用户3天内未签到
                            && signDay > 0) && !todayAwardEnsure) {
                takeSignAward();
            }
            // A new adapter is built on each load with the current signDay, so the strip reflects
            // this response.
            signAwardAdapter = new SignInAwardAdapter(signDay, signMissions);
            signAwardRecycler.setAdapter(signAwardAdapter);
        }

        // Both containers are cleared before inflating, because onResume reloads each time and
        // rows would otherwise repeat on every return.
        beginnerTaskContainer.removeAllViews();
        everyDayTaskContainer.removeAllViews();
        // The beginner section is hidden when its list is null or empty.
        if (onceMissions != null && onceMissions.size() != 0) {
            taskBeginnerLayout.setVisibility(View.VISIBLE);
            for (SignInAwardInfo onceMission : onceMissions) {
                View adapterInfoView = LayoutInflater.from(this).inflate(R.layout.layout_task_center, null);
                ImageView taskCenterIconImg = adapterInfoView.findViewById(R.id.imvTaskIcon);
                TextView titleTv = adapterInfoView.findViewById(R.id.tvTitle);
                TextView descTv = adapterInfoView.findViewById(R.id.tvDesc);
                TextView actionTv = adapterInfoView.findViewById(R.id.tvAction);
                actionTv.setOnClickListener(this);
                ImageLoadHelper.loadImage(this,
                        onceMission.getMissionIcon(), taskCenterIconImg, R.drawable.ic_taskcenter_choujiang);
                titleTv.setText(onceMission.getMissionName());
                // The mission id becomes the button tag, which onClick casts to int and passes to
                // handleTaskAction.
                actionTv.setTag(onceMission.getId());
                descTv.setText(Html.fromHtml(getString(R.string.plus_num, String.valueOf(onceMission.getPeaNum()))));
                // Status 1 gives an enabled finish button; any other status gives a disabled
                // completed label.
                if (onceMission.getMissionStatus() == 1) {//未完成
                    actionTv.setText(getString(R.string.finish));
                    actionTv.setEnabled(true);
                } else {
                    actionTv.setText(getString(R.string.complete));
                    actionTv.setEnabled(false);
                }
                beginnerTaskContainer.addView(adapterInfoView);
            }
        } else {
            taskBeginnerLayout.setVisibility(View.GONE);
        }

        // Daily rows use the same layout, tag and status rules as beginner rows.
        for (SignInAwardInfo onceMission : dayMissions) {
            View adapterInfoView = LayoutInflater.from(this).inflate(R.layout.layout_task_center, null);
            ImageView taskCenterIconImg = adapterInfoView.findViewById(R.id.imvTaskIcon);
            TextView titleTv = adapterInfoView.findViewById(R.id.tvTitle);
            TextView descTv = adapterInfoView.findViewById(R.id.tvDesc);
            TextView actionTv = adapterInfoView.findViewById(R.id.tvAction);
            actionTv.setOnClickListener(this);
            ImageLoadHelper.loadImage(this,
                    onceMission.getMissionIcon(), taskCenterIconImg, R.drawable.ic_taskcenter_choujiang);
            titleTv.setText(onceMission.getMissionName());
            actionTv.setTag(onceMission.getId());
            descTv.setText(Html.fromHtml(getString(R.string.plus_num, String.valueOf(onceMission.getPeaNum()))));
            if (onceMission.getMissionStatus() == 1) {//未完成
                actionTv.setText(getString(R.string.finish));
                actionTv.setEnabled(true);
            } else {
                actionTv.setText(getString(R.string.complete));
                actionTv.setEnabled(false);
            }
            everyDayTaskContainer.addView(adapterInfoView);
        }
    }

    @Override
    public void onClick(View v) {
        // Fixed views are matched by id or by reference; any other view is handled only if it is a
        // task row button.
        if (v.getId() == R.id.bltvGet) {//签到领取
            takeSignAward();
        } else if (v == douziRecordTv) {
            startActivity(new Intent(this, DouziHistoryActivity.class));
        } else if (v == goGetAwardView) {
            CommonWebViewActivity.start(this, UrlConstants.getDouziLuckyAward(), true);
            Map<String, String> statParamMap = UserStatsHelper.getInstance().getStatParams(this);
            EventTracker.getInstance().onEvent(this, "task_choujiang_taskcenter", statParamMap);
        } else if (v == newComerTaskCheckTv) {
            NewComerGuideTaskActivity.start(this);

        } else if (v == taskTipLayoyt) {
            taskTipLayoyt.setVisibility(View.GONE);
        } else if (v == openBoxView) {
            getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
            getMvpPresenter().receiveSignAward();
            Map<String, String> statParams = UserStatsHelper.getInstance().getStatParams(this);
            statParams.put("signDays", String.valueOf(signDay));
            EventTracker.getInstance().onEvent(this, "task_center_sign_in_take", statParams);
            if (TextUtils.isEmpty(signGift)){
                taskTipLayoyt.setVisibility(View.GONE);
                return;
            }
            Spanned spanned = Html.fromHtml(getString(R.string.congratulate_you_get_, signGift));
            ToastUtils2.showToastSequence(this, spanned, Toast.LENGTH_LONG);
            taskTipLayoyt.setVisibility(View.GONE);
        } else {
            if (v.getId() == R.id.tvAction) {
                try {
                    // Any exception from casting the tag or running the action is caught and
                    // printed, so that click opens nothing and sends no analytics event.
                    int actionTag = (int) v.getTag();
                    handleTaskAction(actionTag);
                    Map<String, String> statParams = UserStatsHelper.getInstance().getStatParams(this);
                    statParams.put("task_id", String.valueOf(actionTag));
                    EventTracker.getInstance().onEvent(this, "task_do_task", statParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Box-type missions (freebies type 1) first show the box overlay and wait for a tap on
     * openBoxView to claim; other types claim at once through the presenter.
     */
    private void takeSignAward() {//签到领取
        if (lastSignAwardInfo == null) {
            return;
        }
        if (lastSignAwardInfo.getFreebiesType() == 1) {
            if (taskCenterEntity != null) {
                signGift = taskCenterEntity.getSignGift();
            }
            signBoxLayout.setVisibility(View.GONE);
            // Days 3 and 7 get their own box images; any other seq keeps the image the view
            // already shows.
            if (lastSignAwardInfo.getSeq() == 3) {
                signBoxRecvImg.setImageResource(R.drawable.ic_task_center_recv_box_3);
            } else if (lastSignAwardInfo.getSeq() == 7) {
                signBoxRecvImg.setImageResource(R.drawable.ic_task_center_recv_box_7);
            }
            douziRulerLayout.setVisibility(View.GONE);
            // The overlay appears 300 ms later, after the other panels have been hidden.
            taskTipLayoyt.postDelayed(()->showSignAwardTip(),300);

        } else {
            getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
            getMvpPresenter().receiveSignAward();
        }

    }

    /**
     * Fades the box panel in over 500 ms after a 200 ms delay, and stores the current time so
     * renderTaskCenter skips the automatic claim for the rest of that day.
     */
    private void showSignAwardTip() {
        taskTipLayoyt.setVisibility(View.VISIBLE);
        signBoxLayout.setVisibility(View.VISIBLE);
        signBoxLayout.setAlpha(0.0f);
        signBoxLayout.animate().alpha(1f).setDuration(500)
                .setStartDelay(200).start();
        SpUtils.putSharedValue(
                TaskCenterActivity.this,
                "lastShowSignAwardDialogTime", System.currentTimeMillis());

    }

    /**
     * Ids 1, 8, 10 and 11 all open MainActivity with curPage 1; id 2 sends the local
     * ACTION_OPEN_FIND broadcast; any id not listed does nothing.
     */
    private void handleTaskAction(int key) {
        if (key == DOUZI) {
            Intent intent = new Intent();
            intent.putExtra("curPage", 1);
            MainActivity.Companion.start(this,intent);
        } else if (key == PTXYF) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_OPEN_FIND"));
        } else if (key == KIND_CKGRZL) {
            // Profile tasks need the cached login user's uid; without one a toast is shown and no
            // screen opens.
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo == null) {
                toast(getString(R.string.no_list_data));
                return;
            }
            UserInfoActivity.start(this, userInfo.getUid());
        } else if (key == KIND_WSGRZL) {
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo == null) {
                toast(getString(R.string.no_list_data));
                return;
            }
            PageNavigator.openUserInfoModify(this,userInfo.getUid());
        } else if (key == KIND_BDSJH) {
            //设置页面
            startActivity(new Intent(this, SettingActivity.class));
        } else if (key == KIND_LZHXDYS) {
            startActivity(new Intent(this, MyVoiceActivity.class));
        } else if (key == GKJPF) {//观看竞拍房
            Intent intent = new Intent();
            intent.putExtra("curPage", 1);
            MainActivity.Companion.start(this,intent);
        } else if (key == XDMH) {//心动盲盒
            Intent intent = new Intent();
            intent.putExtra("curPage", 1);
            MainActivity.Companion.start(this,intent);
        } else if (key == QL) {//群聊
            Intent intent = new Intent();
            intent.putExtra("curPage", 1);
            MainActivity.Companion.start(this,intent);

        } else if (key == LRS) {//参加狼人杀
            startActivity(new Intent(this, InvitationActivity.class));
        }
    }
}
