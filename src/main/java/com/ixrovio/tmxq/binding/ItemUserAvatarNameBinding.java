/*
 * Binds an avatar-and-name row on top of ListItemFriendBinding and fills the name text from a
 * UserInfo variable. setUser stores the user, sets bit 1 and requests a rebind, while
 * invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock. When either
 * bit was set, it writes the user's name into nameText, or null if no user is set.
 */
package com.ixrovio.tmxq.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public class ItemUserAvatarNameBinding extends ListItemFriendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    private long dirtyFlags;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Only top_line and civAvatar are found by id. Slots 0 and 1, the container and the name
        // text, are filled by mapBindings without an entry here, and the constructor clears their
        // tags.
        viewIdsMap.put(R.id.top_line, 2);
        viewIdsMap.put(R.id.civAvatar, 3);
    }

    public ItemUserAvatarNameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdsMap));
    }

    private ItemUserAvatarNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the avatar, container, top line and name text in that order, so the
        // bindings indexes must stay matched to these casts.
        super(bindingComponent, root, 0, (CircleImageView) bindings[3], (RelativeLayout) bindings[0], (View) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the user; any other id returns false and stores nothing.
        if (10 == variableId) {
            this.setUser((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;

    }

    public void setUser(@Nullable UserInfo user) {
        this.userInfo = user;

        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // Observers of property 10 are notified right away, but nameText changes only when the
        // requested rebind runs.
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;

        }

        String name = null;
        UserInfo userInfo = this.userInfo;
        // Mask 3 covers bit 1 from setUser and bit 2 from invalidateAll. For example, after
        // setUser(u) the flags are 1, so u.getName() is read and written to nameText.
        if ((3L & dirtyFlags) != 0L && userInfo != null) {
            name = userInfo.getName();
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
    }
}
