// Stand-in for NetEase NIM UIKit: the conversation list: this account's recent contacts from the IM, newest
// first, with their last message and unread count, kept up to date as messages arrive; a tap opens the chat.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    /** Where the list is shown. */
    public enum ViewScene {
        MainTab, RoomMsgDialog
    }

    public ViewScene viewScene = ViewScene.MainTab;
    private RecentContactsCallback callback;
    private RecyclerView listView;
    private TextView emptyView;
    private RecentAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Observer<List<RecentContact>> recentObserver = list -> requestMessages(false);
    private final Observer<RecentContact> deletedObserver = recent -> requestMessages(false);

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_recent_contacts_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.nim_recent_list);
        emptyView = view.findViewById(R.id.nim_recent_empty);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentAdapter();
        adapter.setOnItemClickListener((a, v, position) -> {
            RecentContact recent = adapter.getItem(position);
            if (recent == null) {
                return;
            }
            if (callback != null) {
                callback.onItemClick(recent);
            } else {
                NimUIKit.startP2PSession(getContext(), recent.getContactId());
            }
        });
        listView.setAdapter(adapter);
        emptyView.setOnClickListener(v -> {
            if (callback != null) {
                callback.emptyAreaTouch();
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, true);
        requestMessages(true);
    }

    /** Reads the conversations again (after a short delay when delay is set, as on first show). */
    public void requestMessages(boolean delay) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::loadRecent, delay ? 250 : 0);
    }

    private void loadRecent() {
        if (adapter == null) {
            return;
        }
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                if (adapter == null) {
                    return;
                }
                List<RecentContact> list = result == null ? new ArrayList<>() : new ArrayList<>(result);
                // The list keeps the order the query returns. The UIKit fragment sorts the list
                // itself, putting pinned chats first and then ordering by time.
                adapter.setNewData(list);
                emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                int unread = 0;
                for (RecentContact r : list) {
                    unread += r.getUnreadCount();
                }
                if (callback != null) {
                    callback.contactsStatus(list.isEmpty());
                    callback.onRecentContactsLoaded();
                    callback.onUnreadCountChange(unread);
                }
            }
        });
    }

    String digest(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        }
        if (recent.getMsgType() == MsgTypeEnum.tip && callback != null) {
            String tip = callback.getDigestOfTipMsg(recent);
            return tip != null ? tip : recent.getContent();
        }
        if (recent.getAttachment() != null && callback != null) {
            String d = callback.getDigestOfAttachment(recent, recent.getAttachment());
            if (d != null) {
                return d;
            }
        }
        if (recent.getMsgType() == MsgTypeEnum.image) {
            return getString(R.string.nim_uikit_image);
        }
        if (recent.getMsgType() == MsgTypeEnum.audio) {
            return getString(R.string.nim_uikit_audio);
        }
        return recent.getContent();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, false);
        adapter = null;
        super.onDestroyView();
    }

    private class RecentAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {
        RecentAdapter() {
            super(R.layout.nim_recent_contact_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecentContact item, int position, boolean isScrolling) {
            String account = item.getContactId();
            helper.setText(R.id.nim_recent_nickname, NimUserInfoCache.getInstance().getUserDisplayName(account));
            helper.setText(R.id.nim_recent_content, digest(item));
            helper.setText(R.id.nim_recent_time, TimeUtil.getTimeShowString(item.getTime(), true));
            TextView unread = helper.getView(R.id.nim_recent_unread);
            int count = item.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            ImageView avatar = helper.getView(R.id.nim_recent_avatar);
            UserInfo info = NimUIKit.getUserInfoProvider() == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(account);
            if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                Glide.with(avatar.getContext().getApplicationContext()).load(info.getAvatar()).circleCrop().into(avatar);
            } else {
                avatar.setImageResource(R.drawable.nim_avatar_default);
            }
        }
    }
}
