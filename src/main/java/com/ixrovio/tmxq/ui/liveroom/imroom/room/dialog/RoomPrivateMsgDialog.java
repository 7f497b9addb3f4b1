/*
 * Shows a bottom-anchored dialog with two tabs, messages and square, above a child fragment
 * container that holds a recent-contacts list. onViewCreated builds one RecentContactsFragment,
 * caches it under the first tab key and selects the message tab. switchTab opens a fresh child
 * transaction and recolors the tab labels and indicators; showTab then shows, hides or adds
 * fragments within that transaction and commits it. Both tabs display that same fragment. Tapping
 * a one-to-one contact opens a private chat dialog, and the list reloads when the current user's
 * info changes, through a listener registered in onCreate and removed in onDestroyView.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.MiniGameInvitedAttachment;
import com.pelridor.xchat_core.im.custom.bean.NoticeAttachment;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialogFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 文件描述：私聊消息列表界面
 */
public class RoomPrivateMsgDialog extends BaseDialogFragment implements View.OnClickListener {

    private final String TAG = RoomPrivateMsgDialog.class.getSimpleName();

    /**
     * Opened by switchTab right before showTab runs. showTab and addFragment use it without
     * opening one themselves, so calling them outside switchTab needs a transaction begun first.
     */
    FragmentTransaction fragmentTransaction;

    /**
     * Indexed by TabType ordinal: Msg maps to "recent" and Square to "public".
     */
    private String[] tabKeys = new String[]{"recent", "public"};

    /**
     * fragment缓存池
     */
    private Map<String, Fragment> tabFragments = new HashMap<>();
    /**
     * Tags added to the container, in order. showTab walks this list to hide or show fragments, so
     * each tag here must have an entry in tabFragments.
     */
    private LinkedList<String> tabHistory = new LinkedList<>();

    private ImageView closeButton;

    private RecentContactsFragment recentFragment;
    private RelativeLayout msgTab;
    private TextView msgTabText;
    private View msgIndicator;

    private RelativeLayout squareTab;
    private TextView squareTabText;
    private View squareIndicator;

    private RecentContactsCallback recentCallback = new RecentContactsCallback() {
        @Override
        public void onRecentContactsLoaded() {

        }

        @Override
        public void onUnreadCountChange(int unreadCount) {

        }

        @Override
        public void onItemClick(RecentContact recent) {
            LogUtil.d("onItemClick-recentID:" + recent.getContactId());
            // Only one-to-one sessions open a chat; other session types are ignored on click.
            if (recent.getSessionType() == SessionTypeEnum.P2P) {
                // Uses the host's fragment manager rather than the child manager, so the chat
                // dialog is shown alongside this dialog, not inside it.
                RoomPrivateChatDialog.newInstance(recent.getContactId()).show(getFragmentManager(), null);
            }
        }

        @Override
        public String getDigestOfAttachment(RecentContact recent, MsgAttachment
                attachment) {
            // Summary text per attachment kind: matching custom types and audio return a string,
            // and every other case falls through to null.
            if (attachment instanceof CustomAttachment) {
                CustomAttachment attachment11 = (CustomAttachment) attachment;
                if (attachment11.getFirst() == 6) {
                    return getString(R.string.person_followed_online_notify);
                } else if (attachment11.getFirst() == 3) {
                    return getString(R.string._gift_);
                } else if (attachment11.getFirst() == 10) {
                    // The casts here and below assume that a first value of 10 always carries a
                    // NoticeAttachment and that 36 with 34 carries a MiniGameInvitedAttachment;
                    // any other class with those values would throw ClassCastException.
                    return ((NoticeAttachment) attachment).getTitle();
                } else if (attachment11.getFirst() == 36
                        && attachment11.getSecond() == 34) {
                    MiniGameInvitedAttachment invitedAttachment = (MiniGameInvitedAttachment) attachment;
                    // The inviter's nickname with a fixed suffix appended.
                    return invitedAttachment.getDataInfo().getFromNick().concat("邀请你进入游戏");
                }
            } else if (attachment instanceof AudioAttachment) {
                return getString(R.string._voice_);
            }
            return null;
        }

        @Override
        public String getDigestOfTipMsg(RecentContact recent) {
            return null;
        }

        // This and the next three overrides only forward to the interface's default
        // implementations.
        @Override
        public void checkStatus(boolean needAuth) {
            RecentContactsCallback.super.checkStatus(needAuth);
        }

        @Override
        public void contactsStatus(boolean noContacts) {
            RecentContactsCallback.super.contactsStatus(noContacts);
        }

        @Override
        public void enableRefresh(boolean enableRefresh) {
            RecentContactsCallback.super.enableRefresh(enableRefresh);
        }

        @Override
        public void emptyAreaTouch() {
            RecentContactsCallback.super.emptyAreaTouch();
        }

    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatches on the clicked view's id; close, message tab and square tab all share this
        // listener.
        if (id == R.id.iv_close_dialog) {
            dismiss();
        } else if (id == R.id.rl_msgTab) {
            switchTab(TabType.Msg);
        } else if (id == R.id.rl_squareTab) {
            switchTab(TabType.Square);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Reads the window from getDialog, so this runs only while the fragment shows as a dialog.
        // Inflating against the content view with attachToRoot false resolves layout params
        // without attaching the view.
        Window window = getDialog().getWindow();
        View root = inflater.inflate(R.layout.dialog_room_private_msg, (ViewGroup) window
                .findViewById(android.R.id.content), false);
        // A transparent window background, full width, height fitted to content and bottom gravity
        // make the panel sit at the foot of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = view.findViewById(R.id.iv_close_dialog);
        closeButton.setOnClickListener(this);

        msgTab = view.findViewById(R.id.rl_msgTab);
        msgTab.setOnClickListener(this);
        msgTabText = view.findViewById(R.id.tv_msgTab);
        msgIndicator = view.findViewById(R.id.v_msgInds);

        squareIndicator = view.findViewById(R.id.v_squareInds);
        squareTabText = view.findViewById(R.id.tv_squareTab);
        squareTab = view.findViewById(R.id.rl_squareTab);
        squareTab.setOnClickListener(this);

        // A new fragment is built each time the view is created; its view scene and callback are
        // set before it is first shown.
        recentFragment = new RecentContactsFragment();
        recentFragment.viewScene = RecentContactsFragment.ViewScene.RoomMsgDialog;
        // Cached under "recent"; no fragment is ever cached under the square key.
        tabFragments.put(tabKeys[0], recentFragment);

        recentFragment.setCallback(recentCallback);
        switchTab(TabType.Msg);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtil.d("dismiss");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears the show and cancel listeners after the base class sets up the dialog; the
            // dismiss listener is left unchanged.
            dialog.setOnShowListener(null);
            dialog.setOnCancelListener(null);
        }
    }

