/*
 * Lists the members who can receive a gift as avatar tiles, labelled by mic position and marked
 * with a check when selected. The selection lives in selectedMembers, which bindMember reads on
 * every bind; it is changed by setSelectIndex, selectAll and taps on a tile. A tap finds its row
 * through the position stored as the avatar container's tag at bind time, toggles that member,
 * records it as selectIndex, redraws every row and then tells the MicMemberSelectListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.noble.NobleUtils;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MicMemberAdapter extends RecyclerView.Adapter<MicMemberAdapter.MicMemberViewHolder> implements View.OnClickListener {
    private List<MicMemberInfo> members = new ArrayList<>();
    /**
     * Membership is checked with List.contains, so it relies on MicMemberInfo equality rather than
     * on row positions.
     */
    private List<MicMemberInfo> selectedMembers = new ArrayList<>();
    private MicMemberSelectListener listener;
    /**
     * Starts at 1 until setSelectIndex or a tap changes it.
     */
    private int selectIndex = 1;
    private Context context;

    public MicMemberAdapter(Context context) {
        this.context = context;
    }

    private void bindMember(MicMemberViewHolder viewHolder, int position) {
        MicMemberInfo memberInfo = members.get(position);
        String url = "";
        RoomInfo roomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo();
        // The room owner's own avatar is shown as stored, while everyone else goes through the
        // noble display rules, which weigh their VIP id, VIP date and invisible flag.
        if (roomInfo != null && roomInfo.getUid() == memberInfo.getUid()) {
            url = GlideImageUtils.appendImageSlimSize(60, 60,  memberInfo.getAvatar());
        } else {
            url = GlideImageUtils.appendImageSlimSize(60, 60,  NobleUtils.getDisplayAvatar(memberInfo.getVipId(), memberInfo.isInvisible(), memberInfo.getVipDate(), memberInfo.getAvatar()));
        }

        GlideImageUtils.loadAvatar(viewHolder.avatar.getContext(), url, viewHolder.avatar);
        // Labels follow the mic position: the owner position shows the owner text, -2 hides the
        // label, and any other position is shown one-based, so position 0 reads as mic 1.
        if (memberInfo.getMicPosition() == RoomDataManager.MIC_POSITION_BY_OWNER) {
            viewHolder.userName.setText(context.getResources().getString(R.string.gift_recv_owner));
            viewHolder.userName.setVisibility(View.VISIBLE);
        } else if (memberInfo.getMicPosition() == -2) {
            viewHolder.userName.setText(null);
            viewHolder.userName.setVisibility(View.GONE);
        }else{
            viewHolder.userName.setVisibility(View.VISIBLE);
            viewHolder.userName.setText(context.getResources().getString(R.string.gift_recv_mic, (memberInfo.getMicPosition() + 1)));
        }
        boolean isSelected = selectedMembers.contains(memberInfo);
        viewHolder.checkStatus.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    public List<MicMemberInfo> getMembers() {
        return members;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public List<MicMemberInfo> getSelectedMembers() {
        return selectedMembers;
    }

    @Override
    public void onBindViewHolder(MicMemberViewHolder viewHolder, int position) {
        // The tag carries the bind-time position that onClick reads back to find the member.
        viewHolder.avatarContainer.setTag(position);
        bindMember(viewHolder, position);
    }

    @Override
    public MicMemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_gift_avatar, viewGroup, false);
        return new MicMemberViewHolder(view);
    }

    /**
     * The list is kept by reference without a redraw and without touching selectedMembers, so
     * selected entries that are not in the new list stay selected.
     */
    public void setMembers(List<MicMemberInfo> members) {
        this.members = members;
    }

    @Override
    public int getItemCount() {
        // A null member list shows as empty instead of failing.
        return members == null ? 0 : members.size();
    }

    public void setListener(MicMemberSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The index must be within members, since get() is called on it; the member is appended
     * without a duplicate check and no redraw is triggered.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        LogUtil.d("setSelectIndex-selectIndex:" + selectIndex);
        selectedMembers.add(members.get(this.selectIndex));
    }

    /**
     * Passing false leaves nothing selected; passing true selects every current member, and both
     * cases redraw every row.
     */
    public void selectAll(boolean isSendAllMic) {
        LogUtil.d("updateAllMicSelectedStatus-isSendAllMic:" + isSendAllMic);
        selectedMembers.clear();
        if (isSendAllMic && members != null) {
            selectedMembers.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        LogUtil.d("onClick-position:" + position);
        MicMemberInfo member = members.get(position);
        // List.remove removes only the first matching entry, so a member added twice stays
        // selected after one tap.
        if (selectedMembers.contains(member)) {
            selectedMembers.remove(member);
        } else {
            selectedMembers.add(member);
        }
        // selectIndex records the last tapped row whether that tap selected or deselected it.
        this.selectIndex = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onMemberSelected(position);
        }
    }

    public interface MicMemberSelectListener {
        void onMemberSelected(int index);
    }

    public class MicMemberViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView userName;
        private ImageView checkStatus;
        private FrameLayout avatarContainer;

        private View root;

        public MicMemberViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            checkStatus = (ImageView) itemView.findViewById(R.id.iv_checkStatus);
            avatarContainer = (FrameLayout) itemView.findViewById(R.id.avatar_container);
            // Only the avatar container takes taps, and the adapter itself handles them through
            // onClick.
            avatarContainer.setOnClickListener(MicMemberAdapter.this);
            root = itemView;
        }
    }
}
