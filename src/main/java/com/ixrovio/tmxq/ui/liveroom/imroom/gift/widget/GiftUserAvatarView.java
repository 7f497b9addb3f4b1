/*
 * A strip above the gift panel where the sender picks recipients: either all online users (全服) or
 * microphone holders, through the all-mic (全麦) toggle or individual avatars in a horizontal
 * RecyclerView. Selecting one of the two toggles clears the other. Turning all-online on hides the
 * avatar list and shows the online count. Turning it off restores the list, and re-selects all-mic
 * if the adapter reports every avatar selected. Each avatar's selection lives in
 * MicMemberInfo.isSelect inside the adapter's data, and the adapter reports changes through
 * onAllSelectedChanged. Callers feed data with setMicMembers and setOnlineCount and read the
 * choice back through the is/get methods.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.utils.ListUtils;
import com.pelridor.erban.libcommon.widget.RecyclerViewNoBugLinearLayoutManager;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter.GiftTopAvatarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物窗口上面的用户头像列表显示
 */
public class GiftUserAvatarView extends LinearLayout implements GiftTopAvatarAdapter.SelectListener {
    private LinearLayout onlineLayout;//在线用户显示
    private LinearLayout micLayout;//上麦用户显示
    private BLTextView allOnlineButton;//全服
    private BLTextView allOnlineText;//全服(文字）
    private BLTextView allMicButton;//全麦
    private BLTextView allMicText;//全麦
    private TextView allOnlineCountText;//全部 在线用户显示数量
    private RecyclerView micRecyclerView;//上麦的头像展示
    private GiftTopAvatarAdapter avatarAdapter;

