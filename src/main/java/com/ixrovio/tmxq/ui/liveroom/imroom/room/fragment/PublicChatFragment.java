/*
 * Runs a public chat screen: it enters a public chat room through PublicChatRoomController and
 * lets the user send text, at most one message per 60 seconds and at most 40 characters. When a
 * matching room message arrives, it shows a pinned noble banner for three minutes. onViewCreated
 * wires the views, then initData enters the room and starts the send cooldown from the
 * controller's cacheTime; initData runs directly when showInRoom is set, or later from
 * setUserVisibleHint. A send click checks the interval, ban state and sensitive-word pattern,
 * optionally posts a noble broadcast, sends the text and restarts the cooldown. A global layout
 * listener on the window's decor view raises the input bar above the keyboard and restores it when
 * the keyboard closes, while uiHandler drives the banner countdown.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.coremanager.SecurityCore;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.im.ImProCallBack;
import com.pelridor.erban.libcommon.im.ImMessageUtils;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.analytics.EventHub;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.ScreenUtil2;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.NoblePublicMsg;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.NoblePublicMsgAttachment;
import com.pelridor.xchat_core.liveroom.im.IDisposableAddListener;
import com.pelridor.xchat_core.liveroom.im.model.IMPublicRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.room.publicchatroom.PublicChatRoomController;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialogFragment;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.PublicMessageView;
import com.ixrovio.tmxq.ui.me.noble.NobleUtils;
import com.ixrovio.tmxq.ui.me.noble.NoblePublicMsgSender;
import com.ixrovio.tmxq.ui.me.taskcenter.model.TaskCenterModel;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class PublicChatFragment extends BaseDialogFragment implements View.OnClickListener, IDisposableAddListener {

    private EditText etInput;
    /**
     * Read from the "showInRoom" argument in onCreateView; it decides whether onViewCreated enters
     * the room at once and whether onDestroyView leaves it.
     */
    private boolean showInRoom = false;
    private TextView sendButton;
    private TextView countDownView;
    private PublicMessageView messageView;
    private View inputLayout;
    private ImageView stickIcon;
    /**
     * Gates selecting the stick icon; it starts true and becomes false only after the server
     * rejects a noble broadcast.
     */
    private boolean canStickToday = true;
    private RelativeLayout nobleStickLayout;
    /**
     * Message id shared by showNobleStick and uiHandler for the one-second banner countdown chain.
     */
    private static int COUNTDOWN_WHAT = 2;
    private CountDownTimer countDownTimer;
    private TextView stickCountdownText;

    /**
     * Overwritten by the layout listener on its first pass, before it is ever read.
     */
    private int keyboardHeightDiff = 583;  //初始键盘高度
    private int statusBarHeight = 0;  //状态栏高度
    private int screenHeight = 0;  //屏幕高度
    private boolean keyboardShown = false;  //键盘是否弹出
    private boolean keyboardVisible;
    private PublicChatRoomController chatRoomController;
    private View rootView;

    /**
     * Each COUNTDOWN_WHAT message carries the remaining milliseconds in arg1 and reposts itself
     * with 1000 less after one second. Starting from 180000 it updates the timer text 180 times,
     * and the message carrying 0, handled after 180 s, hides the banner.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNTDOWN_WHAT) {
                int countDownTime = msg.arg1;

                LogUtil.d("handleMessage time:" + countDownTime);
                if (countDownTime <= 0) {
                    if (null != nobleStickLayout) {
                        nobleStickLayout.setVisibility(View.GONE); //隐藏贵族置顶条幅
                    }
                } else {
                    if (null != stickCountdownText) {
                        String progressTime = TimeUtils.formatTime(countDownTime);
                        LogUtil.d("handleMessage progressTime:" + progressTime);
                        stickCountdownText.setText(progressTime);
                    }
                    Message message = new Message();
                    message.what = COUNTDOWN_WHAT;
                    message.arg1 = countDownTime - 1000;
                    sendMessageDelayed(message, 1000);
                }
            }
        }
    };

    /**
     * 是否被禁言、封禁聊天
     *
     * @return
     */
    private boolean isBanned() {
        // The user counts as banned when the map holds key "0" or key "3"; either key shows the
        // toast as a side effect before returning true.
        JsonWrapper jsonWrapper = CoreEventBus.getCore(SecurityCore.class).getBannedMap();
        boolean time = jsonWrapper.contains("0");
        boolean chat = jsonWrapper.contains("3");
        if (time || chat) {
            ToastUtils.showShort(getResources().getString(R.string.banned));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 隐藏输入面板(用来解决键盘和表情布局冲突问题)
     */
    private void closeInputLayout(View view) {
        // Restores the bottom margin that openInputLayout saved in the view's tag, or 0 if none
        // was saved. Only FrameLayout, RelativeLayout and LinearLayout parents have their margin
        // changed; other parents just get a layout request.
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (null != (view.getTag(R.id.emoticon_picker_view))) {
                layoutParams.bottomMargin = (int) view.getTag(R.id.emoticon_picker_view);
            } else {
                layoutParams.bottomMargin = 0;
            }
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (null != (view.getTag(R.id.emoticon_picker_view))) {
                layoutParams.bottomMargin = (int) view.getTag(R.id.emoticon_picker_view);
            } else {
                layoutParams.bottomMargin = 0;
            }
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (null != (view.getTag(R.id.emoticon_picker_view))) {
                layoutParams.bottomMargin = (int) view.getTag(R.id.emoticon_picker_view);
            } else {
                layoutParams.bottomMargin = 0;
            }
        }

        view.requestLayout();
    }

    /**
     * 初始化数据
     * 1、清空消息并进入房间
     * 2、设置发送成功回调
     * 3、刷新倒计时时间
     */
    private void initData() {
        LogUtil.d("initData-->showInRoom:" + showInRoom);
        // Clearing first means a repeated initData, as from setUserVisibleHint, does not stack old
        // messages on top of new ones.
        if (messageView != null) {
            messageView.clearMessages();
        }

        chatRoomController.enterRoom(new ImProCallBack() {
            @Override
            public void onSuccessPro(ImMessageUtils result) {
                LogUtil.d("initData-->enterRoom-进入房间成功 showInRoom:" + showInRoom + " imReportBean is null:" + (null == result));
                // On a successful enter, messageView.initData runs only when showInRoom is set and
                // the result is null; other results are only logged.
                if (showInRoom) {
                    if (result == null) {
                        messageView.initData();
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.d("initData-->enterRoom-进入房间失败");
            }
        });

        chatRoomController.setSendMsgCallBack(new PublicChatRoomController.SendMsgCallBack() {
            @Override
            public void success() {
                // After each successful send, task 2 is reported to TaskCenterModel; the response
                // is ignored and errors are only printed.
                TaskCenterModel model = new TaskCenterModel();
                model.finishTask(2, new OkHttpManager.TypedCallback<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {

                    }
                });
            }

            @Override
            public void error() {

            }
        });
        // initCacheTime runs before checkCountDown, which reads chatRoomController.cacheTime to
        // size the remaining cooldown.
        chatRoomController.initCacheTime();
        checkCountDown();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        sendButton.setOnClickListener(this);
        countDownView.setOnClickListener(this);
        //设置贵族特权
        UserInfo userInfo = CoreEventBus.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The stick button appears only for a cached login user whose vip id
        // NobleUtils.isKingLevel accepts; a null user counts as not noble.
        boolean isNoble = userInfo != null && NobleUtils.isKingLevel(userInfo.getVipId());
        //贵族用户显示置顶按钮
        if (isNoble) {
            stickIcon.setVisibility(View.VISIBLE);
            stickIcon.setOnClickListener(this);
        } else {
            stickIcon.setVisibility(View.GONE);
        }
        // The banner stays hidden until showNobleStick receives a noble message.
        nobleStickLayout.setVisibility(View.GONE); //隐藏贵族置顶条幅
        nobleStickLayout.setOnClickListener(this);

        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // Without a disposables container this returns early, which also skips registering the
        // text watcher below.
        if (disposables == null) {
            return;
        }
        disposables.add(IMPublicRoomMessageManager.get().getPublicRoomMsgFlowable().
                subscribe((roomMessages) -> {
                    if (CollectionUtils.isEmpty(roomMessages)) {
                        return;
                    }
                    for (IMRoomMessage msg : roomMessages) {

                        // Only messages whose route equals "sendPublicMsgNotice", ignoring case,
                        // with a NoblePublicMsgAttachment and non-null data reach the banner.
                        // Several in one batch each restart it, so the last one stays shown.
                        if (msg == null || !"sendPublicMsgNotice".equalsIgnoreCase(msg.getRoute())) {
                            continue;
                        }
                        CustomAttachment attachment = msg.getAttachment();
                        if (attachment instanceof NoblePublicMsgAttachment) {  //贵族公屏消息
                            NoblePublicMsg noblePublicMsg = ((NoblePublicMsgAttachment) attachment).getDataInfo();
                            if (noblePublicMsg == null) {
                                continue;
                            }
                            LogUtil.d("initEvent->getPublicRoomMsgFlowable-->setMsgNobleMsgStick");
                            showNobleStick(noblePublicMsg);
                        }
                    }
                }));

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text wraps past three lines, the last character of the string is
                // dropped and the cursor is moved to the end. Because setText fires this watcher
                // again, it keeps trimming until the text fits in three lines.
                if (etInput.getLineCount() > 3) {
                    String toString = etInput.getText().toString();
                    String substring = toString.substring(0, toString.length() - 1);
                    etInput.setText(substring);
                    etInput.setSelection(etInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 发送贵族公屏消息
     *
     * @param message 发言
     */
    private void sendNobleBroadcast(String message) {
        LogUtil.d("sendNoblePublicMsg message:" + message);
        // The progress dialog is dismissed in both callbacks before any other work, so it never
        // outlives the request.
        CommonDialog sendDialog = new CommonDialog(getContext());
        sendDialog.showProgressDialog(getContext(), getString(R.string.wait_please));

        NoblePublicMsgSender sender = new NoblePublicMsgSender();
        sender.sendPublicMessage(message, new OkHttpManager.TypedCallback<ServiceResult<JsonWrapper>>() {
            @Override
            public void onError(Exception e) {
                sendDialog.dismissIfAttached();
                e.printStackTrace();
                ToastUtils.showLong(getString(R.string.send_broadcast_failed));
                // A network failure cancels the running send cooldown and brings the send button
                // back, but leaves the stick selection and canStickToday unchanged.
                if (null != countDownTimer) countDownTimer.cancel();
                if (sendButton != null) sendButton.setVisibility(View.VISIBLE);
                if (countDownView != null) countDownView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ServiceResult<JsonWrapper> response) {
                sendDialog.dismissIfAttached();
                // A null response only shows the failure toast and leaves the cooldown and stick
                // state as they were.
                if (response == null) {
                    ToastUtils.showLong(getString(R.string.send_broadcast_failed));
                } else {
                    if (response.isSuccess()) {
                        //成功
                        ToastUtils.showLong(getString(R.string.sent_success));
                    } else {
                        //失败
                        ToastUtils.showLong(response.getMessage());
                        // A rejected broadcast resets the send UI like onError, and also deselects
                        // the stick icon and sets canStickToday to false, so the icon cannot be
                        // selected again while this fragment lives.
                        if (null != countDownTimer) countDownTimer.cancel();
                        if (sendButton != null) sendButton.setVisibility(View.VISIBLE);
                        if (countDownView != null) countDownView.setVisibility(View.GONE);
                        if (stickIcon != null) stickIcon.setSelected(false);
                        canStickToday = false;
                    }
                }
            }
        });
    }

    /**
     * 展示当前发言的贵族信息
     */
    private void showNobleStick(NoblePublicMsg noblePublicMsg) {
        LogUtil.d("setMsgNobleMsgStick noblePublicMsg is null:" + (null == noblePublicMsg));
        try {
            if (null == nobleStickLayout) {
                LogUtil.d("setMsgNobleMsgStick error-->1");
                return;
            }

            ImageView headImag = nobleStickLayout.findViewById(R.id.imvAvatar);
            TextView msgTxt = nobleStickLayout.findViewById(R.id.tvContent);
            // The timer view is kept in a field so uiHandler can update it on each tick without
            // another lookup.
            stickCountdownText = nobleStickLayout.findViewById(R.id.tvTimer);
            GlideImageUtils.loadCircleImage(getContext(), noblePublicMsg.getAvatar(), headImag, R.drawable.default_user_head);
            LogUtil.d("setMsgNobleMsgStick message:" + noblePublicMsg.getMessage());
            msgTxt.setText(noblePublicMsg.getMessage());
            msgTxt.setSelected(true);
            nobleStickLayout.setVisibility(View.VISIBLE);
            // The sender uid is stored as the layout's tag; the rlNobleStick click reads it back
            // to open that user's profile.
            nobleStickLayout.setTag(noblePublicMsg.getUid());
            //设置条幅倒计时
            uiHandler.removeMessages(COUNTDOWN_WHAT);
            Message msg = new Message();
            msg.what = COUNTDOWN_WHAT;
            long time = (3 * 60 * 1000); //3分钟
            msg.arg1 = (int) time;
            LogUtil.d("setMsgNobleMsgStick arg1:" + msg.arg1);
            uiHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current bottom margin in the view's tag, then adds btnY, which is the view's
     * bottom on screen minus softHeight. Example: a bottom at 2000 px with a visible frame of 1200
     * px and a 60 px status bar gives softHeight 1260, so the margin grows by 740 px. This must
     * run once per keyboard opening, since each call adds to the margin.
     */
    private void openInputLayout(View view, int softHeight) {
        /**
         * 调整底部的偏移，使输入布局随着键盘的弹出或者关闭而变化
         */
        int btnY = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        btnY = location[1] + view.getMeasuredHeight();
        btnY = btnY - softHeight;
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) view.getLayoutParams();
            view.setTag(R.id.emoticon_picker_view, layoutParams3.bottomMargin);
            layoutParams3.bottomMargin += btnY;
            view.setLayoutParams(layoutParams3);
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) view.getLayoutParams();
            view.setTag(R.id.emoticon_picker_view, layoutParams3.bottomMargin);
            layoutParams3.bottomMargin += btnY;
            view.setLayoutParams(layoutParams3);
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) view.getLayoutParams();
            view.setTag(R.id.emoticon_picker_view, layoutParams3.bottomMargin);
            layoutParams3.bottomMargin += btnY;
            view.setLayoutParams(layoutParams3);
        }
        view.requestLayout();
    }


    /**
     * Called by code that receives this fragment as an IDisposableAddListener; null disposables,
     * or a missing container, are ignored.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables != null && disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * 检查发送消息倒计时
     */
    public void checkCountDown() {
        // elapsed is the time since the last send and remaining is what is left of the 60 s interval. When
        // cacheTime is 0, elapsed is the whole epoch time, so remaining is negative and the send button shows.
        // A remaining above 60000 means cacheTime lies in the future.
        long elapsed = System.currentTimeMillis() - (chatRoomController != null ? chatRoomController.cacheTime : 0);
        long remaining = (60000 - elapsed);
        LogUtil.d("checkCountDown-l:" + remaining);
        if (remaining > 60000 || remaining < 0) {
            if (sendButton != null && countDownView != null) {
                sendButton.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.GONE);
            }
        } else {
            if (sendButton != null && countDownView != null) {
                sendButton.setVisibility(View.GONE);
                countDownView.setVisibility(View.VISIBLE);
                // onTick shows whole seconds left, so 59999 ms displays as 59. onFinish uses a
                // null etInput as a sign that onDestroyView has already run, and then leaves the
                // views alone.
                countDownTimer = new CountDownTimer(remaining, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (null == getActivity() || null == countDownView) {
                            return;
                        }
                        int time = (int) (millisUntilFinished / 1000);
                        countDownView.setText(getActivity().getString(R.string.send_msg_count, time));
                    }

                    @Override
                    public void onFinish() {
                        if (null == etInput) {
                            return;
                        }
                        sendButton.setVisibility(View.VISIBLE);
                        countDownView.setVisibility(View.GONE);
                    }
                };
                countDownTimer.start();
            }
        }
    }

    /**
     * 检查是否能发送消息
     */
    public boolean canSendMessage() {
        // A send is allowed only when more than 60000 ms have passed since cacheTime. Example:
        // with cacheTime 30000 ms ago, elapsed is 30000, so the interval toast is shown and false
        // is returned. A cacheTime of 0 always passes.
        long current = System.currentTimeMillis() - (chatRoomController != null ? chatRoomController.cacheTime : 0);
        if (current > 60000) {
            return true;
        } else {
            ToastUtils.showShort(getString(R.string.send_interval_60_second_tips));
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CoreEventBus.register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send://发送消息
                if (null == sendButton || null == chatRoomController) {
                    LogUtil.d("onClick-->sendMsg, 控件为空拦截");
                    return;
                }

                // The interval check runs first, so the ban check and its toast only happen once
                // the 60 s interval has passed.
                if (canSendMessage() && !isBanned()) {
                    String editString = etInput.getText().toString().trim();
                    String sensitiveWordData = CoreEventBus.getCore(VersionsCore.class).getSensitiveWordData();
                    // The sensitive-word data is used as a regular expression that must match the
                    // whole message after newlines and spaces are removed; the check is skipped
                    // when either the pattern or the message is empty.
                    if (!TextUtils.isEmpty(sensitiveWordData) && !TextUtils.isEmpty(editString)) {
                        String trim = editString.replaceAll("\n", "").replace(" ", "");
                        if (trim.matches(sensitiveWordData)) {
                            ToastUtils.showLong(getResources().getString(R.string.sensitive_word_data));
                            return;
                        }
                    }

                    // The length cap applies to the trimmed text that still has its inner spaces;
                    // for example, a 55-character message is cut to its first 40 characters.
                    String trim = editString;
                    if (trim.length() > 40) {
                        trim = trim.substring(0, 40);
                    }

                    // The noble broadcast is sent in addition to the normal text message, and only
                    // when the stick icon is visible on screen and selected.
                    if (null != stickIcon && stickIcon.isShown() && stickIcon.isSelected()) {
                        sendNobleBroadcast(trim);
                    }

                    LogUtil.d("onClick-->sendMsg trim:" + trim);
                    chatRoomController.sendTextMsg(trim);
                    // refreshTime runs before checkCountDown, which reads the controller's
                    // cacheTime to start the new 60 s countdown; the input is cleared only after
                    // the send.
                    chatRoomController.refreshTime();
                    checkCountDown();
                    etInput.setText("");
                } else {
                    LogUtil.d("onClick-->sendMsg, 未满足发送条件拦截");
                }
                break;
            case R.id.imvStick:
                if (null == stickIcon) {
                    return;
                }
                // Deselecting is always allowed, while selecting requires canStickToday; once that
                // is false, a tap on an unselected icon only shows the once-a-day toast.
                if (stickIcon.isSelected() || canStickToday) {
                    stickIcon.setSelected(!stickIcon.isSelected());
                } else {
                    ToastUtils.showShort(getString(R.string.every_day_only_once_operate_tips));
                }
                break;
            case R.id.tv_count_down:
                if (getActivity() != null) {
                    ToastUtils.showShort(getActivity().getString(R.string.wait_please));
                }
                break;
            case R.id.rlNobleStick:
                if (null == nobleStickLayout) {
                    return;
                }
                try {
                    // The tag is the uid set by showNobleStick; if no banner has been shown, the
                    // tag is null and the unboxing throws, which the catch absorbs without opening
                    // a profile.
                    long uid = (long) nobleStickLayout.getTag();
                    UserInfoActivity.start(getContext(), uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_chat_room, container, false);
        if (getArguments() != null) {
            // The argument is read here, before onViewCreated, because onViewCreated uses
            // showInRoom to decide whether to call initData.
            showInRoom = getArguments().getBoolean("showInRoom", false);
        }
        return view;
    }

    /**
     * Receives user-info updates through the CoreEventBus registration made in onAttach and
     * released in onDetach.
     */
    @CoreClientMethod(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        if (showInRoom) {
            if (userInfo != null) {
                long uid = userInfo.getUid();
                long currentUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d("onDestroyView showInRoom:" + showInRoom);
        try {
            if (null != countDownTimer) countDownTimer.cancel();
            // When the fragment is not embedded in a room it entered the room on its own, so it
            // leaves here with a null callback.
            if (!showInRoom && null != chatRoomController) {
                chatRoomController.leaveRoom(null);
            }
            if (messageView != null) {
                messageView = null;
            }
            if (nobleStickLayout != null) {
                nobleStickLayout.setOnClickListener(null);
                nobleStickLayout = null;
            }
            if (stickIcon != null) {
                stickIcon.setOnClickListener(null);
                stickIcon = null;
            }
            stickCountdownText = null;
            etInput = null;
            if (sendButton != null) {
                sendButton.setOnClickListener(null);
                sendButton = null;
            }
            if (countDownView != null) {
                countDownView.setOnClickListener(null);
                countDownView = null;
            }
            // Removing every handler message stops the banner countdown chain, which would
            // otherwise keep reposting itself after the views are gone.
            uiHandler.removeCallbacksAndMessages(null);
            // The listener was added to the activity's decor view in onViewCreated and must be
            // removed here, because the decor view outlives this fragment's views.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CoreEventBus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = view.findViewById(R.id.message_view);
        etInput = view.findViewById(R.id.et_msg);
        sendButton = view.findViewById(R.id.btn_send);
        countDownView = view.findViewById(R.id.tv_count_down);
        stickIcon = view.findViewById(R.id.imvStick);
        inputLayout = view.findViewById(R.id.rlInput);
        nobleStickLayout = view.findViewById(R.id.rlNobleStick);
        // The controller is created before initView and initData, since the cooldown check and the
        // room entry both read it.
        chatRoomController = new PublicChatRoomController();
        initView();
        // Fetches the sensitive-word pattern that the send click later reads from VersionsCore.
        CoreEventBus.getCore(VersionsCore.class).requestSensitiveWord(); //拉取敏感词
        if (showInRoom) {
            initData();
        }
        // These two heights feed the layout listener's keyboard test and its margin offset, so
        // they must be set before the listener is added.
        statusBarHeight = ScreenUtil2.getStatusBarHeight(getContext());
        screenHeight = ScreenUtil2.getScreenHeight(getContext());
        rootView = getActivity().getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data loads on becoming visible only when the message list exists and its adapter is
        // empty; before onViewCreated, messageView is null and nothing loads.
        boolean doInitDataOpear = false;
        if (isVisibleToUser) {
            if (messageView != null && messageView.isAdapterEmpty()) {
                doInitDataOpear = true;
            }
        }
        LogUtil.d("setUserVisibleHint-doInitDataOpear:" + doInitDataOpear + " isVisibleToUser:" + isVisibleToUser);
        if (doInitDataOpear) {
            initData();
        }

        if (null != getActivity()) {
            try {
                // The keyboard is hidden on every visibility change; if etInput is not yet bound,
                // the resulting exception is caught and printed.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isVisibleToUser && messageView != null) {
            // The analytics event fires only when visible and after the views are bound.
            EventHub.getDelegate().onEvent("discover_world", "discover_world");
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // The visible frame height plus the status bar gives softHeight for openInputLayout,
            // while the screen height minus the visible height estimates the keyboard height.
            int softHeight = (r.bottom - r.top) + statusBarHeight;
            keyboardHeightDiff = screenHeight - (r.bottom - r.top);

            // The keyboard counts as shown when that estimate plus the status bar exceeds a third
            // of the screen. With a 2000 px screen and a 60 px status bar, a visible height of
            // 1200 gives 800 + 60 = 860 > 666, so it is shown; a visible height of 1940 gives 120,
            // so it is hidden.
            boolean isShown = Math.abs(keyboardHeightDiff + statusBarHeight) > screenHeight / 3;
            // Acting only when the state changes keeps the margin from being added again on every
            // layout pass, including the pass caused by the margin change itself.
            if (keyboardShown == isShown) {
                return;
            } else {
                keyboardShown = isShown;
                if (!isShown) {
                    keyboardVisible = false;
                    closeInputLayout(inputLayout);
                } else {
                    keyboardVisible = true;
                    openInputLayout(inputLayout, softHeight);
                }
            }
        }
    };
}
