/*
 * Concrete data binding for the message fragment. One mapBindings pass over the root resolves 22
 * views by id into slots 1 to 22. The constructor casts each slot to its widget type and hands
 * them to the base in fixed order, together with the ConstraintLayout root from slot 0. It
 * declares no variables and observes nothing, so its binding pass only resets the dirty flag that
 * invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;



/**
 * The data binding the mapper builds for FragmentMsgBinding: slot 0 is the layout root, the views come by
 * their ids.
 */
public class FragmentMsgBindingImpl extends FragmentMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are positional, and the constructor's argument order follows them: cb_select is
     * slot 12 and must be the CheckBox argument. Adding or moving an id therefore means changing
     * the numbers here, the slot count and the casts together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.iv_icon1, 2);
        sViewsWithIds.put(R.id.iv_icon2, 3);
        sViewsWithIds.put(R.id.iv_icon3, 4);
        sViewsWithIds.put(R.id.iv_icon4, 5);
        sViewsWithIds.put(R.id.iv_icon5, 6);
        sViewsWithIds.put(R.id.iv_icon6, 7);
        sViewsWithIds.put(R.id.iv_icon7, 8);
        sViewsWithIds.put(R.id.rl_item1, 9);
        sViewsWithIds.put(R.id.cl_item2, 10);
        sViewsWithIds.put(R.id.rl_item3, 11);
        sViewsWithIds.put(R.id.cb_select, 12);
        sViewsWithIds.put(R.id.rl_item4, 13);
        sViewsWithIds.put(R.id.rl_item5, 14);
        sViewsWithIds.put(R.id.rl_item6, 15);
        sViewsWithIds.put(R.id.refresh_layout, 16);
        sViewsWithIds.put(R.id.tv_action1, 17);
        sViewsWithIds.put(R.id.tv_action2, 18);
        sViewsWithIds.put(R.id.tv_label1, 19);
        sViewsWithIds.put(R.id.tv_label2, 20);
        sViewsWithIds.put(R.id.tv_label3, 21);
        sViewsWithIds.put(R.id.tv_label4, 22);
    }


    private long mDirtyFlags = -1L;

    public FragmentMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is slot 0 for the root plus the 22 ids above. The count must exceed the highest slot
        // number, 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot whose id is not found in the layout stays null and is passed on as null. A view
        // of another type throws ClassCastException here.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.FrameLayout) bindings[1],
                (android.widget.ImageView) bindings[2],
                (android.widget.ImageView) bindings[3],
                (android.widget.ImageView) bindings[4],
                (android.widget.ImageView) bindings[5],
                (android.widget.ImageView) bindings[6],
                (android.widget.ImageView) bindings[7],
                (android.widget.ImageView) bindings[8],
                (android.widget.RelativeLayout) bindings[9],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[10],
                (android.widget.RelativeLayout) bindings[11],
                (android.widget.CheckBox) bindings[12],
                (android.widget.RelativeLayout) bindings[13],
                (android.widget.RelativeLayout) bindings[14],
                (android.widget.RelativeLayout) bindings[15],
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16],
                (com.qualerix.library_ui.widget.DrawableTextView) bindings[17],
                (com.qualerix.library_ui.widget.DrawableTextView) bindings[18],
                (android.widget.TextView) bindings[19],
                (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[22]);
        setRootTag(root);
        // Sets the single 0x1 flag and requests the first pass only after every field has been
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared, so every variableId returns false.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 local fields, so no field change ever arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // This is the only place the flag returns to 0, and it happens inside the same lock
            // invalidateAll takes.
            mDirtyFlags = 0;
        }

    }
}
