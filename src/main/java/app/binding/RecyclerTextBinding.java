/*
 * Data binding for a layout holding a RecyclerView and an AppCompatTextView, mapped from the root
 * views into OnlineMemberBinding's fields. It binds no variables and observes no fields, so its
 * only state is dirtyFlags: invalidateAll sets it and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTextBinding extends OnlineMemberBinding {

    // Non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public RecyclerTextBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings gets 2 slots and no id table, so the two views come back in bindings[0] and
        // bindings[1] for the private constructor to cast.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing anything.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    private RecyclerTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root[0], 0
                , (RecyclerView) bindings[0]
                , (AppCompatTextView) bindings[1]
        );
        this.rvMembers.setTag(null);
        this.tvTitle.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty so the requested rebind runs executeBindings, which resets
        // dirtyFlags to 0.
        invalidateAll();
    }
}
