/*
 * Concrete binding over several root views that collects three views and passes them to its parent
 * class. The public constructor gathers them with mapBindings; the private one hands bindings[2],
 * [1] and [0] on, clears their tags and marks the binding dirty. dirtyFlags then records whether a
 * rebind is pending, and every read or write of it holds the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

public class ItemRowBinding extends FaceuCheckboxBinding  {

    @Nullable
    private static final SparseIntArray viewIds = null;
    /**
     * Starts at -1 so hasPendingBindings reports true even before invalidateAll runs;
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    public ItemRowBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, null, viewIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change in an observed field never triggers a rebind.
        return false;
    }

    private ItemRowBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
                , (AppCompatTextView) bindings[2]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[0]
        );
        this.labelText.setTag(null);
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