    /**
     * initView must run before initListeners, because the listeners use the buttons and the
     * adapter that initView creates.
     */
    public GiftUserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListeners();
    }

    private void initListeners() {
        // All-mic starts selected, which matches setMicMembers marking every member selected.
        allMicButton.setSelected(true);
        allMicText.setSelected(true);
        avatarAdapter.setSelectListener(this);
        allMicButton.setOnClickListener(this::onAllMicClick);
        allOnlineButton.setOnClickListener(this::onAllOnlineClick);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        View.inflate(context,R.layout.view_gift_user_avatar,this);
        allMicButton = findViewById(R.id.blt_gift_all_mic);
        allOnlineButton = findViewById(R.id.blt_gift_all_online);
        allOnlineCountText = findViewById(R.id.tv_all_online_count);
        allMicText = findViewById(R.id.tv_all_mic);
        allOnlineText = findViewById(R.id.tv_all_online);
        micLayout = findViewById(R.id.ll_mic);
        onlineLayout = findViewById(R.id.ll_online);
        micRecyclerView = findViewById(R.id.rv_gift_mic_list);
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        micRecyclerView.setLayoutManager(linearLayoutManager);
        avatarAdapter = new GiftTopAvatarAdapter();
        micRecyclerView.setAdapter(avatarAdapter);
    }

    /**
     * 点击全麦：切换全麦选中状态，并同步所有麦上用户头像的选中状态；
     * 选中全麦时显示麦位头像列表并取消全服选中
     */
    private void onAllMicClick(View v) {
        // The button stays disabled while the member flags and the adapter are updated, and is
        // re-enabled afterwards.
        allMicButton.setEnabled(false);
        boolean selected=allMicButton.isSelected();
        allMicButton.setSelected(!selected);
        allMicText.setSelected(!selected);
        // Everything follows the inverted previous state. For example, if all-mic was on (selected
        // = true), every member's isSelect becomes false and selectAll(false) is called.
        if(avatarAdapter != null && !ListUtils.isListEmpty(avatarAdapter.getData())){
            for (int i = 0; i < avatarAdapter.getData().size(); i++) {
                avatarAdapter.getData().get(i).setSelect(!selected);
                avatarAdapter.notifyDataSetChanged();
            }
            avatarAdapter.selectAll(!selected);
        }
        allMicButton.setEnabled(true);
        // Switching to mic mode happens only when all-mic becomes selected. Turning it off leaves
        // the online controls as they were.
        if (!selected) {//刚才未选中，（现在选中砍掉全服）
            micRecyclerView.setVisibility(View.VISIBLE);
            allOnlineCountText.setVisibility(View.GONE);
            allOnlineButton.setSelected(false);
            allOnlineText.setSelected(false);
        }
    }

    @Override
    public void onAllSelectedChanged(boolean isAllSelected) {
        allMicButton.setSelected(isAllSelected);
        allMicText.setSelected(isAllSelected);
    }

    private void onAllOnlineClick(View v) {
        //全服选中状态，按钮有选中_未选中状态
        boolean preSelected =allOnlineButton.isSelected();
        allOnlineButton.setSelected(!preSelected);
        allOnlineText.setSelected(!preSelected);
        // preSelected true means all-online is being turned off, so the view goes back to the mic
        // avatar list.
        if (preSelected) {//选中切换到未选中（切换到麦位
            micRecyclerView.setVisibility(View.VISIBLE);
            allOnlineCountText.setVisibility(View.GONE);
            //判断砍掉全麦的情况
            if(avatarAdapter.isAllSelected()){
                allMicButton.setSelected(true);
                allMicText.setSelected(true);
            }
        } else {//未选中踢到选中（切换到全服）
            micRecyclerView.setVisibility(View.GONE);
            allOnlineCountText.setVisibility(View.VISIBLE);
            allMicButton.setSelected(false);
            allMicText.setSelected(false);
        }
    }

    /**
     * 设置当前在线人数
     */
    public void setOnlineCount(int catchCount) {
        // The text update is posted to the view's message queue instead of being set directly. The
        // count fills the send_to_all format, for example 120 online.
        allOnlineCountText.post(new Runnable() {
            @Override
            public void run() {
                allOnlineCountText.setText(String.format(getContext().getString(R.string.send_to_all), catchCount));
            }
        });
    }


    /**
     * 是否隐藏用户列表
     */
    public void setPersonalAvatar(boolean beInvisible) {
        // Passing true hides the whole mic section, and isAllMicSelected then returns false
        // whatever the button state.
        micLayout.setVisibility(beInvisible ?  GONE: VISIBLE);
    }

    /**
     * 全麦是否选中
     */
    public boolean isAllMicSelected() {
        // The all-mic button counts only while the mic section is visible.
        if (allMicButton != null && micLayout.getVisibility() == View.VISIBLE)
            return allMicButton.isSelected();
        return false;
    }

    /**
     * 返回选中的麦上用户uid（全服选中时返回全部麦上用户）
     *
     * @return
     */
    public List<Long> getSelectMicAccounts() {
        // Returns null, not an empty list, when the adapter has no members. While all-online is
        // selected, every member's uid is added regardless of its own flag. For example, with 3
        // members and 1 flagged, it returns 3 uids with all-online on and 1 uid with it off.
        List<Long> uids;
        if (avatarAdapter != null&&!ListUtils.isListEmpty(avatarAdapter.getData())) {
            uids = new ArrayList<>();
            for (int i = 0; i < avatarAdapter.getData().size(); i++) {
                MicMemberInfo micMemberInfo = avatarAdapter.getData().get(i);
                if (allOnlineButton.isSelected() || micMemberInfo.isSelect()) {
                    uids.add(micMemberInfo.getUid());
                }
            }
        } else {
            uids = null;
        }
        return uids;
    }

    /**
     * 返回选中的麦位头像
     * @return
     */
    public List<MicMemberInfo> getSelectMicAvatar() {
        // Unlike getSelectMicAccounts, this ignores the all-online toggle and keeps only flagged
        // members. It is also null when there are no members.
        List<MicMemberInfo> uids;
        if (avatarAdapter != null&&!ListUtils.isListEmpty(avatarAdapter.getData())) {
            uids = new ArrayList<>();
            for (int i = 0; i < avatarAdapter.getData().size(); i++) {
                MicMemberInfo micMemberInfo = avatarAdapter.getData().get(i);
                if (micMemberInfo.isSelect()) {
                    uids.add(micMemberInfo);
                }
            }
        } else {
            uids = null;
        }
        return uids;
    }


    /**
     * 全服是否选中
     */
    public boolean isAllOnlineSelected() {
        // The online button counts only while the online section is visible.
        if (allOnlineButton != null&&onlineLayout.getVisibility()==VISIBLE) {
            return allOnlineButton.isSelected();
        }
        return false;
    }


    /**
     * 设置上麦玩家信息
     */
    public void setMicMembers(List<MicMemberInfo> micQueueMemberList) {
        if (avatarAdapter != null) {
            // Every incoming member is flagged selected on the caller's own objects before the
            // list goes to the adapter, so a new mic list starts fully selected.
            for (MicMemberInfo info:micQueueMemberList) {
                info.setSelect(true);
            }
            avatarAdapter.setNewData(micQueueMemberList);
        }
    }

    /**
     * 隐藏全服
     */
    public void setAllOnlineVisible(boolean visible) {
        // Passing true hides the online section and false shows it.
        onlineLayout.setVisibility(visible ?  GONE: VISIBLE);
    }
    /**
     * 设置全麦选中
     */
    public void setAvatarAllMic(boolean selected) {
        // Sets the adapter's avatars and the all-mic button and text together. The online toggle
        // is left unchanged.
        if (avatarAdapter != null) {
            avatarAdapter.selectAll(selected);
            allMicButton.setSelected(selected);
            allMicText.setSelected(selected);
        }
    }
}
