/*
 * Binds a layout whose root is a ConstraintLayout and hands typed views up to
 * FragmentHomeLivePagerBinding. The public constructor asks mapBindings to fill an eight-slot
 * array, using the slot numbers in sViewsWithIds for the views found by id. The private
 * constructor then casts each slot into the superclass constructor. The layout has no binding
 * expressions, so the dirty-flag cycle only sets and clears a single bit.
 */
package com.ixrovio.tmxq.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixrovio.tmxq.R;

public class HomeContentBinding extends FragmentHomeLivePagerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // bit 0x1: rebind everything
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slot indexes in the bindings array. Slots 0 and 1 are not listed, so
        // mapBindings fills the root and the container from their tags, and the constructor then
        // clears those tags.
        sViewsWithIds.put(R.id.start_live, 2);
        sViewsWithIds.put(R.id.ll_top, 3);
        sViewsWithIds.put(R.id.mi_home_indicator, 4);
        sViewsWithIds.put(R.id.iv_country, 5);
        sViewsWithIds.put(R.id.iv_rank, 6);
        sViewsWithIds.put(R.id.vp_home_content, 7);
    }

    public HomeContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root, the container and the six views mapped by id.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HomeContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the root of an included layout. When it is present it is wrapped with
        // HomeLivePagerTabsBinding.bind; otherwise the superclass receives null.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[3]
                , (com.ixrovio.tmxq.widget.magicindicator.MagicIndicator) bindings[4]
                , (bindings[2] != null) ? com.ixrovio.tmxq.binding.HomeLivePagerTabsBinding.bind((android.view.View) bindings[2]) : null
                , (androidx.viewpager.widget.ViewPager) bindings[7]
        );
        this.container.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with the single rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to evaluate, a pass only clears the flags, and hasPendingBindings then
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
