/*
 * Builds the data binding for a fans list row. mapBindings walks the root once and fills a
 * nine-slot array: slot 0 is the root, and slots 1 to 8 hold the views whose ids sViewsWithIds
 * maps. The private constructor then casts each slot into the base class's view fields. No
 * variable is accepted, so setVariable and onFieldChange return false, and executeBindings does
 * nothing but clear the dirty flags.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.widget.LevelView;

/**
 * The data binding the mapper builds for ListItemShareFansBinding: slot 0 is the layout root, the views come by
 * their ids.
 */
public class ListItemShareFansBindingImpl extends ListItemShareFansBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings. Each slot number must match the index the private
     * constructor casts, e.g. R.id.avatar goes to slot 2, which is cast to RoundedImageView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.nickname, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.gender_icon, 3);
        sViewsWithIds.put(R.id.badge, 4);
        sViewsWithIds.put(R.id.level_view, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.follow_text, 7);
        sViewsWithIds.put(R.id.remark_text, 8);
    }


    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the first
     * executeBindings; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ListItemShareFansBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root plus the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ListItemShareFansBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (RelativeLayout) bindings[0],
                (RoundedImageView) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (LevelView) bindings[5],
                (View) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8]);
        setRootTag(root);
        // Leaves hasPendingBindings true and requests a rebind, so the first executeBindings
        // clears the flags.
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
        // Returning false for every id tells callers that this binding holds no variable.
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
        // invalidation is not lost. With nothing to bind, clearing is all this pass does.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
