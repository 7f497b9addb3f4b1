// Stand-in for NetEase NIM UIKit: the chat of one conversation: the message list (history from the IM, new
// messages as they arrive), the text input with its send button, the action bar of the chat's actions and, in a
// one-to-one chat, the preview window of the other account's live video. It is
// the Container proxy the actions and other parts send messages through; once its actions are set, the app's chat screen
// finishes its set-up.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.audio.P2pMicroLinkHelper;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.pelridor.erban.libcommon.videopreview.VideoPreviewManager;
import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements ModuleProxy {
    private static final int PAGE = 20;

    /** Shown as a private chat over a room (set by the room's chat dialog). */
    public boolean isPricvate;

    private int containerId;
    private String sessionId;
    private SessionTypeEnum sessionType = SessionTypeEnum.P2P;
    private boolean isLimit;
    private boolean showInRoom;
    private boolean myFriend;
    private boolean giftBtnVisible = true;
    private boolean linkMacroing;
    private long linkStartTime;
    private boolean linkMicroOpen;
    private Container container;
    private final List<BaseAction> actions = new ArrayList<>();

    private RecyclerView listView;
    private MsgAdapter adapter;
    private EditText editText;
    private TextView sendButton;
    private LinearLayout actionsLayout;
    private TextView limitTip;

    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        boolean added = false;
        for (IMMessage m : messages) {
            if (isMyMessage(m)) {
                adapter.appendData(m);
                added = true;
            }
        }
        if (added) {
            scrollToBottom();
        }
    };

    private final Observer<IMMessage> statusObserver = message -> {
        if (isMyMessage(message) && adapter != null) {
            adapter.notifyDataItemChanged(message);
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver localObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onAddMessage(IMMessage message) {
            if (isMyMessage(message) && adapter != null) {
                adapter.appendData(message);
                scrollToBottom();
            }
        }

        @Override
        public void onClearMessages(String account) {
            if (TextUtils.equals(account, sessionId) && adapter != null) {
                adapter.setNewData(new ArrayList<>());
            }
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public String getAccount() {
        return sessionId;
    }

    /** The other account of the chat. */
    public String getOppoAccount() {
        return sessionId;
    }

    public List<BaseAction> getActionList() {
        return actions;
    }

    public void setMyFriend(boolean myFriend) {
        this.myFriend = myFriend;
    }

    public boolean isMyFriend() {
        return myFriend;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_message_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString("account");
            Object type = args.getSerializable("type");
            if (type instanceof SessionTypeEnum) {
                sessionType = (SessionTypeEnum) type;
            }
            isLimit = args.getBoolean("isLimit", false);
            showInRoom = args.getBoolean("showInRoom", false);
        }
        if (sessionId == null && getActivity() != null && getActivity().getIntent() != null) {
            sessionId = getActivity().getIntent().getStringExtra("account");
        }
        container = new Container(getActivity(), sessionId, sessionType, this);

        listView = view.findViewById(R.id.nim_messageListView);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setStackFromEnd(true);
        listView.setLayoutManager(lm);
        adapter = new MsgAdapter(listView, new ArrayList<>());
        adapter.setOnFetchMoreListener(this::loadOlder);
        listView.setAdapter(adapter);

        editText = view.findViewById(R.id.nim_editTextMessage);
        sendButton = view.findViewById(R.id.nim_buttonSendMessage);
        sendButton.setOnClickListener(v -> onTextMessageSendButtonPressed());
        limitTip = view.findViewById(R.id.nim_message_limit_tip);
        limitTip.setVisibility(isLimit ? View.VISIBLE : View.GONE);
        editText.setEnabled(!isLimit);
        sendButton.setEnabled(!isLimit);

        actionsLayout = view.findViewById(R.id.nim_actionsLayout);
        initActions();
        // The app's chat screen finishes its set-up (its bundle, the data action's queries) once the actions are set.
        if (getActivity() instanceof P2PMessageActivity) {
            ((P2PMessageActivity) getActivity()).initModifyData();
        }

        // The one-to-one chat previews the other account's live video in a small window (when they are live); asking
        // for their profile also fills the chat screen's title bar (pretty number, CP, friend level). The chat screen
        // ends the preview as it closes (VideoPreviewManager.onDestroy).
        if (getActivity() instanceof P2PMessageActivity) {
            VideoPreviewManager.getInstance().preview((int) Long.parseLong(sessionId), view.findViewById(R.id.nim_video_preview), getActivity());
        }

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        MessageListPanelHelper.getInstance().registerObserver(localObserver, true);
        loadHistory();
    }

    private boolean isMyMessage(IMMessage m) {
        return m.getSessionType() == sessionType && TextUtils.equals(m.getSessionId(), sessionId);
    }

    private void initActions() {
        actions.clear();
        actions.addAll(NimUIKit.commonP2PSessionCustomization.actions);
        actionsLayout.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.nim_message_action_item, actionsLayout, false);
            ImageView icon = item.findViewById(R.id.nim_action_icon);
            TextView title = item.findViewById(R.id.nim_action_title);
            if (action.getIconResId() != 0) {
                icon.setImageResource(action.getIconResId());
            } else if (!TextUtils.isEmpty(action.getIconUrl())) {
                Glide.with(this).load(action.getIconUrl()).into(icon);
            }
            title.setText(action.getTitle());
            // An action with neither icon nor title (the data action the chat screen sends its requests through) is
            // no button of the bar.
            if (action.getIconResId() == 0 && TextUtils.isEmpty(action.getIconUrl()) && TextUtils.isEmpty(action.getTitle())) {
                item.setVisibility(View.GONE);
            }
            item.setTag(action);
            item.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(item);
        }
        applyGiftBtnVisible();
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS && result != null && adapter != null) {
                            adapter.setNewData(new ArrayList<>(result));
                            if (result.size() < PAGE) {
                                adapter.fetchMoreEnd(null);
                            }
                            scrollToBottom();
                        }
                    }
                });
    }

    private void loadOlder() {
        IMMessage first = adapter.getItem(0);
        if (first == null) {
            adapter.fetchMoreEnd(null);
            return;
        }
        NIMClient.getService(MsgService.class).queryMessageListEx(first, QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (adapter == null) {
                            return;
                        }
                        if (result == null || result.size() < PAGE) {
                            adapter.fetchMoreEnd(result);
                        } else {
                            adapter.fetchMoreComplete(result);
                        }
                    }
                });
    }

    private void onTextMessageSendButtonPressed() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            Toast.makeText(getContext(), R.string.nim_uikit_empty_message, Toast.LENGTH_SHORT).show();
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        if (sendMessage(message)) {
            editText.setText("");
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        if (isLimit || sessionId == null) {
            return false;
        }
        msg.setStatus(MsgStatusEnum.sending);
        adapter.appendData(msg);
        scrollToBottom();
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS && getContext() != null) {
                    Toast.makeText(getContext(), R.string.nim_uikit_send_failed, Toast.LENGTH_SHORT).show();
                }
                if (adapter != null) {
                    adapter.notifyDataItemChanged(msg);
                }
            }
        });
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    @Override
    public boolean isLongClickEnabled() {
        // This stub always allows long clicks; NIM UIKit's MessageFragment returns false here
        // while its input panel is recording audio.
        return true;
    }

    public void scrollToBottom() {
        if (listView != null && adapter != null && adapter.getItemCount() > 0) {
            listView.scrollToPosition(adapter.getBottomDataPosition());
        }
    }

    /** Shows the action bar, where the games of the chat are. */
    public void showGames() {
        if (actionsLayout != null) {
            actionsLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setGiftBtnVisible(boolean visible) {
        giftBtnVisible = visible;
        applyGiftBtnVisible();
    }

    private void applyGiftBtnVisible() {
        if (actionsLayout == null) {
            return;
        }
        for (int i = 0; i < actionsLayout.getChildCount(); i++) {
            View item = actionsLayout.getChildAt(i);
            Object action = item.getTag();
            if (action != null && action.getClass().getSimpleName().startsWith("Gift")) {
                item.setVisibility(giftBtnVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Whether a voice link (mic link of a mini game) with the other account is going on. */
    public boolean isLinkMacroing() {
        return linkMacroing;
    }

    public void linkMacroingSud(long linkStartTime, boolean openMicro) {
        this.linkMacroing = true;
        this.linkStartTime = linkStartTime;
        this.linkMicroOpen = openMicro;
    }

    public long getLinkStartTime() {
        return linkStartTime;
    }

    public boolean isLinkMicroOpen() {
        return linkMicroOpen;
    }

    public void finishLinkMacroSud() {
        if (!linkMacroing) {
            return;
        }
        linkMacroing = false;
        linkStartTime = 0;
        if (showInRoom || isPricvate) {
            P2pMicroLinkHelper.notifyDismissAfterEndLinkMicro();
        }
    }

    /** Ends the voice link going on (the user leaves the chat during it). */
    public void cancelAction() {
        finishLinkMacroSud();
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        MessageListPanelHelper.getInstance().registerObserver(localObserver, false);
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /** Whether the fragment used the back key (it never holds it). */
    public boolean onBackPressed() {
        return false;
    }
}
