/*
 * Fragment for the quick-match home screen. initiate loads the match info from QuickMatingApi, and
 * bindMatchInfo redraws the whole screen from two pieces of shared state, the matchInfo bean and
 * the matching flag; every path changes these and then rebinds. A centre-button tap goes through
 * confirmMatchStart, which uses a free match or asks to spend peas, and then startMatching.
 * startMatching sets matching, calls the server and, on success, arms a 10-second timeout that
 * cancels the match and shows the all-busy state. onMatchResult, called from outside, charges paid
 * matches, clears matching and hands off to the host QuickMatingHomeActivity, which also holds
 * filterIndex and the room bean.
 */
package com.ixrovio.tmxq.ui.quickmating;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.im.custom.bean.QuickMatingBean;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.ui.chancemeeting.ChanceMeetingActivity;
import com.ixrovio.tmxq.ui.me.taskcenter.view.TaskCenterActivity;
import com.ixrovio.tmxq.ui.quickmating.bean.QMInfoBean;
import com.ixrovio.tmxq.ui.quickmating.bean.RoomBean;

import analytics.EventTracker;
import app.stats.UserStatsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪聊匹配首页的主界面
 */
public class QuickMatingFragment extends BaseFragment {

    //返回
    private ImageView backView;
    //问号
    private View questionView;
    //豆子显示的个数
    private TextView peaCountView;

    //点按钮时的提示
    private TextView tvOpenTime;
    //点按钮时的提示
    private TextView tvOpenStatus;

    //已开启 剩余次数
    private TextView tvTimes;

    //闪聊中
    private TextView tvMating;
    //闪聊..的点
    private TextView tvMatingPoint;

    //动画
    private SVGAImageView svMatch;
    //点击按钮设置好的时间的布局
    private RelativeLayout rlCloseInfo;
    //点击按钮开始闪聊的布局
    private LinearLayout rlOpenInfo;

    //点中间按钮的时候的文字
    private TextView tvOpen;

    /**
     * The centre button: its taps are routed in onClick, and it also hosts the 10-second match
     * timeout runnable.
     */
    private RelativeLayout rlOpen;

    /**
     * Opens the sex picker, whose choice is stored on the host activity as filterIndex.
     */
    private ImageView imvFilter;

    //继续匹配
    private TextView tvWantContinueMating;

    //匹配的Api
    private QuickMatingApi matchService;

    //界面显示的对象
    private QMInfoBean matchInfo;

    //正在匹配中的状态
    private boolean matching = false;

    //点
    private int dotStep = 1;

    //10s未匹配成功时取消匹配的任务
    private Runnable matchTimeoutTask;

    //持有的性别的dialog
    private QuickMatingSexDialog pickerDialog;
    //规则的Dialog
    private RulerDialog rulerDialog;
    //本次是否需要消耗豆子的状态
    private boolean paidMatch = false;

