/*
 * Concrete data binding for the layout behind DynamicListHeadBinding. It resolves a
 * ConstraintLayout root and three children by ID into a four-slot array, then hands the children
 * to the superclass in that class's own parameter order. No variables are declared, so
 * invalidation only schedules a pass that clears the single dirty bit.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.noober.background.view.BLConstraintLayout;
import com.ixrovio.tmxq.R;

public class EventsBannerBinding extends DynamicListHeadBinding {

    @NonNull
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        VIEW_IDS.put(R.id.cl_activities, 1);
        VIEW_IDS.put(R.id.tv_events, 2);
        VIEW_IDS.put(R.id.banner_events, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public EventsBannerBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array for the root plus the three slots listed in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }
    private EventsBannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in a different order from their slots: slot 3 first, then
        // slot 1, then slot 2.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[3]
            , (BLConstraintLayout) bindings[1]
            , (TextView) bindings[2]
            );
        // The root is kept locally because no superclass field receives it.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared here; the children were resolved through VIEW_IDS.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so the pass only resets the flags and clears
            // the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
