/*
 * Lists chat room members with a nickname, a rounded avatar and a remove button, and reports a
 * press on that button to an optional listener. The adapter itself is the one click handler for
 * every row. Each bind stores the row's ChatRoomMember in the remove view's tag, and onClick reads
 * it back from there. setMembers only swaps the list reference, so the caller must also trigger a
 * refresh.
 */
package app.micro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.SquareImageView;

import java.util.List;

public class ChatRoomMemberAdapter extends RecyclerView.Adapter<ChatRoomMemberAdapter.ChatMemberViewHolder> implements View.OnClickListener {

    private OnChatMemberClickListener listener;
    private Context context;


    private List<ChatRoomMember> members;

    public ChatRoomMemberAdapter(Context context) {
        this.context = context;
    }

    public List<ChatRoomMember> getMembers() {
        return members;
    }

    /**
     * Reached only when getItemCount is positive, so members is non-null here.
     */
    @Override
    public void onBindViewHolder( ChatMemberViewHolder holder, int position) {
        ChatRoomMember member = members.get(position);
        holder.getNickView().setText(member.getNick());

        // Retagging on every bind keeps recycled rows pointing at their current member rather than
        // a stale one.
        holder.getRemoveView().setTag(member);
        holder.getRemoveView().setOnClickListener(this);
        ImageLoadHelper.loadRoundCover(context, member.getAvatar(), holder.getAvatarView());
    }

    @Override
    public ChatMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.list_item_room_normal, parent, false);
        return new ChatMemberViewHolder(view);
    }

    public void setListener(OnChatMemberClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is held by reference, not copied, and no notify call is made here.
     */
    public void setMembers(List<ChatRoomMember> members) {
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    /**
     * Ignores views whose tag is missing or of another type, and does nothing when no listener is
     * set.
     */
    @Override
    public void onClick(View v) {
        if (null != v.getTag() && v.getTag() instanceof ChatRoomMember) {
            ChatRoomMember member = (ChatRoomMember)v.getTag();
            if (null != listener) {
                listener.onMemberClick(member);
            }
        }
    }

    public interface OnChatMemberClickListener {
        void onMemberClick(ChatRoomMember member);
    }


    /**
     * Looks up the row's subviews once from list_item_room_normal; the erban_no text view is found
     * but has no getter.
     */
    public class ChatMemberViewHolder extends RecyclerView.ViewHolder {

        private SquareImageView avatarView;
        private TextView nickView;
        private TextView erbanNoView;
        private ImageView removeView;

        public ChatMemberViewHolder( View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nickView = itemView.findViewById(R.id.nick);
            erbanNoView = itemView.findViewById(R.id.erban_no);
            removeView = itemView.findViewById(R.id.remove_opration);
        }

        public SquareImageView getAvatarView() {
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
