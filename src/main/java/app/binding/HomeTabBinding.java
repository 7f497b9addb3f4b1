/*
 * Builds the home tab screen's data binding over the layout views its parent class declares.
 * mapBindings fills a ten-slot array, with slot 0 holding the root and slots 1 to 9 holding the
 * views listed in sViewsWithIds, and the private constructor passes these slots to the parent in
 * the parent's parameter order. There are no variables and no observed fields, so binding only
 * raises and clears a dirty flag: construction calls invalidateAll, which sets the flag and asks
 * for a rebind, and executeBindings then clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.ixrovio.tmxq.R;

public class HomeTabBinding extends FragmentDynamicBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left out because mapBindings
     * places the root there.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTopTabBg, 1);
        sViewsWithIds.put(R.id.cl_indicator, 2);
        sViewsWithIds.put(R.id.bg_tab, 3);
        sViewsWithIds.put(R.id.tab_discover, 4);
        sViewsWithIds.put(R.id.tab_following, 5);
        sViewsWithIds.put(R.id.vp_home_content, 6);
        sViewsWithIds.put(R.id.fl_moment_btn, 7);
        sViewsWithIds.put(R.id.dynamic_message_tips_view, 8);
        sViewsWithIds.put(R.id.iv_add_moment, 9);
    }
    /**
     * Starts with every bit set, so the binding reads as pending even before invalidateAll sets it
     * to 1.
     */
    private long dirtyFlags = -1L;

    public HomeTabBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private HomeTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields is consistent with onFieldChange never being used. The slot
        // indices must match sViewsWithIds; for example, slot 6 is vp_home_content and is cast to
        // RtlViewPager.
        super(bindingComponent, root, 0
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ixrovio.tmxq.ui.home.dynamic.widget.DynamicMessageTipsView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.qualerix.androidx.international.widget.viewpager.RtlViewPager) bindings[6]
            );
        // Clears the root's tag after mapBindings has read it, before setRootTag stores this
        // binding on the root.
        this.clContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
                // With no variables there is nothing to write to the views, so this only resets
                // the flag that hasPendingBindings checks.
                this.dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single bit so hasPendingBindings reports true until the rebind that
            // requestRebind schedules has run executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id is reported as set and the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }
}
