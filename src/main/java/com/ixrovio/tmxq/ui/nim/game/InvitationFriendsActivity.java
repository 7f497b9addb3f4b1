/*
 * Lists the user's NIM friends so one can be invited to a game. Accounts are copied from
 * FriendService into a local list and shown through InvitationAdapter. A tap on a row's invite
 * button opens a one-to-one chat with that friend. When there are no friends, only the empty
 * layout shows and no adapter or click handling is set up.
 */
package com.ixrovio.tmxq.ui.nim.game;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class InvitationFriendsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private BaseQuickAdapter adapter;
    private List<String> friendAccounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minigame_invitation_friends);
        initTitleBar(getString(R.string.invite_friends));
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rcvFriends);
        emptyLayout = (LinearLayout) findViewById(R.id.llEmply);
    }

    private void initData() {
        LinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        friendAccounts = new ArrayList<>();
        // A null result is treated as an empty list. Because the accounts are copied, later
        // changes to the returned list do not change what this screen shows.
        List<String> allFriends = NIMClient.getService(FriendService.class).getFriendAccounts();
        if (allFriends != null)
            friendAccounts.addAll(allFriends);
        if (friendAccounts.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            // Returning here leaves adapter null and the RecyclerView without an adapter.
            return;
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        adapter = new InvitationAdapter(R.layout.item_minigame_invitation_friends, friendAccounts);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tvInvitation child is handled, and the position is bounds-checked
                // against friendAccounts before use.
                if (view.getId() == R.id.tvInvitation) {
                    if (friendAccounts == null || position < 0 || position >= friendAccounts.size()) {
                        ToastUtils2.showLongToastText(getString(R.string.system_exception));
                        return;
                    }
                    // The bundle passes showAction = "games" to the chat session opened for the
                    // chosen account.
                    Bundle bundle = new Bundle();
                    bundle.putString("showAction", "games");
                    NimUIKit.startP2PSession(InvitationFriendsActivity.this, friendAccounts.get(position), bundle);
                }
            }
        });
    }
}
