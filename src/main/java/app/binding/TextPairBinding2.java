/*
 * Binds a layout with four TextViews spread over several top-level views, with no variables.
 * sIdsMap is null, so all four are found through binding tags. The constructor passes them to the
 * base class, clears their tags and registers this binding on every root.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class TextPairBinding2 extends TextPairBaseBinding {

    private static final android.util.SparseIntArray sIdsMap;
    private long mDirtyFlags = -1L;

    static {
        sIdsMap = null;
    }

    public TextPairBinding2(
        androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View[] roots) {
        // With a count of 4 and no id map, each of slots 0 to 3 must be tagged in the layout; an
        // untagged slot stays null.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(
            bindingComponent, roots, 4, null, sIdsMap));
    }

    private TextPairBinding2(
        androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] root, Object[] bindings) {
        // root[0] becomes the primary root. Slot 1 is passed before slot 0, so the first base
        // parameter is not the view tagged with index 0; keep this order when changing the tags.
        super(bindingComponent, root[0], 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        // Tags every root in the array so the binding can be recovered from any of them.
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
