/*
 * Shows the room owner's end-of-live summary (duration, viewers, earnings, new fans and an avatar)
 * and decides where the exit button leads. A factory packs the room and call ids into arguments,
 * and initiate creates the room model and requests the summary, which updateFinishInfo writes into
 * the views found by onFindViews. The settlement flag in RoomDataManager is set when the views are
 * found and cleared in onDestroy. While a call switch is in progress, exit runs a front-room check
 * and then enters the current user's room; otherwise it just closes the activity.
 */
package com.ixrovio.tmxq.ui.onetoone;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.ActivityStack;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.LiveRoomFinishInfo;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallManager;
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import app.ixritra.GuestMicroViewManager;

public class LiveRoomOwnerFinishFragment extends BaseFragment {

    private AvRoomModel roomModel;
    private TextView liveTimeText;
    private TextView earningsText;// 收益
    private TextView watchNumText;// 观看人数
    private TextView fansNumText;
    private Button exitButton;// 返回按钮
    private ImageView avatarView;
    /**
     * Read from the is1v1 argument, which only createOneToOne sets; with any other factory it
     * stays false.
     */
    private boolean isOneToOne = Boolean.FALSE;

    /**
     * Like createBasic plus a message, which updateFinishInfo shows in a dialog once the summary
     * arrives. The uid key holds the caller and the callId key the callee.
     */
    public static LiveRoomOwnerFinishFragment createWithMessage(long roomUid, long callerUid, long calleeUid, String roomAvatar, String message) {
        Bundle args = new Bundle();
        args.putLong("uid", callerUid);
        args.putLong("callId", calleeUid);
        args.putString("msg", message);
        args.putLong("roomId", roomUid);
        args.putString("roomAvatar", roomAvatar);

        LiveRoomOwnerFinishFragment fragment = new LiveRoomOwnerFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LiveRoomOwnerFinishFragment createOneToOne(long roomUid, long callerUid, long calleeUid, String roomAvatar, boolean one2one) {
        Bundle args = new Bundle();
        args.putLong("uid", callerUid);
        args.putLong("callId", calleeUid);
        args.putBoolean("is1v1", one2one);
        args.putLong("roomId", roomUid);
        args.putString("roomAvatar", roomAvatar);

        LiveRoomOwnerFinishFragment fragment = new LiveRoomOwnerFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing for a null summary. An empty live time is shown as 00:00:00, and the message
     * dialog is posted 50 ms later on a view, after the texts are set.
     */
    private void updateFinishInfo(LiveRoomFinishInfo finishInfo) {
        if (finishInfo == null) {
            return;
        }
        liveTimeText.setText(StringUtils3.isNotEmpty(finishInfo.getLiveTime()) ? finishInfo.getLiveTime() : "00:00:00");
        watchNumText.setText(String.valueOf(finishInfo.getWatchNum()));
        earningsText.setText(String.valueOf(finishInfo.getRedBeanNum()));
        fansNumText.setText(String.valueOf(finishInfo.getFansNum()));

        Bundle params = getArguments();
        if (params != null) {
            String message = params.getString("msg");
            if (!TextUtils.isEmpty(message)) {
                fansNumText.postDelayed(() -> showMessageDialog(message), 50);
            }
        }
    }

    /**
     * With no arguments nothing is requested and no avatar is loaded. The avatar comes from the
     * roomAvatar argument when it is non-empty, otherwise from the cached logged-in user, and is
     * skipped if that user is not cached. A failed summary request only toasts its message.
     */
    private void loadFinishInfo() {
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            return;
        }
        long callerUid = arguments.getLong("uid");
        long calleeUid = arguments.getLong("callId");
        long roomUid = arguments.getLong("roomId");
        isOneToOne = arguments.getBoolean("is1v1", false);
        String roomAvatar = arguments.getString("roomAvatar");
        roomModel.getLiveRoomFinishInfo(roomUid, callerUid, calleeUid, new RequestCallback2<LiveRoomFinishInfo>() {

            @Override
            public void onSuccess(String message, LiveRoomFinishInfo response) {
                updateFinishInfo(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                LiveRoomOwnerFinishFragment.this.toast(msg);
            }
        });
        if (StringUtils3.isNotEmpty(roomAvatar)) {
            ImageLoadHelper.loadDefaultAvatar(requireContext(), roomAvatar, avatarView);
        } else {
            IUserCore userCore = CoreNotifier.getCore(IUserCore.class);
            UserInfo userInfo = userCore.getCacheLoginUserInfo();
            if (userInfo != null) {
                ImageLoadHelper.loadDefaultAvatar(requireContext(), userInfo.getAvatar(), avatarView);
            }
        }
    }

    /**
     * No-op action for the message dialog, which takes an action but has nothing to do when
     * closed.
     */
    private static void emptyAction(){

    }

    /**
     * Runs after a delay, so it checks that the fragment is still attached before using the dialog
     * manager.
     */
    private void showMessageDialog(String msg) {
        if (isAdded() && getContext() != null) {
            getDialogManager().showSimpleDialog(msg, LiveRoomOwnerFinishFragment::emptyAction);
        }
    }

    public static LiveRoomOwnerFinishFragment createBasic(long roomUid, long callerUid, long calleeUid, String roomAvatar) {
        Bundle args = new Bundle();
        args.putLong("uid", callerUid);
        args.putLong("callId", calleeUid);
        args.putLong("roomId", roomUid);
        args.putString("roomAvatar", roomAvatar);

        LiveRoomOwnerFinishFragment fragment = new LiveRoomOwnerFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the cached logged-in user and returns silently without one. On success the switching
     * flag is cleared, room entry is posted 200 ms later and the activity is finished at once; on
     * failure the activity is finished and the server message is toasted.
     */
    public void checkRoomFront() {
        final IUserCore userCore = CoreNotifier.getCore(IUserCore.class);
        final UserInfo userInfo = userCore.getCacheLoginUserInfo();
        if (userInfo == null) {
            return;
        }
        int callTime = 10;
        roomModel.roomFrontCheck(userInfo.getAvatar(), callTime, new HttpManager.HttpCallback<ServiceResult<Long>>() {
            @Override
            public void onError(Exception e) {
                LiveRoomOwnerFinishFragment.this.toast(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<Long> response) {
                if (response.isSuccess()) {
                    VideoCallManager.Companion.getInstance().setSwitching(false);
                    exitButton.postDelayed(() -> {
                        enterCallerRoom(userInfo);
                    }, 200);
                    finish();
                } else {
                    finish();
                    toast(response.getMessage());
                }
            }
        });
    }

    /**
     * Static and run against the top of the activity stack, because this fragment's activity has
     * already been finished when the posted call runs. If no AppCompat activity is on top, no room
     * is entered.
     */
    private static void enterCallerRoom(UserInfo userInfo) {
        AppCompatActivity activity = ActivityStack.getInstance().getTopAppCompatActivity();
        if (activity == null) {
            ActivityStack.getInstance().getTopActivity();
        }
        if (activity != null) {
            RoomEnterHelper.enterRoom(activity, userInfo.getUid(), 9, userInfo.getAvatar(), "", true, 4);
        }
    }

    public void finish() {
        Activity context = getActivity();
        if (context != null) context.finish();
    }

    /**
     * The room model must exist before loadFinishInfo uses it; guest mic views are then detached
     * from the host activity.
     */
    @Override
    public void initiate() {
        roomModel = new AvRoomModel();
        loadFinishInfo();
        GuestMicroViewManager.getInstance().detachAllFromActivity(getActivity());
    }

    /**
     * Clears the settlement flag that onFindViews set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RoomDataManager.get().setInSettlement(false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_live_room_finish;
    }

    /**
     * Label order: auto-link in match mode reads back to match, auto-link while switching reads
     * back to living, and a one-to-one while switching also reads back to living, applied last. In
     * every other case the layout's label stays.
     */
    @Override
    public void onFindViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isOneToOne = arguments.getBoolean("is1v1", false);
        }
        RoomDataManager.get().setInSettlement(true);
        avatarView = mView.findViewById(R.id.avatar_iv);
        liveTimeText = mView.findViewById(R.id.live_time_tv);
        earningsText = mView.findViewById(R.id.earnings_tv);
        watchNumText = mView.findViewById(R.id.beholder_tv);
        fansNumText = mView.findViewById(R.id.add_fans_tv);
        exitButton = mView.findViewById(R.id.exit_btn);
        LogUtil.d("isAutoLink==" + RoomDataManager.get().isAutoLink());
        LogUtil.d("isAutoLink== getMeIsLiving" + VideoCallManager.Companion.getInstance().isSwitching());
        //如果来自匹配
        if (RoomDataManager.get().isAutoLink() && VideoCallManager.Companion.getInstance().isMatchType()) {
            exitButton.setText(R.string.back_to_match);
        } else if (RoomDataManager.get().isAutoLink() && VideoCallManager.Companion.getInstance().isSwitching()) {
            exitButton.setText(R.string.back_to_living);
        }

        if(isOneToOne && VideoCallManager.Companion.getInstance().isSwitching()){
            exitButton.setText(R.string.back_to_living);
        }
    }

    /**
     * Since && binds tighter than ||, the check is switching together with auto-link or
     * one-to-one; only then is checkRoomFront run, otherwise the activity closes.
     */
    @Override
    public void onSetListener() {
        exitButton.setOnClickListener(view -> {
            if (RoomDataManager.get().isAutoLink() && VideoCallManager.Companion.getInstance().isSwitching() ||
                isOneToOne && VideoCallManager.Companion.getInstance().isSwitching()) {
                checkRoomFront();
            } else {
                finish();
            }
        });
    }
}
