/*
 * Hosts a one-to-one chat with a single account as a dialog docked to the bottom of a room screen.
 * onCreate resolves the account from saved state or arguments, and onViewCreated builds a
 * MessageFragment from this dialog's arguments plus the session type, a room flag and a chat-limit
 * decision, optionally adding a newcomer task panel. Observers keep the title in sync with user
 * info and close the dialog when a P2P mic link ends; onViewCreated registers them and onDestroy
 * removes them. The close button and the back key both go through dismissSelf, which cancels an
 * active mic link instead of closing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.OfficSecrRedPointCountManager;
import com.netease.nim.uikit.business.session.activity.NewComerTaskUIHelper;
import com.netease.nim.uikit.business.session.audio.P2pMicroLinkHelper;
import com.netease.nim.uikit.business.session.audio.P2pMicroLinkObservable;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pelridor.erban.libcommon.bean.NewComerTaskInfo;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.bean.ClientConfigure;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialogFragment;

import java.util.List;

public class RoomPrivateChatDialog extends BaseDialogFragment implements View.OnClickListener {
    private final String TAG = RoomPrivateChatDialog.class.getSimpleName();
    private TextView titleView;
    private ImageView closeView;
    protected String account; // 聊天对象帐号
    private boolean isFriend = false; // 是否是我的好友
    /**
     * Both observers are created once and reused, so a later unregister removes the same instances
     * that were registered.
     */
    private UserInfoObserver userInfoObserver;
    private P2pMicroLinkObservable.P2pMicroLinkObserver p2pMicroLinkObserver;

    /**
     * Read only from fresh arguments; when onCreate has saved state it stays null, so the task
     * panel is not shown after recreation.
     */
    private NewComerTaskInfo newcomerInfo;

    private void dismissSelf() {
        // While the message fragment reports an active mic link, a close request cancels that
        // action and leaves the dialog open, and any exception from the cancel is printed and
        // swallowed. The dialog then closes through a later call, such as the dismiss in the mic
        // link observer.
        if (messageFragment != null && messageFragment.isLinkMacroing()) {
            try {
                LogUtil.d("dismissSelf-->cancelAction");
                messageFragment.cancelAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.d("dismissSelf-->dismiss");
            this.dismiss();
        }
    }



    /**
     * Null until onViewCreated; dismissSelf and handleActivityResult check for that.
     */
    private MessageFragment messageFragment;
    private SessionCustomization sessionCustomization;

    public static RoomPrivateChatDialog newInstance(String sessionId) {
        RoomPrivateChatDialog dialog = new RoomPrivateChatDialog();
        Bundle bundle = new Bundle();
        bundle.putString("account", sessionId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static RoomPrivateChatDialog newInstance(String sessionId, NewComerTaskInfo info) {
        RoomPrivateChatDialog dialog = new RoomPrivateChatDialog();
        Bundle bundle = new Bundle();
        bundle.putString("account", sessionId);
        bundle.putSerializable("newcomer_info", info);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void updateTitle() {
        String userTitleName = UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
        // The observer may fire before the view exists, so a missing title view is skipped.
        if (titleView != null) {
            titleView.setText(userTitleName);
        }
    }

    /**
     * True registers both the user info observer and the mic link observer; false removes them.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
    }

    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Changes to other accounts are ignored; only this chat's partner updates the
                    // title.
                    if (accounts.contains(account)) {
                        updateTitle();
                    }
                }
            };
        }
        UserInfoHelper.registerObserver(userInfoObserver);
        if (p2pMicroLinkObserver == null) {
            p2pMicroLinkObserver = new P2pMicroLinkObservable.P2pMicroLinkObserver() {
                @Override
                public void onDismissAfterEndLinkMicro() {
                    // The end of a P2P mic link closes the dialog directly.
                    dismiss();
                }
            };
        }
        P2pMicroLinkHelper.registerObserver(p2pMicroLinkObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
        if (p2pMicroLinkObserver != null) {
            P2pMicroLinkHelper.unregisterObserver(p2pMicroLinkObserver);
        }
    }

    /**
     * Public so a host can forward results; each result goes to the message fragment and the
     * session customization when they are present, and the data extra is only logged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(
            "dealImageIntentResult-requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        if (data != null && data.hasExtra("data")) {
            LogUtil.d("dealImageIntentResult-data.data:" + data);
        }
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (sessionCustomization != null) {
            sessionCustomization.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void dismiss() {
        // The key listener is cleared before closing, so a late back press cannot reach
        // dismissSelf on a dialog that is closing.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(null);
        }
        super.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        dismissSelf();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins, and its default falls back to the argument account, then to the
        // current field. Without saved state the arguments supply the account, defaulting to an
        // empty string, and the newcomer info.
        if (savedInstanceState != null) {
            account = savedInstanceState.getString("account",
                getArguments() != null ? getArguments().getString("account", "") : account);
        } else if (getArguments() != null) {
            account = getArguments().getString("account", "");
            if (getArguments().getSerializable("newcomer_info") != null) {
                newcomerInfo = ((NewComerTaskInfo) getArguments().getSerializable("newcomer_info"));
            }
        }
        LogUtil.d("onCreate-sessionId:" + account);
        // Any global P2P session listener is told which account was opened.
        NimUIKit.OnP2PSessionOpenListener onP2PSessionOpenListener = NimUIKit.onP2PSessionOpenListener;
        if (onP2PSessionOpenListener != null) {
            onP2PSessionOpenListener.onP2PSessionOpened(account);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog and its window already exist here; the view is inflated against the content
        // view to get layout params but is not attached, because it is returned.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(
            R.layout.dialog_room_private_chat,
            (ViewGroup) window.findViewById(android.R.id.content),
            false
        );
        // A transparent background, full width, content height and bottom gravity make the dialog
        // a sheet docked to the bottom of the screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);

        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the down press of back is acted on, so one press calls dismissSelf
                    // once; returning true consumes that press.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtil.d("onCreateView-->setOnKeyListener-->onKey-->dismissSelf");
                        dismissSelf();
                        return true;
                    }
                    return false;
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // After the base teardown, removes both observers and the key listener.
        super.onDestroy();
        registerObservers(false);
        if (getDialog() != null) {
            getDialog().setOnKeyListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_list_data_title);
        closeView = view.findViewById(R.id.iv_close_dialog);

        closeView.setOnClickListener(this);

        // The task panel appears only when the task list is not empty; the message container then
        // grows by 115 dp, converted to pixels by DensityUtils, to make room for it.
        if (newcomerInfo != null && newcomerInfo.getTaskList() != null && !newcomerInfo.getTaskList().isEmpty()) {
            ViewStub viewStub = view.findViewById(R.id.viewStub);
            View inflate = viewStub.inflate();
            inflate.setVisibility(View.VISIBLE);
            View msgContainer = view.findViewById(R.id.msg_fragment_container);
            ViewGroup.LayoutParams layoutParams = msgContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height += DensityUtils.dp2px(getContext(), 115.0F);
            }
            new NewComerTaskUIHelper(getViewLifecycleOwner(), inflate, newcomerInfo);
            ToastUtils2.showLongToastWithContext(getContext(), requireContext().getString(R.string.please_finish_in_one_hour));
        }

        messageFragment = new MessageFragment();
        messageFragment.isPricvate = true;
        // Requires arguments, which newInstance always supplies; the extra keys are written into
        // this dialog's arguments bundle before that bundle is handed to the fragment.
        Bundle arg = getArguments();
        arg.putSerializable("type", SessionTypeEnum.P2P);
        arg.putBoolean("showInRoom", true);

        int experLevel = 0;
        // The account must parse as an int; an empty or non-numeric account throws
        // NumberFormatException here.
        UserInfo targetInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(Integer.parseInt(account));
        // Official message accounts, and targets who are guild managers or coin agencies, are
        // never limited, and no level is passed for them.
        if (OfficSecrRedPointCountManager.isOfficMsgAccount(account) ||
            (targetInfo != null && (targetInfo.isGuildManager() || targetInfo.isCoinAgency()))) {
            arg.putBoolean("isLimit", false);
        } else {
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            ClientConfigure configure = DemoCache.readClientConfigure();
            // Without a client config the level limit stays 0.
            if (configure != null) {
                experLevel = configure.getChatLevelLimit();
            }
            // The chat is limited when the login user is unknown, or when they have none of the
            // listed roles and a level below the limit; e.g. with limit 10 and no role, level 7
            // gives true and level 10 gives false.
            if (userInfo == null || (!userInfo.isOuterTube() && !userInfo.isAnchor() && !userInfo.isGuildManager() &&
                !userInfo.isGuidanceLeader() && !userInfo.isCoinAgency() &&  userInfo.getExperLevel() < experLevel)) {
                arg.putBoolean("isLimit", true);
            } else {
                arg.putBoolean("isLimit", false);
            }
            arg.putInt("level", experLevel);
        }
        messageFragment.setArguments(arg);
        messageFragment.setContainerId(R.id.msg_fragment_container);
        // The commit is queued, so the fragment is not attached yet when the lines below run.
        getChildFragmentManager().beginTransaction()
            .replace(R.id.fl_room_msg_container, messageFragment).commit();

        updateTitle();
        registerObservers(true);
        // Friend status is read once at setup and passed to the fragment.
        isFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
        LogUtil.d("onViewCreated isMyFriend:" + isFriend);
        messageFragment.setMyFriend(isFriend);
    }
}
