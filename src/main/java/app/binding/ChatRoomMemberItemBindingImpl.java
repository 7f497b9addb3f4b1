/*
 * Binds one chat-room member row. A sliding root view, an avatar and four text views are located
 * once through a tag and id map, and only the avatar is driven by data. Setting the member marks a
 * dirty bit and requests a rebind. executeBindings later copies and clears the bits under the
 * object lock and loads the member's avatar URL into the image view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hbb20.R;

public class ChatRoomMemberItemBindingImpl extends ListItemRoomBlackBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps child ids to slots in the seven-entry bindings array built by mapBindings; slots 0 and
     * 1 (root and avatar) are not listed here, and the constructor clears their tags instead.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.container, 2);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_userName, 3);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_mark_admin, 4);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_mark_time, 5);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tv_delete, 6);
    }

    @NonNull
    private final com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.SliddingView slidingView;

    /**
     * Bit 0x1 marks a changed member and bit 0x2 a full invalidation; starting with every bit set
     * means the first binding pass updates the avatar even if no member was set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): member
        flag 1 (0x2L): null
    flag mapping end*/

    public ChatRoomMemberItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, viewIdMap));
    }

    private ChatRoomMemberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.ixrovio.tmxq.widget.SquareImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.avatar.setTag(null);
        this.slidingView = (com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.SliddingView) bindings[0];
        this.slidingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending bits are replaced by the invalidation
                // bit, which alone still passes the 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is accepted and routed to setMember; any other id is ignored and
        // reported as false.
        if (11 == variableId) {
            setMember((com.netease.nimlib.sdk.chatroom.model.ChatRoomMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMember(com.netease.nimlib.sdk.chatroom.model.ChatRoomMember Member) {
        // Stores into the inherited field that executeBindings reads, then marks bit 0x1 and
        // notifies the same id 11 before scheduling the rebind.
        this.mChatRoomMember = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing inside the lock means a setMember arriving during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.chatroom.model.ChatRoomMember member = this.mChatRoomMember;
        java.lang.String memberAvatar = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (member != null) {
                    // read member.avatar
                    memberAvatar = member.getAvatar();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Also runs when the member is null, in which case the adapter receives a null URL for
            // the avatar view.
            com.ixrovio.tmxq.base.bindadapter.ViewAdapter.setImgUrl(this.avatar, memberAvatar, null, true);
        }
    }
}
