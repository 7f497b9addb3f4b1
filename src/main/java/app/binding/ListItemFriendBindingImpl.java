/*
 * Holds the friend list item's views for data binding: mapBindings fills a six-slot array from the
 * root and five views with ids, and the private constructor casts each slot to its view type for
 * the superclass, then tags the root and marks all bindings dirty. No variables are declared, so
 * setVariable refuses every id and executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qualerix.library_ui.widget.DrawableTextView;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.ixrovio.tmxq.widget.CircleImageView;

/**
 * The data binding the mapper builds for ListItemFriendBinding: slot 0 is the layout root, the views come by
 * their ids.
 */
public class ListItemFriendBindingImpl extends ListItemFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the views with ids: avatar_view 1, info_layout 2, name_text 3, uid_text 4,
     * action_text 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.info_layout, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.uid_text, 4);
        sViewsWithIds.put(R.id.action_text, 5);
    }


    /**
     * All bits set at first, so hasPendingBindings reports work before invalidateAll sets the
     * single 0x1 flag.
     */
    private long mDirtyFlags = -1L;

    public ListItemFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers the five id slots plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order: slot 1, the avatar,
        // comes before slot 0, the root, cast to RelativeLayout; a root of another type makes that
        // cast throw.
        super(bindingComponent, root, 0,
                (CircleImageView) bindings[1],
                (RelativeLayout) bindings[0],
                (LinearLayout) bindings[2],
                (DrawableTextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and zeroed in one locked step, so a rebind requested meanwhile is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
