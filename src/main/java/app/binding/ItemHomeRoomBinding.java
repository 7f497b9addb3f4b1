/*
 * Data-binding class for a home room list item. It maps ten tagged views, keeps a HomeRoom
 * variable and turns the room's fields into image URLs, texts and visibilities. setRoom or
 * setVariable with id 2 stores the room, marks a dirty bit and requests a rebind. executeBindings
 * copies and clears the flags under a lock, derives every value from one snapshot of the room, and
 * applies all the views together. The constructor calls invalidateAll, so a first pass always
 * runs, even with a null room.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelridor.xchat_core.home.HomeRoom;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.bindadapter.ViewAdapter;
import com.ixrovio.tmxq.widget.SquareImageView;

public class ItemHomeRoomBinding extends ListItemHomeHotNormalBinding {
    
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final RelativeLayout mRootLayout;
    
    /**
     * Bit 0x1 marks a new room and bit 0x2 a full invalidation. The constructor's invalidateAll
     * replaces the starting -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    
    static {
        // Null because every view that is bound is found by its tag, so no id table is needed.
        sViewsWithIds = null;
    }
    
    public ItemHomeRoomBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects ten views under root into an array by their binding tags. Slot 0 is the root
        // RelativeLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
        
    }
    
    private ItemHomeRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast to fixed types by index, so the item layout's tagged views must match
        // this order and these types.
        super(bindingComponent, root, 0, (SquareImageView)bindings[1], (android.widget.ImageView)bindings[9]
            , (android.widget.ImageView)bindings[4], (android.widget.ImageView)bindings[6]
            , (android.widget.ImageView)bindings[5], (android.view.View)bindings[8]
            , (android.widget.ImageView)bindings[2], (android.widget.TextView)bindings[7]
            , (android.widget.TextView)bindings[3]);
        // Clears every lookup tag after mapping, so the tags do not stay on the views.
        this.squareImage.setTag(null);
        this.ivLeftTag.setTag(null);
        this.ivRightTag.setTag(null);
        this.ivOnlineStatus.setTag(null);
        this.ivBadge.setTag(null);
        this.divider.setTag(null);
        this.ivAvatar.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout)bindings[0];
        this.mRootLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2, which lies inside the 0x3 mask, so the next pass
            // recomputes every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, cast to HomeRoom. Any other id returns false with no
        // change.
        if (2 == variableId) {
            setRoom((HomeRoom)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setRoom(HomeRoom room) {
        this.homeRoom = room;
        synchronized(this) {
            // Sets bit 0x1 under the lock. The bit stays until executeBindings takes its snapshot,
            // so several quick setRoom calls lead to a single pass using the latest room.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags atomically. A room set while views are updating then marks a
        // new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ivLeftTagVisibility = 0;
        int ivRightTagVisibility = 0;
        int RoomRightTagAvatarVisibility = 0;
        java.lang.String roomLeftTagPic = null;
        java.lang.String roomAvatar = null;
        com.pelridor.xchat_core.home.HomeRoom homeRoom = this.homeRoom;

        java.lang.String homeRoomTitle = null;
        int ivOnlineStatusVisibility = 0;
        java.lang.String textViewStatus = null;
        java.lang.String homeRoomRightTagPic = null;
        
        // Values are computed only when bit 0x1 or 0x2 is set. Otherwise every local keeps its
        // default.
        if ((dirtyFlags & 0x3L) != 0) {
            int roomSeqNo = 0;
            java.lang.String roomRoomPwd = null;
            int roomShowLine = 0;
            int roomOnlineNum = 0;

            // With a null room every field stays at its default: seqNo 0, showLine 0, online count
            // 0, and null strings.
            if (homeRoom != null) {
                // read homeRoom.seqNo
                roomSeqNo = homeRoom.getSeqNo();
                // read homeRoom.roomPwd
                roomRoomPwd = homeRoom.getRoomPwd();
                // read homeRoom.title
                homeRoomTitle = homeRoom.getTitle();
                // read homeRoom.badge
                homeRoomRightTagPic = homeRoom.badge;
                // read homeRoom.tagPict
                roomLeftTagPic = homeRoom.getTagPict();
                // read homeRoom.avatar
                roomAvatar = homeRoom.getAvatar();
                // read homeRoom.showLine
                roomShowLine = homeRoom.showLine;
                roomOnlineNum = homeRoom.getOnlineNum();
            }
            // Example: seqNo 3 makes ivLeftTagVisibility VISIBLE, while seqNo 0 or a null room
            // makes it GONE.
            boolean roomLeftTagAvatarBoolean = roomSeqNo > 0;
            // A null badge makes ivRightTagVisibility GONE. Any non-null badge string, even an
            // empty one, makes it VISIBLE.
            boolean homeRightTagAvatarBoolean = homeRoomRightTagPic == null;
            // Only showLine exactly -1 gives GONE for the divider. Example: 0 or 1 gives VISIBLE.
            boolean dividerVisibilityBoolean = roomShowLine == -1;
            // Example: 25 online gives "25" followed by the onlineNum string resource. A null room
            // gives "0" followed by that resource.
            textViewStatus = roomOnlineNum + this.tvTitle.getResources().getString(R.string.onlineNum);
            if ((dirtyFlags & 0x3L) != 0) {
                if (roomLeftTagAvatarBoolean) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (homeRightTagAvatarBoolean) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dividerVisibilityBoolean) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // A null password counts as length 0, the same as an empty one, so both give GONE in
            // the step below.
            int viewPwdRoomPwdLength = roomRoomPwd != null ? roomRoomPwd.length() : 0;

            ivLeftTagVisibility = roomLeftTagAvatarBoolean ? View.VISIBLE : View.GONE;
            ivRightTagVisibility = homeRightTagAvatarBoolean ? View.GONE : View.VISIBLE;
            RoomRightTagAvatarVisibility = dividerVisibilityBoolean ? View.GONE : View.VISIBLE;

            boolean viewPwdLockBoolean = viewPwdRoomPwdLength == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewPwdLockBoolean) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // lock views are hidden when the room has no password
            ivOnlineStatusVisibility = viewPwdLockBoolean ? View.GONE : View.VISIBLE;
        }
        // Applies every computed value in one pass. With a null room, images get null URLs and the
        // subtitle gets null text.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setImgUrl(this.squareImage, roomAvatar, null, true);
            this.ivLeftTag.setVisibility(ivLeftTagVisibility);
            this.ivRightTag.setVisibility(ivOnlineStatusVisibility);
            this.ivOnlineStatus.setVisibility(ivRightTagVisibility);
            ViewAdapter.setImgUrl(this.ivOnlineStatus, homeRoomRightTagPic, null, false);
            ViewAdapter.setImgUrl(this.ivBadge, roomLeftTagPic, null, false);
            this.divider.setVisibility(RoomRightTagAvatarVisibility);
            this.ivAvatar.setVisibility(ivOnlineStatusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, textViewStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, homeRoomTitle);
        }
    }
}
