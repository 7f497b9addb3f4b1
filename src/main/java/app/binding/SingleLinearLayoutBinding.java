/*
 * Data-binding class for a layout whose only mapped view is a root LinearLayout. It has no
 * variables, observed fields or bound expressions, so a binding pass only clears the dirty flag.
 * invalidateAll sets that flag, and executeBindings clears it; together they drive
 * hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleLinearLayoutBinding extends EmptyDetailItemBinding {
    
    /**
     * Null, because no untagged views need slots. The root is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    
    private long mDirtyFlags = -1L;
    
    public SingleLinearLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps a one-slot array, and slot 0 holds the root LinearLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    
    private SingleLinearLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes no child views to the superclass because the layout binds none.
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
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
            // This is the only bit. hasPendingBindings() stays true from here until i() clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything, so callers always see the variable
        // as accepted.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected void executeBindings() {
        // With nothing to apply, clearing the flag under the lock is the whole pass, and
        // hasPendingBindings then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
