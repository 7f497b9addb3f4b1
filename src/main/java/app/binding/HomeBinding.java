/*
 * Data-binding implementation that fills the view fields of ActivityDynamicTopicDetailBinding.
 * mapBindings walks the root into an eleven-slot array placed by the static ID table. The
 * constructor casts each slot and passes it up in the superclass's parameter order. It clears the
 * tag on the superclass's container view, ties the binding to the root, and marks everything
 * dirty. executeBindings sets no view values and only resets the dirty flag, so the class just
 * locates views and tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager;
import com.qualerix.library_ui.widget.AppToolBar;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.dynamic.widget.DynamicTopicHeaderView;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public class HomeBinding extends ActivityDynamicTopicDetailBinding {

    /**
     * Filled once in the static block with ten IDs, mapping each to slots 1 to 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long dirtyFlags;

    public HomeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: slot 0, which holds the ConstraintLayout, plus the ten IDs below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Arguments are in superclass order, not slot order. For example, objects[3] is the view
        // with abl_home_head, objects[10] the one with the com.hbb20 toolbar ID, and objects[0]
        // the ConstraintLayout.
        super(bindingComponent, root, 0, (AppBarLayout) objects[3], (CoordinatorLayout) objects[2]
                , (CollapsingToolbarLayout) objects[4], (ConstraintLayout) objects[0]
                , (DynamicTopicHeaderView) objects[5], (AppCompatTextView) objects[9]
                , (MagicIndicator) objects[7], (SwipeRefreshLayout) objects[1]
                , (Toolbar) objects[6], (AppToolBar) objects[10], (RtlViewPager) objects[8]
        );
        // Every bit starts set, and invalidateAll below narrows it to 1; either way a rebind
        // counts as pending.
        dirtyFlags = -1;
        // Clears the tag mapBindings used to find this view before setRootTag associates the
        // binding with the root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the instance lock so that hasPendingBindings and executeBindings see a
            // consistent value.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean out = true;
        return out;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is all this does, so hasPendingBindings turns false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.srl_home_refresh, 1);
        sViewsWithIds.put(R.id.cl_home_container, 2);
        sViewsWithIds.put(R.id.abl_home_head, 3);
        sViewsWithIds.put(R.id.ctl_home_toolbar, 4);
        sViewsWithIds.put(R.id.dtv_view, 5);
        sViewsWithIds.put(R.id.tb_hf_title, 6);
        sViewsWithIds.put(R.id.magic_indicator, 7);
        sViewsWithIds.put(R.id.vp_home_content, 8);
        sViewsWithIds.put(R.id.iv_topic_publish, 9);
        // This toolbar ID comes from the com.hbb20 package's R class, not the app's.
        sViewsWithIds.put(com.hbb20.R.id.toolbar, 10);
    }
}
