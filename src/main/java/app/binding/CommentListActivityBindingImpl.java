/*
 * Data-binding implementation for a comment list screen with a toolbar, a refreshable list and a
 * comment input row. It maps the inflated view tree into an indexed array, passes the six child
 * views to the parent binding class, and tracks a single dirty flag. The constructor calls
 * invalidateAll, which sets the flag and schedules a rebind. executeBindings then only clears the
 * flag, because nothing here reads a variable or an observed field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hbb20.R;
import com.qualerix.library_ui.widget.AppToolBar;
import com.qualerix.library_ui.widget.DrawableTextView;

public class CommentListActivityBindingImpl extends ActivityDynamicDetailBinding  {

    /**
     * Maps each child view id to its slot in the bindings array. Slots 1 to 6 are filled by id;
     * slot 0 has no id entry, and the cast below expects it to hold the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.srl_base_refresh, 2);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.rv_base_list, 3);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.ll_input, 4);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.et_content, 5);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.btn_publish_comment, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts as -1 with every bit set, so hasPendingBindings reports true even before
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;
    public CommentListActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six ids above. The casts in the private constructor
        // depend on these exact indexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private CommentListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DrawableTextView) bindings[6]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            , (AppToolBar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings reads to find bound views, now that the view
        // has been mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
            // True from construction until the first executeBindings, then false until
            // invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id without storing the value, so no variable can change what executeBindings
        // does.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
