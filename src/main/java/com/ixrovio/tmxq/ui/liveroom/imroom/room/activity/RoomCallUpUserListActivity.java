/*
 * Lists the members gathered by a room call-up, page by page, and lets the user open a profile,
 * follow a member or, as room owner, cancel the call-up after a confirm dialog. onCreate requests
 * page 1 through the presenter, and loadMore raises the page and requests the next one. The
 * presenter answers through showConveneUsers or showConveneMessage, which share the page counter
 * and roll it back when a page brings nothing. Follow taps go to the praise core, whose results
 * come back as onPraise, onCanceledPraise and onPraiseFaith events that update the matching row
 * and close the progress dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.ListUtils;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.ConveneUserInfo;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomCallUpUserAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.RoomCallUpUserListPresenter;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;

import java.util.List;

import app.room.view.ConveneView;

import mvp.binding.CreatePresenter;


/**
 * 邀请成员认识的成员列表（房间内）
 */
@CreatePresenter(RoomCallUpUserListPresenter.class)
public class RoomCallUpUserListActivity extends BaseMvpActivity<ConveneView, RoomCallUpUserListPresenter>
        implements RoomCallUpUserAdapter.OnCallUpActionListener, ConveneView {

    private final String tag = RoomCallUpUserListActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private TextView cancelButton;
    private RoomCallUpUserAdapter adapter;
    /**
     * Rows per request; a reply shorter than this is taken as the last page and turns load-more
     * off.
     */
    private int pageSize = 20;
    /**
     * Last requested page number: 0 before any load, set to 1 by onCreate, raised by loadMore, and
     * lowered again (never below 0) when a page comes back empty or fails.
     */
    private int page = 0;
    /**
     * Uid of the follow request in flight; set on tap and reset to 0 when the praise core reports
     * success or failure.
     */
    private long pendingPraiseUid = 0;
    /**
     * True between onResume and onStop; onPraiseFaith toasts only while it is set.
     */
    private boolean resumed = false;
    /**
     * The latest list update posted to the RecyclerView, kept so that a newer page or onDestroy
     * can withdraw it before it runs.
     */
    private Runnable pendingRunnable;

    // 取消召集确认后调用
    public static void confirmCancelCallUp(RoomCallUpUserListActivity activity) {
        // Runs the cancel flow: loadFirstPage shows a progress dialog and asks the presenter to
        // cancel the call-up.
        activity.loadFirstPage();
    }

    void loadFirstPage() {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        getMvpPresenter().cancelCallUp();
    }

    private void showCancelConfirm(View view) {
        // The confirm and cancel answers go to CallUpUserConfirmCallback, which is given this
        // activity.
        getDialogManager().showOkCancelQuick(
                getResources().getString(R.string.room_call_up_tips_6),
                getString(R.string.sure),
                getString(R.string.cancel), new CallUpUserConfirmCallback(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomCallUpUserListActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        cancelButton = findViewById(R.id.tvCancelCallUp);
        recyclerView = findViewById(R.id.rvConveneUser);
        adapter = new RoomCallUpUserAdapter();
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        recyclerView.setAdapter(adapter);
        // Load-more stays off until the first page arrives; showConveneUsers turns it on when a
        // non-null reply comes back.
        adapter.setEnableLoadMore(false);

        cancelButton.setOnClickListener(this::showCancelConfirm);

        // Only the room owner sees the cancel control.
        cancelButton.setVisibility(RoomDataManager.get().isRoomOwner() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConveneStart() {
        // Closes any progress dialog left from loading before the screen finishes.
        getDialogManager().dismissIfActive();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_call_up_member_list);
        // The title starts with a count of 0; the HTML string is parsed and flattened with
        // toString so its markup does not show in the title.
        Spanned text = Html.fromHtml(getString(R.string.invited_person_num, String.valueOf(0)));
        initTitleBar(text.toString());
        initView();

        LogUtil.d("onCreate-loadData");
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        // The first request asks for page 1, and loadMore continues from here.
        page = 1;
        getMvpPresenter().getConveneUserList(page, pageSize);
    }

    @Override
    public void onUserClick(long uid) {
        UserInfoActivity.start(this, uid);
    }

    @Override
    public void onAttentionClick(long uid) {
        // The progress dialog stays up until onPraise or onPraiseFaith dismisses it.
        pendingPraiseUid = uid;
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        CoreNotifier.getCore(IPraiseCore.class).praise(uid);
    }

    @Override
    public void showConveneUsers(List<ConveneUserInfo> users) {
        getDialogManager().dismissIfActive();
        // 初始化数据,
        if (users != null) {
            // A non-null reply ends the current load-more spinner and re-enables paging. For
            // example, a 20-row reply keeps paging on, while a 7-row or empty reply marks the end
            // and disables it.
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);

            if (users.size() < pageSize) {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }

        if (!ListUtils.isListEmpty(users)) {
            // Posting here drops a list update that has not run yet.
            if (pendingRunnable != null) {
                recyclerView.removeCallbacks(pendingRunnable);
            }
            // The adapter change and the title refresh run on a later UI pass. Page 0 replaces the
            // rows, any other page appends them, and the title then shows the adapter's row count.
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (page == 0) {
                        adapter.setNewData(users);
                    } else {
                        adapter.addData(users);
                    }

                    if (titleBar != null) {
                        if (adapter.getData() == null) {
                            titleBar.setTitle(getString(R.string.invited_person_num, 0));
                        } else {
                            titleBar.setTitle(getString(R.string.invited_person_num, adapter.getData().size()));
                        }
                    }
                }
            };
            recyclerView.post(pendingRunnable);
        } else {
            // Nothing new arrived, so the page that loadMore advanced is undone; for example, an
            // empty page 3 leaves page at 2 for the next try.
            page--;
            if (page <= 0) {
                page = 0;
            }
        }
    }

    private void loadMore() {
        LogUtil.d("initView-->onLoadMoreRequested-->getConveneUserList");
        // The page is advanced before the request; showConveneMessage or an empty reply moves it
        // back.
        page += 1;
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        getMvpPresenter().getConveneUserList(page, pageSize);
    }

    @Override
    public void showConveneMessage(String message) {
        // Failure path: rolls back the page as an empty reply does, stops further load-more, and
        // toasts only a non-empty message.
        page--;
        if (page <= 0) {
            page = 0;
        }
        adapter.loadMoreEnd();
        getDialogManager().dismissIfActive();
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        List<ConveneUserInfo> users = adapter.getData();
        if (!ListUtils.isListEmpty(users)) {
            // The row is found with List.indexOf, using a probe that carries only the uid, so
            // whether it matches depends on ConveneUserInfo equality.
            ConveneUserInfo tmp = new ConveneUserInfo();
            tmp.setUid(uid);
            int index = users.indexOf(tmp);
            if (-1 != index) {
                ConveneUserInfo conveneUserInfo = users.get(index);
                conveneUserInfo.setFans(true);
                users.set(index, conveneUserInfo);
                // Only the changed row is redrawn, on the next UI pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(index);
                    }
                });
            }
        }
        // The dialog is closed and the pending uid is cleared even when no row matched.
        getDialogManager().dismissIfActive();
        pendingPraiseUid = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Withdraws a list update that has not run yet, so it cannot touch the adapter after
        // destroy.
        if (null != recyclerView && null != pendingRunnable) {
            recyclerView.removeCallbacks(pendingRunnable);
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid) {
        List<ConveneUserInfo> users = adapter.getData();
        if (!ListUtils.isListEmpty(users)) {
            ConveneUserInfo tmp = new ConveneUserInfo();
            tmp.setUid(uid);
            int index = users.indexOf(tmp);
            if (-1 != index) {
                ConveneUserInfo conveneUserInfo = users.get(index);
                // Uses the same lookup as onPraise but clears the fan flag; it neither closes the
                // dialog nor clears pendingPraiseUid.
                conveneUserInfo.setFans(false);
                users.set(index, conveneUserInfo);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(index);
                    }
                });
            }
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String message) {
        // The error is toasted only while the screen is in the foreground; the dialog is closed
        // either way.
        if (resumed) {
            if (!TextUtils.isEmpty(message)) {
                toast(message);
            }
        }
        getDialogManager().dismissIfActive();
        pendingPraiseUid = 0;
    }
}