    /**
     * Adds to the open transaction and records the tag, but does not commit; showTab commits
     * afterwards.
     */
    public void addFragment(Fragment f, String tag) {
        fragmentTransaction.add(R.id.fl_room_msg_container, f, tag);
        tabHistory.add(tag);
    }

    /**
     * For a known tag, the matching cached fragment is shown and every other listed tab is hidden.
     * For a new tag, all listed tabs are hidden before f is added. The commit runs once at the end on every
     * path.
     */
    public void showTab(Fragment f, String tag) {
        if (tabHistory != null) {
            if (tabHistory.contains(tag)) {
                for (String tabKey : tabHistory) {
                    if (tag.equals(tabKey)) {
                        fragmentTransaction.show(tabFragments.get(tag));
                    } else {
                        fragmentTransaction.hide(tabFragments.get(tabKey));
                    }
                }
            } else {
                for (String tabKey : tabHistory) {
                    fragmentTransaction.hide(tabFragments.get(tabKey));
                }
                addFragment(f, tag);
            }
        } else {
            addFragment(f, tag);
        }
        // commitAllowingStateLoss avoids an exception when a switch happens after state is saved,
        // at the cost that such a change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void switchTab(TabType tabType) {
        LogUtil.d("switchTabPage-tabType:" + tabType);
        // Every switch starts its own transaction and adds it to the child back stack.
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        // Each tab type passes recentFragment. The tag is taken from tabKeys by ordinal, unless
        // recentFragment is already added, in which case its existing tag is kept.
        Fragment f = recentFragment;
        boolean msgSelected = tabType == TabType.Msg;
        if (msgTabText != null && getActivity() != null) {
            // The selected tab's label gets dy_1a1a and the other gets common_color_9; the null
            // checks cover calls after onDestroyView has cleared these views.
            msgTabText.setTextColor(getActivity().getResources().getColor(msgSelected ? R.color.dy_1a1a : R.color.common_color_9));
        }
        if (squareTabText != null && getActivity() != null) {
            squareTabText.setTextColor(getActivity().getResources().getColor(msgSelected ? R.color.common_color_9 : R.color.dy_1a1a));
        }
        if (msgIndicator != null) {
            msgIndicator.setVisibility(msgSelected ? View.VISIBLE : View.INVISIBLE);
        }
        if (squareIndicator != null) {
            squareIndicator.setVisibility(msgSelected ? View.INVISIBLE : View.VISIBLE);
        }
        // First call with Msg: the fragment is not yet added, so ordinal 0 gives "recent" and
        // showTab adds it. A later Square: the fragment is already added, so its tag "recent" is
        // kept, showTab finds it in the history and shows it again rather than adding a second
        // copy.
        String tag = f.isAdded() ? f.getTag() : tabKeys[tabType.ordinal()];
        showTab(f, tag);
    }

    enum TabType {
        Msg,
        Square,
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        super.show(manager, tag);
        LogUtil.d("show");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerAnnotated in onCreate so user-info events stop reaching this
        // instance.
        CoreNotifier.removeClient(this);
        if (recentFragment != null) {
            // Detaches the callback so the list no longer calls into this dialog after its views
            // are released.
            recentFragment.setCallback(null);
        }

        if (recentCallback != null)
            recentCallback = null;
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
        if (msgTab != null) {
            msgTab.setOnClickListener(null);
            msgTab = null;
        }
        if (squareTab != null) {
            squareTab.setOnClickListener(null);
            squareTab = null;
        }
        // Views are dropped here; switchTab null-checks them before use.
        msgTabText = null;
        msgIndicator = null;
        squareTabText = null;
        squareIndicator = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("switchTabPage");

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreNotifier.registerAnnotated(this);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        LogUtil.d("requestMessages", " RoomPrivateMsgDialog-->onCurrentUserInfoUpdate");
        // Asks the recent-contacts fragment to request its messages again, passing true.
        recentFragment.requestMessages(true);
    }

}
