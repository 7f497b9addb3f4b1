/*
 * A concrete data binding for a layout of five ImageViews and one TextView, built on
 * CountryGroupBinding. The constructor maps the views into a seven-slot array, passes them to the
 * parent in its parameter order, and requests a first binding pass. The layout has no variables
 * and no observed fields, so a pass only resets the pending flag.
 */
package com.ixrovio.tmxq.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public class IconRowBinding extends CountryGroupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root and slots
        // 1 to 6 are found by id, hence the size 7 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv1, 1);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.name, 2);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.iv2, 3);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.iv3, 4);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.iv4, 5);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.iv5, 6);
    }

    // runtime flag
    private long pendingFlags = -1;

    public IconRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
        );
    }
    /**
     * Reorders the slots into the parent's parameter order. Slot 2, the name view, is the TextView
     * and goes last, after the images in slots 1 and 3 to 6.
     */
    private IconRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                0, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (ImageView) bindings[3],
                (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[2]);
        // Clears the tag that mapping read on the root. setRootTag then records this binding on
        // that root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the pending flag and requests a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

@Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Executes pending databinding
     */
    @Override
    protected void executeBindings() {
        // Nothing is bound here, so a pass only zeroes the flags, under the same lock that
        // invalidateAll takes.
        synchronized(this) {
            pendingFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The binding was built with zero local fields, so there is no observed field change to react
     * to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    }
