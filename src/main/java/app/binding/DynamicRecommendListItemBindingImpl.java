/*
 * Concrete data binding for the recommend-list item, a layout with no variables. The constructor
 * resolves seven views by id into a bindings array and hands them to the base. Its dirty flag only
 * records that a first pass is pending. executeBindings clears that flag and sets nothing, so the
 * views keep whatever other code gives them.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.qualerix.library_ui.widget.DrawableTextView;

/**
 * The data binding the mapper builds for DynamicRecommendListItemBinding: slot 0 is the layout root, the views come by
 * their ids.
 */
public class DynamicRecommendListItemBindingImpl extends DynamicRecommendListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings-array slots. Each slot number must match the index the constructor
     * casts: for example, R.id.cover_image goes to slot 3 and becomes the first ImageView
     * argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.primary_action, 1);
        sViewsWithIds.put(R.id.secondary_action, 2);
        sViewsWithIds.put(R.id.cover_image, 3);
        sViewsWithIds.put(R.id.arrow_image, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
    }


    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x1, the one
     * flag this class uses.
     */
    private long mDirtyFlags = -1L;

    public DynamicRecommendListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are the root plus the seven ids above. A count below 8 would leave no room for
        // slot 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DynamicRecommendListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (DrawableTextView) bindings[1],
                (DrawableTextView) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (LinearLayout) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7]);
        setRootTag(root);
        // Runs after the base has stored the views, so the first pass never sees an unset field.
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
        // No layout variables exist, so every variableId is refused and the caller gets false.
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
            // The value is read and reset under the lock, so an invalidateAll from another thread
            // is either seen here or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
