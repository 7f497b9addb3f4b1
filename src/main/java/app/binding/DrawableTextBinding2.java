/*
 * Binds a layout whose only bound view is a DrawableTextView and which has no variables. The
 * constructor maps that view, clears its tag and registers this binding on the root. invalidateAll
 * then marks the binding dirty and schedules a pass, and executeBindings only resets the flag, so
 * a pass changes no views.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class DrawableTextBinding2 extends DrawableTextBaseBinding {

    private static final android.util.SparseIntArray sIdsMap;
    private long mDirtyFlags = -1L;

    static {
        sIdsMap = null;
    }

    public DrawableTextBinding2(
        androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // sIdsMap is null and the count is 1, so slot 0 can only be filled from a binding tag in
        // the layout, not from a view id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 1, null, sIdsMap));
    }

    private DrawableTextBinding2(
        androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[0]
        );
        // mapBindings found the view through this tag. Clearing it frees the view's tag for other
        // use once mapping is done.
        this.drawableTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    // clears the dirty flags
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // whether any dirty flag is set
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // marks the binding dirty, then asks for a new pass
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
