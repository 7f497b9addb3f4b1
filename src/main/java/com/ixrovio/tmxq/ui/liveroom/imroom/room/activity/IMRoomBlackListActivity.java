/*
 * Shows one of two room member lists, chosen by the listType extra. A value of 0 shows the
 * blacklist, paged by loadSize and loadOffset. Any other value shows the kicked-out list, fetched
 * in a single call with no paging. Results come back through the RoomMemberView callbacks:
 * showRoomMembers appends a page and updates the count line. showMemberError drops the given
 * account from the adapter and shows the success toast. Removal starts in onRemove, which asks for
 * confirmation and then calls markBlackList2 or removeFromKickOutList on the presenter.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.RoomBlackListAdapter;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.IMRoomBlackPresenter;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import app.room.view.RoomMemberView;

import mvp.binding.CreatePresenter;

@CreatePresenter(IMRoomBlackPresenter.class)
public class IMRoomBlackListActivity extends BaseMvpActivity<RoomMemberView, IMRoomBlackPresenter>
        implements RoomMemberView,RoomBlackListAdapter.OnBlackListActionListener {

    private final String tag = IMRoomBlackListActivity.class.getSimpleName();
    // 加载数据的长度
    private int loadSize = 100;
    /**
     * Number of members received so far, sent as the offset of the next blacklist page. It is
     * reset to zero on create and on retry.
     */
    private int loadOffset = 0;

    private RecyclerView recyclerView;
    private RoomBlackListAdapter adapter;

    private TextView countView;
    private int listType = 0;//list类型，0：黑名单，1：踢出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_black_list);
        listType = getIntent().getIntExtra("listType",0);
        if (listType == 0){
            initTitleBar(getString(R.string.black_list));
        }else{
            initTitleBar(getString(R.string.kicked_out_user_list));
        }
        initView();
        showLoading();
        LogUtil.d("onCreate-loadData");
        loadOffset = 0;
        loadData();
    }

    private void initView() {
        countView = (TextView) findViewById(R.id.count);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        adapter = new RoomBlackListAdapter(R.layout.list_item_liveroom_black, 3);
        adapter.setListener(IMRoomBlackListActivity.this);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only the blacklist gets load-more, because the kicked-out query takes no offset.
        if (listType == 0) {
            adapter.setOnLoadMoreListener(() -> loadData(), recyclerView);
        }
    }

    /**
     * Removes every entry with that account from the adapter's own list, so duplicates go too. It
     * then refreshes the count and switches to the empty state at zero. The success toast shows
     * even when the list was already empty or nothing matched.
     */
    private void removeByAccount(String account) {
        if (TextUtils.isEmpty(account)) return;
        List<IMRoomMember> members = adapter.getData();
        if (!CollectionUtils2.isEmpty(members)) {
            hideStatus();
            // ListIterator.remove lets entries be dropped during the loop without a
            // ConcurrentModificationException.
            for (ListIterator<IMRoomMember> it = members.listIterator(); it.hasNext(); ) {
                IMRoomMember attentionMember = it.next();
                if (Objects.equals(attentionMember.getAccount(), account)) {
                    it.remove();
                }
            }
            adapter.notifyDataSetChanged();
            countView.setText(Html.fromHtml(getString(R.string.black_list_num, String.valueOf(members.size()))));
            if (members.size() == 0) {
                showEmptyState();
            }
        } else {
            showEmptyState();
            countView.setText(Html.fromHtml(getString(R.string.black_list_num, "0")));
        }
        toast(getString(R.string.opera_success));
    }

    @Override
    public void onMemberListEmpty() {
    }

    @Override
    public void showRoomMembers(List<IMRoomMember> members) {
        getDialogManager().dismissIfActive();
        showMembers(members);
    }

    @Override
    public void showMemberError(String account) {
        removeByAccount(account);
    }

    @Override
    public void showMemberLoadError(String error) {
        hideStatus();
        if (!TextUtils.isEmpty(error)){
            toast(error);
        }
    }

    /**
     * Any non-null page ends the current load-more. A page shorter than loadSize marks the end:
     * with loadSize 100, a page of 40 stops further loads. A non-empty page advances loadOffset by
     * its size and is appended, or set as the data when the adapter is empty. A null or empty page
     * shows the empty state only when nothing is loaded yet.
     */
    private void showMembers(List<IMRoomMember> memberList) {
        hideStatus();
        if (memberList != null) {
            adapter.loadMoreComplete();
            if (memberList.size() < loadSize) {
                adapter.loadMoreEnd(true);
            }
        }
        if (memberList != null && memberList.size() > 0) {
            loadOffset += memberList.size();
            if (adapter.getData().size() > 0) {
                adapter.addData(memberList);
            } else {
                adapter.setNewData(memberList);
            }
            countView.setText(Html.fromHtml(getString(R.string.black_list_num, String.valueOf(adapter.getData().size()))));
        } else {
            if (adapter.getData().size() < 1) {
                showEmptyState();
                countView.setText(Html.fromHtml(getString(R.string.black_list_num, "0")));
            }
        }
        LogUtil.d("dealRoomBlackListResponse-start:" + loadOffset);
    }

    private void showEmptyState() {
        if (listType == 0){
            showNoData(getString(R.string.blacklist_is_empty));
        }else{
            showNoData(getString(R.string.no_list_data));
        }
    }

    /**
     * listType 0 opens the blacklist, and any other value opens the kicked-out list.
     */
    public static void startForList(Context context,int listType) {
        Intent intent = new Intent(context, IMRoomBlackListActivity.class);
        intent.putExtra("listType",listType);
        context.startActivity(intent);
    }

    private void loadData() {
        LogUtil.d("loadData-start:" + loadOffset + " loadSize:" + loadSize);
        if (listType == 0){
            getMvpPresenter().queryRoomBlackList(loadSize, loadOffset);
        }else{
            getMvpPresenter().queryRoomKickOutList();
        }
    }

    /**
     * Retry from the status view reloads from offset zero with the loading state shown.
     */
    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("onClick-loadData");
                showLoading();
                loadOffset = 0;
                loadData();
            }
        };
    }

    /**
     * Both branches ask for confirmation first. Nothing is sent if the current room info is null
     * when the user confirms. The entry is not removed here; in this screen, removal from the list
     * happens in removeByAccount.
     */
    @Override
    public void onRemove(IMRoomMember member) {
        if (member == null) {
            return;
        }
        if (listType == 0){
            getDialogManager().showConfirmDefault(
                    String.format(getString(R.string.remove_member_from_black_list),
                            member.getNick(), member.getErbanNo() + ""), true, new CommonDialog.DialogActionListener() {
                        @Override
                        public void onConfirm() {
                            if (BaseRoomServiceScheduler.getCurrentRoomInfo() == null) {
                                return;
                            }
                            getMvpPresenter().markBlackList2(member.getAccount(), false);
                        }

                        @Override
                        public void onCancel() {}
                    });
        }else{
            getDialogManager().showConfirmDefault(String.format(getString(R.string.remove_s_from_list),
                    member.getNick(), member.getErbanNo() + ""), true, new CommonDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    if (BaseRoomServiceScheduler.getCurrentRoomInfo() == null) {
                        return;
                    }
                    getMvpPresenter().removeFromKickOutList(member.getAccount());
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
