/*
 * Lists chat room members, each row with an avatar, a nick and a remove button. The list comes
 * from setMembers and is kept by reference. The adapter acts as the single click listener for
 * every row's remove button. Each bind tags the button with that row's member, and onClick reads
 * the tag back to pass the member to MemberClickListener.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.widget.SquareImageView;

import java.util.List;

/**
 * Being its own OnClickListener lets one listener instance serve all rows, telling them apart by
 * view tag instead of by position.
 */
public class RoomMemberAdapter extends RecyclerView.Adapter<RoomMemberAdapter.MemberViewHolder> implements View.OnClickListener {
    public interface MemberClickListener {
        void onMemberClick(ChatRoomMember member);
    }

    /**
     * Stays null until setMembers is called, and getItemCount treats null as zero rows, so binding
     * never runs before a list is given.
     */
    private List<ChatRoomMember> members;
    private MemberClickListener listener;
    private Context context;

    public RoomMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the same list reference that was passed to setMembers.
     */
    public List<ChatRoomMember> getMembers() {
        return members;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        ChatRoomMember member = members.get(position);
        holder.nick.setText(member.getNick());
        // The tag is rewritten on every bind, so a recycled button always carries the member of
        // the row it now shows.
        holder.removeButton.setTag(member);
        holder.removeButton.setOnClickListener(this);

        GlideImageUtils.loadAvatar(context, member.getAvatar(), holder.avatar);
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_room_normal, parent, false);
        return new MemberViewHolder(view);
    }

    public void setListener(MemberClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the reference, and rows are redrawn once the adapter is notified of the change.
     */
    public void setMembers(List<ChatRoomMember> members) {
        this.members = members;
    }

    @Override
    public int getItemCount() {
        if (members == null) {
            return 0;
        }

        return members.size();
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks from views whose tag is not a ChatRoomMember.
        if (v.getTag() == null || !(v.getTag() instanceof ChatRoomMember)) {
            return;
        }

        ChatRoomMember member = (ChatRoomMember) v.getTag();
        // Clicks made before setListener is called are dropped.
        if (listener != null) {
            listener.onMemberClick(member);
        }
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView avatar;
        private ImageView removeButton;
        private TextView nick;

        public MemberViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            nick = view.findViewById(R.id.nick);
            TextView erbanNo = view.findViewById(R.id.erban_no);
            removeButton = view.findViewById(R.id.remove_opration);
        }
    }
}
