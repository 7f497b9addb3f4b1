/*
 * Lists the user's friends for gift sending through FriendListGiftAdapter, filled once from the
 * friend core when the fragment initialises. The listener must be assigned before initiate runs,
 * because only there is it copied into the adapter. recyclerView must already have been found by
 * onFindViews.
 */
package com.ixrovio.tmxq.ui.me.shop;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.fragment.BaseFragment;

import java.util.List;

public class FriendListGiftFragment extends BaseFragment {
    private FriendListGiftAdapter adapter;
    public FriendListGiftAdapter.GiftActionListener listener;
    private RecyclerView recyclerView;

    private void loadFriends(List<NimUserInfo> friendList) {
        // A null or empty list skips hideStatus and leaves the adapter without data, so the
        // no-friends empty view stays visible.
        if (friendList != null && friendList.size() > 0) {
            hideStatus();
            this.adapter.setNewData(friendList);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initiate() {
        this.adapter = new FriendListGiftAdapter(R.layout.list_item_share_fans, 11);
        if (this.listener != null) {
            this.adapter.listener = this.listener;
        }
        this.recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        this.adapter.setEmptyView(getEmptyView(this.recyclerView, getString(R.string.no_frenids_text)));
        this.recyclerView.setAdapter(this.adapter);
        loadFriends(CoreNotifier.getCore(IIMFriendCore.class).getMyFriends());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onFindViews() {
        this.recyclerView = (RecyclerView) this.mView.findViewById(R.id.rv_list);
    }

    @Override
    public void onSetListener() {
    }
}