    //刷新点的hand
    private Handler dotHandler = new Handler(Looper.getMainLooper()){
        // Each message advances the dot text through steps 1, 2 and 3, showing one, two and then
        // three dots before wrapping to 1. It then reposts message 1 after 300 ms, so the loop
        // runs until something removes message 1.
        @Override
        public void handleMessage(Message msg) {
            switch (dotStep){
                case 1:
                    //修改文字
                    tvMatingPoint.setText(".");
                    dotStep++;
                    break;
                case 2:
                    tvMatingPoint.setText("..");
                    dotStep++;
                    break;
                // Any step other than 1 or 2 shows three dots and restarts the cycle.
                default:
                    tvMatingPoint.setText("...");
                    dotStep = 1;
                    break;
            }
            //每300毫秒执行一次
            dotHandler.sendEmptyMessageDelayed(1,300);
        }
    };

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_quick_mating;
    }

    @Override
    public void onFindViews() {
        backView = mView.findViewById(R.id.imvBack);
        questionView = mView.findViewById(R.id.vQuestion);
        peaCountView = mView.findViewById(R.id.tvDouziCount);
        tvOpenTime = mView.findViewById(R.id.tvOpenTime);
        tvOpenStatus = mView.findViewById(R.id.tvOpenStatus);
        tvTimes = mView.findViewById(R.id.tvTimes);
        tvMating = mView.findViewById(R.id.tvMating);
        tvMatingPoint = mView.findViewById(R.id.tvMatingPoint);
        rlCloseInfo = mView.findViewById(R.id.rlCloseInfo);
        rlOpenInfo = mView.findViewById(R.id.rlOpenInfo);
        tvOpen = mView.findViewById(R.id.tvOpen);
        svMatch = mView.findViewById(R.id.svQuickMating);

        tvWantContinueMating = mView.findViewById(R.id.tvWantContinueMating);

        rlOpen = mView.findViewById(R.id.rlOpen);

        imvFilter = mView.findViewById(R.id.imvFilter);
    }

    /**
     * onClick below dispatches by comparing the clicked view with each of these fields.
     */
    @Override
    public void onSetListener() {
        backView.setOnClickListener(this);
        questionView.setOnClickListener(this);
        peaCountView.setOnClickListener(this);
        tvWantContinueMating.setOnClickListener(this);
        rlOpen.setOnClickListener(this);
        imvFilter.setOnClickListener(this);
    }

    @Override
    public void initiate() {
        matchService = new QuickMatingApi();

        // The SVGA view is made a square as wide as the screen minus 82dp: a 1080px screen at
        // density 3 gives 1080 - 246 = 834px per side.
        ViewGroup.LayoutParams layoutParams = svMatch.getLayoutParams();
        layoutParams.height = ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(82);
        layoutParams.width = ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(82);
        svMatch.requestLayout();

        // The meteor animation starts before the info request, so the screen is already animating
        // while it loads.
        startMeteorAnimation();

        //获取匹配的信息
        loadMatchInfo();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Back finishes the whole host activity, not just this fragment.
        if (view == backView) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if (view == questionView) {
            EventTracker.getInstance().onEvent(getContext(), "qm_ruler", UserStatsHelper.getInstance().getStatParams(getContext()));
            //显示规则弹窗
            if (matchInfo == null || matchInfo.getRuleList() == null) {
                // When no server rules have loaded, these four bundled strings are shown instead.
                List<String> list = new ArrayList<String>();
                list.add(getString(R.string.start_time_19_00_2_00));
                list.add(getString(R.string.quick_meeting_rule_1));
                list.add(getString(R.string.quick_meeting_rule_2));
                list.add(getString(R.string.quick_meeting_rule_3));

                rulerDialog = new RulerDialog(getContext());
                rulerDialog.setRules(list);
                rulerDialog.show();
                return;
            }
            //展示匹配的规则
            rulerDialog = new RulerDialog(getContext());
            // Rules from the server take the place of the bundled list.
            rulerDialog.setRules(matchInfo.getRuleList());
            rulerDialog.show();
            return;
        }
        if (view == imvFilter) {
            //弹出筛选性别的Pop
            pickerDialog = new QuickMatingSexDialog(getContext(), getHomeActivity().filterIndex);
            pickerDialog.setListener(type -> applyMatchType(type));
            pickerDialog.show();
            return;
        }
        // The centre button's checks run in order: cancel a running match, refuse while in a room,
        // act on the button text when that text is shown, and otherwise start a match only when
        // matching is open.
        if (view == rlOpen) {
            //如果是正在匹配的状态的 点击的状态
            if (matching) {
                EventTracker.getInstance().onEvent(getContext(), "qm_cancel_matching", UserStatsHelper.getInstance().getStatParams(getContext()));
                cancelMatchRequest();
                return;
            }
            //判断一下是否正在房间中
            if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                // A user already in a room cannot start a match.
                toast(getString(R.string.cannot_match_in_room));
                return;
            }
            //首先判断按钮文字的状态
            if (tvOpen.isShown()) {
                // isShown is true only while tvOpen and all its ancestors are visible. That
                // happens after the timeout has shown the all-busy layout, or while matching,
                // which the first branch already handles.
                String buttonName = tvOpen.getText().toString();
                //匹配之后进入房间状态
                if (buttonName.equals(getString(R.string.more))) {
                    if (getActivity() == null) {
                        return;
                    }
                    EventTracker.getInstance().onEvent(getContext(), "qm_walk_around", UserStatsHelper.getInstance().getStatParams(getContext()));
                    //进入房间
                    ((QuickMatingHomeActivity) getActivity()).enterRoom();
                    return;
                }
                // This branch is chosen by comparing the button's literal text.
                if (buttonName.equals("偶遇好声音")) {
                    EventTracker.getInstance().onEvent(getContext(), "qm_change_meeting", UserStatsHelper.getInstance().getStatParams(getContext()));
                    startActivity(new Intent(getContext(), ChanceMeetingActivity.class));
                    return;
                }
                // Any other visible text, such as the cancel label, does nothing here.
                return;
            }
            // A match starts only when matchInfo has loaded and isOpen is 1; with isOpen 0 the tap
            // is ignored.
            if (matchInfo != null && matchInfo.getIsOpen() == 1) {
                EventTracker.getInstance().onEvent(getContext(), "qm_start_matching", UserStatsHelper.getInstance().getStatParams(getContext()));
                //开始传送匹配的性别
                confirmMatchStart(getHomeActivity().filterIndex);
            }
            return;
        }

        if (view == peaCountView) {
            startActivity(new Intent(getContext(), TaskCenterActivity.class));
            return;
        }

        if (view == tvWantContinueMating) {
            EventTracker.getInstance().onEvent(getContext(), "qm_want_continue_matching", UserStatsHelper.getInstance().getStatParams(getContext()));
            // Shown only after a timed-out match, this starts a new match with the same sex
            // filter.
            confirmMatchStart(getHomeActivity().filterIndex);
            return;
        }
    }

    //响应性别筛选
    private void applyMatchType(int type) {
        //设置一下全局的值
        getHomeActivity().filterIndex = type;
    }

    //绑定数据
    private void bindMatchInfo(QMInfoBean bean) {
        // dotHandler is set to null in onDestroyView, so network callbacks that arrive after the
        // view is gone stop here.
        if (dotHandler == null) {
            return;
        }
        // A null bean leaves the current matchInfo and screen unchanged.
        if (bean == null) {
            toast(getString(R.string.failed_load_match_info));
            return;
        }
        //显示的豆子的个数
        peaCountView.setText("" + bean.getPeaNum());
        //判断是否存在匹配的信息
        if (bean.getUserMatchConfig() == null) {
            // A bean without a match config is rejected before it replaces matchInfo, so
            // confirmMatchStart can read the config safely.
            toast(getString(R.string.failed_load_match_info));
            return;
        }
        //继续闪聊字样不可见
        tvWantContinueMating.setVisibility(View.GONE);
        matchInfo = bean;

        // While matching, the screen shows the cancel label, the matching text and the dot
        // animation, and hides the pea count and the remaining count.
        if (matching) {
            //如果是正在匹配的状态 按钮显示取消
            tvOpen.setText(R.string.cancel);
            //闪聊中..
            tvMating.setText(R.string.matching_for_you);
            //豆子不可见
            peaCountView.setVisibility(View.INVISIBLE);
            //中间按钮
            rlCloseInfo.setVisibility(View.GONE);
            // The open-info layout holds tvOpen, so the cancel label becomes visible here.
            rlOpenInfo.setVisibility(View.VISIBLE);
            //隐藏剩余匹配的次数
            tvTimes.setVisibility(View.GONE);
            //闪聊中
            tvMating.setVisibility(View.VISIBLE);
            tvMatingPoint.setVisibility(View.VISIBLE);
            //开始动画显示
            startDotAnimation();
        } else {
            //停止动画显示
            stopDotAnimation();
            //文字可见
            peaCountView.setVisibility(View.VISIBLE);
            //剩余匹配的次数
            tvTimes.setVisibility(View.VISIBLE);
            //隐藏正在闪聊中的点点点
            tvMating.setVisibility(View.GONE);
            // When idle, the matching text and dots are hidden and the open/close-time layout is
            // shown.
            tvMatingPoint.setVisibility(View.GONE);
            //中间按钮显示
            rlCloseInfo.setVisibility(View.VISIBLE);
            //打开按钮隐藏
            rlOpenInfo.setVisibility(View.GONE);
            // isOpen 0 shows the opening hours and a waiting label, and 1 shows start now; any
            // other value leaves tvOpenStatus as it was.
            if (bean.getIsOpen() == 0) {
                tvOpenTime.setVisibility(View.VISIBLE);
                // Html.fromHtml renders the markup in the formatted opening-hours string.
                tvOpenTime.setText(Html.fromHtml(getString(R.string.start_time_s_s,bean.getUserMatchConfig().getOpenTime(),bean.getUserMatchConfig().getCloseTime())));
                //设置点击按钮的时候的文字
                tvOpenStatus.setText(R.string.waiting);
            } else if (bean.getIsOpen() == 1) {
                //中间的文字隐藏
                tvOpenTime.setVisibility(View.GONE);
                //点击按钮进行匹配
                tvOpenStatus.setText(R.string.start_now);
            }
        }
        //设置一下免费匹配的次数
        refreshFreeMatchTimes();
    }

    private void startDotAnimation() {
        // Clearing pending messages first keeps a second call from starting a parallel loop, which
        // would double the dot speed.
        dotHandler.removeMessages(1);
        dotHandler.sendEmptyMessage(1);
    }

    //修改剩余的豆子的显示个数
    private void updatePeaNum(int offsetPea) {
        if (matchInfo == null || getActivity() == null) {
            return;
        }
        // The pea count is clamped at zero: 3 peas with an offset of -5 stores 0.
        int result = matchInfo.getPeaNum() + offsetPea;
        if (result < 0) {
            result = 0;
        }
        // The new count is written into the shared bean, and the host then redraws from that same
        // bean.
        matchInfo.setPeaNum(result);
        //将消耗的豆子应用到这边
        ((QuickMatingHomeActivity) getActivity()).refreshPeaCount(matchInfo);
    }

    //取消匹配
    private void cancelMatchRequest() {
        // Success and failure both clear matching and rebind, so the screen leaves the matching
        // state even when the server refuses the cancel; failure also toasts the server message.
        matchService.cancelQuickMating(new RequestCallback2<QuickMatingBean>() {
            @Override
            public void onSuccess(String s, QuickMatingBean quickMatingBean) {
                matching = false;
                bindMatchInfo(matchInfo);
            }

            @Override
            public void onFailure(int i, String s) {
                toast(s);
                matching = false;
                bindMatchInfo(matchInfo);
            }
        });
    }

    private void stopDotAnimation() {
        dotHandler.removeMessages(1);
        // Stopping the loop leaves three static dots rather than a half-finished frame.
        tvMatingPoint.setText("...");
    }

    private void loadMatchInfo() {
        matchService.getQuickMatingInfo(new RequestCallback2<QMInfoBean>() {
            @Override
            public void onSuccess(String s, QMInfoBean qmInfoBean) {
                bindMatchInfo(qmInfoBean);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure matchInfo stays null, and the centre button's start branch checks for
                // that.
                toast(msg);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both dialogs are closed when the fragment is hidden so they do not stay over another
        // screen.
        if (hidden) {
            //关闭规则的Dialog
            if (rulerDialog != null) {
                if (rulerDialog.isShowing()) {
                    rulerDialog.dismiss();
                }
            }
            //关闭筛选性别的dialog
            if (pickerDialog != null) {
                if (pickerDialog.isShowing()) {
                    pickerDialog.dismiss();
                }
            }
        }
    }

    protected void startMeteorAnimation() {

        // Without an activity the fragment is not attached, so no animation is started.
        if (getActivity() == null){
            return;
        }

        //使用svga来播放流星雨的动画
        SVGAParser svgaParser = SVGAParser.shareParser();
        if (svgaParser != null) {
            // The asset is decoded asynchronously; the SVGA view becomes visible only in
            // onComplete, and a decode error leaves it as it was.
            svgaParser.decodeFromAssets("quickmatinglinking.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svMatch.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svMatch.setImageDrawable(drawable);
                    svMatch.startAnimation();
                }

                @Override
                public void onError() {

                }

            }, null);
        }

        ImageView imvLiuxing1 = (ImageView) mView.findViewById(R.id.imvLiuxing1);
        ImageView imvLiuxing2 = (ImageView) mView.findViewById(R.id.imvLiuxing2);
        ImageView imvLiuxing3 = (ImageView) mView.findViewById(R.id.imvLiuxing3);
        // Offsets are multiples of the image's own size. The meteor slides from 1 width right to
        // 10 widths left and from 1 height up to 12 heights down, so a 20px-wide image travels
        // horizontally from +20px to -200px.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,-10,Animation.RELATIVE_TO_SELF , -1 , Animation.RELATIVE_TO_SELF, 12);
        translateAnimation.setDuration(2300);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        // This second meteor starts its horizontal run at 0 instead of 1 width.
        Animation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-10,Animation.RELATIVE_TO_SELF , -1 , Animation.RELATIVE_TO_SELF, 12);
        translateAnimation2.setDuration(2300);
        translateAnimation2.setRepeatCount(Animation.INFINITE);
        Animation translateAnimation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,-10,Animation.RELATIVE_TO_SELF , -1 , Animation.RELATIVE_TO_SELF, 12);
        // The third meteor repeats at 2800 ms against 2300 ms for the others, so the three drift
        // out of step over time.
        translateAnimation3.setDuration(2800);
        translateAnimation3.setRepeatCount(Animation.INFINITE);
        imvLiuxing1.startAnimation(translateAnimation);
        imvLiuxing1.setVisibility(View.VISIBLE);
        // The second and third meteors start 1 s and 2 s after the first, staggering the shower.
        imvLiuxing2.postDelayed(new Runnable() {
            @Override
            public void run() {
                imvLiuxing2.startAnimation(translateAnimation2);
                imvLiuxing2.setVisibility(View.VISIBLE);
            }
        },1000);
        imvLiuxing3.postDelayed(new Runnable() {
            @Override
            public void run() {
                imvLiuxing3.startAnimation(translateAnimation3);
                imvLiuxing3.setVisibility(View.VISIBLE);
            }
        },2000);
    }

    /**
     * 确认开始闪聊
     * @param sex
     */
    public void startMatching(int sex){
        //状态置为正在匹配
        matching = true;
        //刷新页面UI
        bindMatchInfo(matchInfo);

        // matching is set and the screen rebound before the request, so the cancel label appears
        // at once and a second tap cancels.
        matchService.startQuickMating(sex, new RequestCallback2<RoomBean>() {
            @Override
            public void onSuccess(String s, RoomBean roomBean) {
                if (getActivity() == null) {
                    return;
                }
                // The returned room bean is stored on the host for the later enter-room step.
                getHomeActivity().setRoomBean(roomBean);
                //允许展示匹配好的流程
                rlOpen.removeCallbacks(matchTimeoutTask);
                // Any earlier timeout is removed first, so only the newest 10-second timer can
                // fire.
                rlOpen.postDelayed(matchTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        //10s后仍未匹配成功，则取消匹配
                        //如果当前是匹配中
                        if (matching){
                            // The cancel is sent only if nothing else has ended the match in the
                            // last 10 s; onMatchResult and a manual cancel both clear matching.
                            matchService.cancelQuickMating(new RequestCallback2<QuickMatingBean>() {
                                @Override
                                public void onSuccess(String s, QuickMatingBean quickMatingBean) {
                                    // A successful timeout cancel shows the all-busy layout with
                                    // the continue-matching button. tvOpen now reads more, so the
                                    // next centre tap takes the enter-room branch in onClick.
                                    matching = false;

                                    //隐藏顶部
                                    rlCloseInfo.setVisibility(View.GONE);
                                    //显示中间文字
                                    rlOpenInfo.setVisibility(View.VISIBLE);
                                    //隐藏顶部
                                    tvTimes.setVisibility(View.GONE);
                                    //闪聊
                                    tvMating.setVisibility(View.VISIBLE);
                                    //点点点
                                    tvMatingPoint.setVisibility(View.GONE);

                                    //豆子的个数可见
                                    peaCountView.setVisibility(View.VISIBLE);
                                    //页面还在的话
                                    if (getActivity() != null){
                                        tvWantContinueMating.setVisibility(View.VISIBLE);
                                        tvTimes.setVisibility(View.VISIBLE);
                                        tvMating.setText(R.string.user_all_busy);
                                        tvOpen.setText(R.string.more);
                                    }
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    // If the timeout cancel fails, only a toast is shown and
                                    // matching stays true.
                                    toast(s);
                                }
                            });
                        }
                    }
                },10000);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code 2802 also sends a server-side cancel before the local reset below.
                if (code == 2802){
                    cancelMatchRequest();
                }
                toast(msg);
                //状态重置
                matching = false;
                //刷新匹配的状态
                bindMatchInfo(matchInfo);
            }
        });
    }

    /**
     * 确认是否开始闪聊
     * @param sex 跟性别有关
     */
    public void confirmMatchStart(int sex){
        //有免费的匹配次数时直接匹配
        if (matchInfo.getUserFreeMatchCount() > 0){
            // A free match skips the pea-spending confirmation.
            startMatching(sex);
            return;
        }
        //弹窗确认是否消耗豆子去匹配
        //获取豆子数量
        int costPea = matchInfo.getUserMatchConfig().getBuyCostPea();
        // The cost and the purchase limit both come from the match config, which bindMatchInfo has
        // already checked is present.
        int limitCount = matchInfo.getUserMatchConfig().getMaxBuyCount();
        CommonDialog dialog = new CommonDialog(getContext());
        // The dialog shows the pea cost in its title and the cost with the purchase limit in its
        // body.
        dialog.showTitledConfirmDialog(Html.fromHtml(getString(R.string.sure_to_spend_beans, String.valueOf(costPea))), Html.fromHtml(getString(R.string.quick_mate_spend_rule, String.valueOf(costPea), String.valueOf(limitCount))), Color.parseColor("#FF4F8D"), new CommonDialog.DialogActionListener() {
            @Override
            public void onConfirm() {
                //标记一下 点击了中间消耗beans的按钮
                paidMatch = true;
                // paidMatch is set before the match starts so onMatchResult knows to charge peas.
                startMatching(sex);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //刷新豆子数
    public void refreshPeaCount(){
        // Before any info has loaded, the pea count is left unchanged.
        if (matchInfo == null){
            return;
        }
        peaCountView.setText(matchInfo.getPeaNum() + "");
    }

    //刷新剩余次数
    public void refreshFreeMatchTimes(){
        // matchInfo must be set here; bindMatchInfo calls this only after assigning it.
        String msg = matchInfo.getUserFreeMatchCount() + "";
        SpannableString spannableString = new SpannableString(Html.fromHtml(getString(R.string.remain_s_times, msg)));
        // The highlight starts at character 4 of the rendered text and covers the digits: a count
        // of 12 colours characters 4 to 6.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD33")),4,4 + msg.length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTimes.setText(spannableString);
    }

    /**
     * Called from outside the fragment when a match succeeds.
     */
    public void onMatchResult(QuickMatingBean result){
        if (getActivity() == null){
            return;
        }
        //如果是消耗豆子匹配的话
        if (paidMatch){
            //刷新豆子的数量
            updatePeaNum(-matchInfo.getUserMatchConfig().getBuyCostPea());
            //调整匹配的次数
            getHomeActivity().adjustMatchCount(matchInfo,-1);
        }
        // matching is cleared before rebinding so the screen is idle again before the linking
        // fragment is shown.
        matching = false;

        bindMatchInfo(matchInfo);
        ((QuickMatingHomeActivity)getActivity()).showLinkingFragment(matchInfo,result);

    }

    public QuickMatingHomeActivity getHomeActivity(){
        // The fragment is assumed to live in QuickMatingHomeActivity; this returns null once
        // detached.
        return (QuickMatingHomeActivity)getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All pending dot messages are removed and the handler is nulled, and bindMatchInfo relies
        // on that null to ignore late callbacks.
        if (dotHandler != null){
            dotHandler.removeCallbacksAndMessages(null);
            dotHandler = null;
        }
    }
}
