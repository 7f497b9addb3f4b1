/*
 * Data-binding class for a refresh list layout whose view fields live in
 * LayoutDynamicRecommendListBinding. It only maps views into the parent constructor and tracks a
 * dirty flag. mapBindings fills an array using viewIdMap, and the private constructor spreads that
 * array into the superclass. invalidateAll then executeBindings move the flag from 1 to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrovio.tmxq.R;

public class BaseRefreshListBinding extends LayoutDynamicRecommendListBinding {
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is reserved for the
     * root.
     */
    private static final SparseIntArray viewIdMap;

    /**
     * Starts at -1 (all bits set), so hasPendingBindings() reports pending work until i() clears it.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final NestedScrollView root;

    public BaseRefreshListBinding(DataBindingComponent component, @NonNull View view) {
        // Asks for 6 slots: the root at 0 plus the five ids in viewIdMap at 1 to 5.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, viewIdMap));
    }

    private BaseRefreshListBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots are read by number, so slot 3 (iv_transform) becomes the ImageView argument and
        // slot 1 (tv_no_data) the TextView; renumbering viewIdMap requires moving these casts too.
        // The 0 means no observable local fields.
        super(component, view, 0, (ImageView) bindings[3], (LinearLayout) bindings[2], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[4], (TextView) bindings[1]
        );
        this.root = (NestedScrollView) bindings[0];
        this.root.setTag(null);
        // Tags the root view with this binding so the library can later find the binding from the
        // view.
        setRootTag(view);
        invalidateAll();
    }

    // Resets the dirty flags; the layout has no variables to apply.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // True while dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Marks the binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }


    @Override
    public boolean setVariable(int i, Object obj) {
        // Accepts any id and ignores obj.
        return true;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_no_data, 1);
        viewIdMap.put(R.id.ll_transform, 2);
        viewIdMap.put(R.id.iv_transform, 3);
        viewIdMap.put(R.id.srl_base_refresh, 4);
        viewIdMap.put(R.id.rv_base_list, 5);
    }
}
