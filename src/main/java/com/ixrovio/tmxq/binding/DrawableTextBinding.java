/*
 * Concrete data binding for a layout with several root views, mapping three tagged views into the
 * DrawableTextBaseBinding fields. It has no variables to bind, so its dirty-flag cycle only tracks
 * whether a rebind is pending.
 */
package com.ixrovio.tmxq.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;

public class DrawableTextBinding extends DrawableTextBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    private long mDirtyFlags = -1L;

    public DrawableTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings fills a three-slot array. With no included layouts or view ids, slot 0 must
        // hold the DrawableTextView, slot 1 the image and slot 2 the text view, matching the casts
        // below.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, includedLayouts, viewIds));
    }

    private DrawableTextBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (DrawableTextView) bindings[0]
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.drawableTextView.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(roots);
        // Marks everything dirty so that a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on a variable, so binding only clears the flag. hasPendingBindings
            // then returns false until invalidateAll sets the flag again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
