/*
 * Binds a layout with two TextViews and a RecyclerView, reusing AdapterDynamicInfoBinding as its
 * base, with no variables. mapBindings fills four slots: the root at 0 and the three ids from
 * sIdsMap at 1 to 3. The constructor passes those three to the base class, keeps the root as
 * mRoot, clears the root's tag and schedules a first pass.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class TopicListBinding extends AdapterDynamicInfoBinding {

    // view id -> index in the bindings array
    private static final android.util.SparseIntArray sIdsMap;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work even before s() runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIdsMap = new android.util.SparseIntArray();
        // The first id comes from com.hbb20.R and the other two from the app's R class.
        // mapBindings matches views by the numeric id value.
        sIdsMap.put(com.hbb20.R.id.tv_title, 1);
        sIdsMap.put(com.ixrovio.tmxq.R.id.tv_topic_all, 2);
        sIdsMap.put(com.ixrovio.tmxq.R.id.rv_list, 3);
    }

    public TopicListBinding(
        androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 4, null, sIdsMap));
    }

    private TopicListBinding(
        androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots reach the base class in the order 3, 1, 2, so the RecyclerView is its first view
        // argument.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        // Slot 0 has no sIdsMap entry and is filled from the root's binding tag; the cast requires
        // a ConstraintLayout root.
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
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
