/*
 * Lists IM room members with their nickname, avatar thumbnail and a remove button, built from the
 * same list_item_room_normal row layout as the chat room list. A single click handler, the adapter
 * itself, serves every row: each bind stores the IMRoomMember in the remove view's tag, and
 * onClick hands that member to the optional OnIMMemberClickListener. The member list is assigned
 * through setMembers with no notify call, so the caller must refresh the RecyclerView after
 * setting it.
 */
package app.micro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.CircleImageView;

import java.util.List;

public class IMRoomMemberAdapter extends RecyclerView.Adapter<IMRoomMemberAdapter.IMMemberViewHolder> implements View.OnClickListener {

    private OnIMMemberClickListener listener;
    private Context context;


    private List<IMRoomMember> members;

    public IMRoomMemberAdapter(Context context) {
        this.context = context;
    }

    public List<IMRoomMember> getMembers() {
        return members;
    }

    /**
     * Only called for positions below getItemCount, so members is non-null and the index is valid
     * here.
     */
    @Override
    public void onBindViewHolder( IMMemberViewHolder holder, int position) {
        IMRoomMember member = members.get(position);
        String nick = member.getNick();
        holder.getNickView().setText(nick);

        // The tag is rewritten on every bind because view holders are recycled; the click handler
        // trusts the tag alone to identify the member.
        holder.getRemoveView().setTag(member);
        holder.getRemoveView().setOnClickListener(this);

        // The thumbnail size is 50dp converted to pixels for the current screen density.
        ImageLoadHelper.loadThumbnail(context, member.getAvatar(), holder.getAvatarView(), DensityUtils.dp2px(context, 50.0F));
    }

    @Override
    public IMMemberViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_room_normal, parent, false);
        return new IMMemberViewHolder(view);
    }

    public void setListener(OnIMMemberClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the reference without copying it; later changes to the caller's list show up at the
     * next rebind.
     */
    public void setMembers(List<IMRoomMember> members) {
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    /**
     * A missing tag or a tag of another type is ignored, and so is any click made while no
     * listener is set.
     */
    @Override
    public void onClick(View v) {
        if (null != v.getTag() && v.getTag() instanceof IMRoomMember) {
            IMRoomMember member = (IMRoomMember)v.getTag();
            if (null != listener) {
                listener.onMemberClick(member);
            }
        }
    }

    public interface OnIMMemberClickListener {
        void onMemberClick(IMRoomMember member);
    }


    /**
     * The layout's avatar view must be a CircleImageView, because findViewById assigns it to that
     * type.
     */
    public class IMMemberViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView nickView;
        private TextView erbanNoView;
        private ImageView removeView;

        public IMMemberViewHolder( View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nickView = itemView.findViewById(R.id.nick);
            erbanNoView = itemView.findViewById(R.id.erban_no);
            removeView = itemView.findViewById(R.id.remove_opration);
        }

        public CircleImageView getAvatarView() {
            return avatarView;
        }

        public TextView getNickView() {
            return nickView;
        }

        public ImageView getRemoveView() {
            return removeView;
        }
    }
}
