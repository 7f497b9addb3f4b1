/*
 * Shows a three-column grid of mini games fetched through MiniGameModel.getGames, with
 * pull-to-refresh and an invite entry. The activity owns one games list that GameAdapter displays
 * directly, so the first load and each refresh clear and refill that list and then call
 * notifyDataSetChanged. Tapping a game opens its URL in CommonWebViewActivity, guarded by that
 * class's static isLiveRoom flag. Tapping the invite layout opens InvitationFriendsActivity, and
 * that tap and taps on the first three games send EventTracker events.
 */
package com.ixrovio.tmxq.ui.nim.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.bean.WebViewStyle;
import com.pelridor.xchat_core.minigame.MiniGameModel;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import app.stats.UserStatsHelper;
import analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends BaseActivity {

    private String logTag = "InvitationActivity";
    private RecyclerView recyclerView;
    private GameAdapter gameAdapter;
    private List<GameEnitity> games;
    private RelativeLayout inviteLayout;
    private MiniGameModel miniGameModel;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minigame_invitation);
        initTitleBar(getString(R.string.micro_match_banner_title));

        // initView must run first because initData uses recyclerView, and refreshes need
        // swipeRefreshLayout to already hold its listener.
        initView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rcvGame);
        inviteLayout = (RelativeLayout) findViewById(R.id.rlInvitation);
        inviteLayout.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sfRoot);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    private void initData() {
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // games is created before the adapter and handed to it, so the adapter renders this same
        // list and any change shows after a notify call.
        games = new ArrayList<>();
        miniGameModel = new MiniGameModel();
        miniGameModel.getGames(new HttpManager.HttpCallback<ServiceResult<List<GameEnitity>>>() {
            @Override
            public void onError(Exception e) {
                ToastUtils2.showLongToastText(getString(R.string.system_exception));
            }

            @Override
            public void onResponse(com.pelridor.erban.libcommon.http_image.result.ServiceResult<List<GameEnitity>> response) {
                // A failed result shows the server's error message and keeps the current list. On
                // success the list contents are replaced wholesale, not merged.
                if (!response.isSuccess()) {
                    ToastUtils2.showLongToastText(response.getErrorMessage());
                } else {
                    games.clear();
                    games.addAll(response.getData());
                    gameAdapter.notifyDataSetChanged();
                }
            }
        });
        gameAdapter = new GameAdapter(R.layout.item_minigame_invitation, games);
        gameAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(gameAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick runs first, and this override handles only inviteLayout.
        if (view == inviteLayout) {
            startActivity(new Intent(this, InvitationFriendsActivity.class));
            EventTracker.getInstance().track(InvitationActivity.this, "play_together_gamelist_invite", UserStatsHelper.getInstance().getStatParams(InvitationActivity.this));
        }
    }

    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A position at or past the end of the list returns silently.
            if (games == null || games.size() <= position) {
                return;
            }
            // isLiveRoom is a static flag on CommonWebViewActivity. While it stays true, a tap
            // only logs and starts no game page.
            if (CommonWebViewActivity.isLiveRoom) {
                LogUtil.e(logTag, "game is running");
                return;
            }

            // Only a negative position can reach the else branch, since positions at or past the
            // end already returned above.
            if (position >= 0 && position < games.size()) {
                if (games.get(position) == null) {
                    ToastUtils2.showLongToastText(getString(R.string.system_error));
                    return;
                }
                String url = games.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils2.showLongToastText(getString(R.string.system_exception));
                    return;
                }
                // The flag is set before the page starts, so a quick second tap hits the check
                // above. The URL gets the fragment #/loading appended and opens with the
                // WebViewStyle.NO_TITLE style.
                CommonWebViewActivity.isLiveRoom = true;
                CommonWebViewActivity.startWithStyle(InvitationActivity.this, url + "#/loading", WebViewStyle.NO_TITLE);
                // Only positions 0 to 2 are tracked, each with its own event name. Taps at
                // position 3 or later open the game without an event.
                if (position == 0) {
                    EventTracker.getInstance().track(InvitationActivity.this, "play_together_gamelist_1", UserStatsHelper.getInstance().getStatParams(InvitationActivity.this));
                } else if (1 == position) {
                    EventTracker.getInstance().track(InvitationActivity.this, "play_together_gamelist_2", UserStatsHelper.getInstance().getStatParams(InvitationActivity.this));
                } else if (2 == position) {
                    EventTracker.getInstance().track(InvitationActivity.this, "play_together_gamelist_3", UserStatsHelper.getInstance().getStatParams(InvitationActivity.this));
                }
            } else {
                LogUtil.e(logTag, "game size  is error");
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a network the spinner is stopped at once and no request is made. With a
            // network, both the error and response callbacks stop it first, so it does not keep
            // spinning after a reply.
            if (NetworkUtil.isNetAvailable(InvitationActivity.this)) {
                miniGameModel.getGames(new HttpManager.HttpCallback<ServiceResult<List<GameEnitity>>>() {
                    @Override
                    public void onError(Exception e) {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils2.showLongToastText(getString(R.string.system_exception));
                    }

                    @Override
                    public void onResponse(ServiceResult<List<GameEnitity>> result) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (!result.isSuccess()) {
                            ToastUtils2.showLongToastText(result.getErrorMessage());
                        } else {
                            games.clear();
                            games.addAll(result.getData());
                            gameAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };
}
