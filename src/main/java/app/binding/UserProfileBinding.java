/*
 * Tracks pending updates for the profile screen as bits in one dirty mask. Each setter stores its
 * value, sets its bit under the object lock and asks for a rebind. executeBindings later takes and
 * clears the mask and applies only the marked parts. Only the click and muted bits change views;
 * the user and followed bits are cleared in that pass without touching any view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;

/**
 * The concrete binding DataBinderMapperImpl makes for activity_user_info: the click listener goes
 * to every view the screen's onClick handles, and the muted flag (the user's own profile) hides the
 * chat, follow and call bar. The user and followed values are kept for the screen to read back.
 */
public class UserProfileBinding extends ActivityUserInfoBinding {

    /** Views whose clicks the screen's onClick handles. */
    private static final int[] CLICK_IDS = {
            R.id.iv_back,
            R.id.iv_more,
            R.id.tv_edit,
            R.id.tv_voice,
            R.id.ll_send_msg,
            R.id.llAdmire,
            R.id.rlBosonFriend,
            R.id.ll_go_attention,
            R.id.ll_fans,
            R.id.ll_attention,
            R.id.llTryListen,
            R.id.rltopsupper,
            R.id.llFindTa,
            R.id.llTaHome,
            R.id.llRide,
            R.id.llPropTitle,
            R.id.llGiftTitle,
            R.id.cl_call
    };

    /**
     * There is one bit per setter. DIRTY_ALL is their union, 0xF, so starting from it makes the
     * first pass apply everything.
     */
    private static final int DIRTY_USER = 0x1;
    private static final int DIRTY_FOLLOWED = 0x2;
    private static final int DIRTY_MUTED = 0x4;
    private static final int DIRTY_CLICK = 0x8;
    private static final int DIRTY_ALL = 0xF;

    private long dirtyFlags = DIRTY_ALL;

    public UserProfileBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = DIRTY_ALL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.mUserInfo = userInfo;
        markDirty(DIRTY_USER);
    }

    @Override
    public void setFollowed(@Nullable Boolean followed) {
        this.mFollowed = followed;
        markDirty(DIRTY_FOLLOWED);
    }

    @Override
    public void setMuted(@Nullable Boolean muted) {
        this.mMuted = muted;
        markDirty(DIRTY_MUTED);
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        markDirty(DIRTY_CLICK);
    }

    /**
     * The bit is ORed in under the lock, but requestRebind runs outside it. Setting muted and then
     * the click listener before a pass leaves 0x4 | 0x8 = 0xC, and one pass applies both.
     */
    private void markDirty(int flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Reading and clearing the mask together under the lock means a setter that runs during
        // this pass sets its bit for the next pass instead of losing it.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((dirty & DIRTY_CLICK) != 0) {
            View root = getRoot();
            for (int id : CLICK_IDS) {
                // Ids not found in this layout are skipped. A null listener clears any earlier
                // listener from each view that is found.
                View view = root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(mClickListener);
                }
            }
        }
        if ((dirty & DIRTY_MUTED) != 0) {
            // Only Boolean.TRUE hides the bar. False or null, as on the first pass before setMuted
            // is called, leaves it visible.
            llBottomActions.setVisibility(Boolean.TRUE.equals(mMuted) ? View.GONE : View.VISIBLE);
        }
    }
}
