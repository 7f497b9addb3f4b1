/*
 * Binds a layout that holds tv_tips and iv_avatar to the fields of MicApplyTipsBinding, and
 * declares no bindable variables. The constructor maps three view slots, passes the avatar and tip
 * views to the superclass, and marks the binding dirty. executeBindings only clears that mark, so
 * no view is ever written from data.
 */
package com.ixrovio.tmxq.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import app.binding.MicApplyTipsBinding;
import com.ixrovio.tmxq.R;

public class ItemTipAvatarBinding extends MicApplyTipsBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        includedLayouts = null;
        // The numbers are indexes into the array that mapBindings returns: tv_tips goes to slot 1
        // and iv_avatar to slot 2, while slot 0 holds the root layout.
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.tv_tips, 1);
        viewIdsMap.put(R.id.iv_avatar, 2);
    }

    public ItemTipAvatarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the array size, and it must exceed the highest slot used, which is 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsMap));
    }

    private ItemTipAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RoundedImageView) bindings[2], (AppCompatTextView) bindings[1]);
        // This -1 is replaced by 1 when invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and ignores the value, so the result is true even though nothing
        // is stored.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
