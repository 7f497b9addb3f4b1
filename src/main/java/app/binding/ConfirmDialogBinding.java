/*
 * Data-binding implementation for a dialog layout with a title, content text and cancel and
 * confirm buttons; it has no binding variables and observes no fields. The public constructor maps
 * the inflated views into a five-slot array and passes slots 1 to 4 to the superclass. A long
 * dirty flag, guarded by synchronized(this), records whether a rebind is pending: invalidateAll
 * sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public class ConfirmDialogBinding extends LayoutGiveUpRowMicroBinding  {

    // view ids mapped to their slots in the bindings array
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the mapped array is reserved for the root view, so these ids fill slots 1 to 4
        // and the array size given to mapBindings is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_title, 1);
        sViewsWithIds.put(com.hbb20.R.id.tv_content, 2);
        sViewsWithIds.put(R.id.dt_cancel, 3);
        sViewsWithIds.put(R.id.dt_confirm, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ConfirmDialogBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, which is why onFieldChange has nothing to react to.
        // Slots 3 and 4 are cast to DrawableTextView and slots 1 and 2 to TextView, so the
        // layout's views must have those types.
        super(bindingComponent, root, 0
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[3]
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root once mapBindings has used it.
        this.mboundView0.setTag(null);

        // setRootTag attaches this binding to the root view so it can later be looked up from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
