/*
 * Holds the vote button layout's views for data binding: the constructor maps the root and two
 * views with ids into a three-slot array, passes them to the superclass, tags the root and marks
 * everything dirty. It declares no variables, so the cycle of invalidateAll, hasPendingBindings
 * and executeBindings binds nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The data binding the mapper builds for LayoutVoteBtnBinding: slot 0 is the layout root, the views come by
 * their ids.
 */
public class LayoutVoteBtnBindingImpl extends LayoutVoteBtnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_label, 2);
    }


    /**
     * Starts with every bit set, so hasPendingBindings is true even before invalidateAll narrows
     * the flags to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public LayoutVoteBtnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        this(bindingComponent, views, mapBindings(bindingComponent, views, 3, sIncludes, sViewsWithIds));
    }

    private LayoutVoteBtnBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        super(bindingComponent, views[0], 0,
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        setRootTag(views);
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
        // No variable is accepted; false tells the caller the id was not set.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under the same lock invalidateAll uses, so a concurrent
        // invalidateAll is either seen now or leaves its flag for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
