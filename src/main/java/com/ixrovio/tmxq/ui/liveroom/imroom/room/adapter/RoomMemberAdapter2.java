/*
 * Lists room members with an avatar, a nick and a remove button, and forwards remove taps to an
 * OnMemberActionListener. The adapter itself is every remove button's click listener and finds the
 * member from the view's tag. setMembers keeps the caller's list reference and does not notify
 * RecyclerView of the change.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.GlideImageUtils;
import com.ixrovio.tmxq.widget.SquareImageView;

import java.util.List;

public class RoomMemberAdapter2 extends RecyclerView.Adapter<RoomMemberAdapter2.RoomMemberViewHolder> implements View.OnClickListener {


    private Context context;

    private List<IMRoomMember> members;
    private OnMemberActionListener listener;

    public RoomMemberAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Returns the same list reference that was passed to setMembers, or null before any call.
     */
    public List<IMRoomMember> getMembers(){
        return members;
    }

    @Override
    public void onBindViewHolder(RoomMemberViewHolder holder, int position) {
        IMRoomMember member = members.get(position);

        String name = member.getNick();
        // Nicks longer than 6 characters are HTML-escaped, inserted into the black_list_admin_name
        // format string and rendered with Html.fromHtml. Shorter, empty or null nicks are set as
        // they are.
        if (!TextUtils.isEmpty(name) && name.length() > 6) {
            holder.nickView.setText(Html.fromHtml(holder.nickView.getContext().getResources()
                    .getString(R.string.black_list_admin_name, TextUtils.htmlEncode(name))));
        } else {
            holder.nickView.setText(name);
        }

        // The tag carries the bound member to onClick, and rebinding a recycled row replaces it.
        holder.removeView.setTag(member);
        holder.removeView.setOnClickListener(this);

        GlideImageUtils.loadCoverThumb(context,member.getAvatar(),holder.avatarView);
    }

    @Override
    public RoomMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_room_normal, parent,false);
        return new RoomMemberViewHolder(itemView);
    }

    public void setOnMemberActionListener(OnMemberActionListener listener) {
        this.listener = listener;
    }

    public void setMembers(List<IMRoomMember> members) {
        this.members = members;
    }

    @Override
    public int getItemCount() {
        // A null members list means no rows.
        return members == null ? 0 : members.size();
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with an IMRoomMember trigger onRemoveMember, and only when a listener
        // is set.
        if (v.getTag() != null && v.getTag() instanceof IMRoomMember) {
            IMRoomMember member = (IMRoomMember) v.getTag();
            if(listener!=null){
                listener.onRemoveMember(member);
            }
        }
    }

    public class RoomMemberViewHolder extends RecyclerView.ViewHolder {

        private SquareImageView avatarView;
        private TextView nickView;
        private TextView ercanNoView;
        private ImageView removeView;

        public RoomMemberViewHolder(View itemView) {
            super(itemView);

            avatarView = (SquareImageView) itemView.findViewById(R.id.avatar);
            nickView = (TextView) itemView.findViewById(R.id.nick);
            ercanNoView = (TextView) itemView.findViewById(R.id.erban_no);
            removeView = (ImageView) itemView.findViewById(R.id.remove_opration);
        }
    }


    public interface OnMemberActionListener {

        void onRemoveMember(IMRoomMember member);

    }
}
