/*
 * Concrete data binding for the room owner transition widget. It fills the parent binding's text,
 * group, three images and a view stub from a six-slot binding map. mDirtyFlags tracks pending
 * work: it starts nonzero, invalidateAll marks it dirty and requests a rebind, and executeBindings
 * clears it. executeBindings then forwards the pass to the stub's binding once that stub has been
 * inflated.
 */
package com.ixrovio.tmxq.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public class RoomOwnerBinding extends LayoutWidgetLoadTransitionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the stub's id to slot 3 of the binding array, so mapBindings stores it there for the
     * constructor to wrap in a ViewStubProxy.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.room_owner_out_view, 3);
    }

    /**
     * Starts at -1 so a new instance reports pending bindings even before invalidateAll. Any
     * nonzero value means there is work pending.
     */
    private long mDirtyFlags = -1;

    public RoomOwnerBinding(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View[] roots) {
        // mapBindings scans the roots into six slots and places the stub at index 3, as
        // sViewsWithIds directs.
        this(bindingComponent, roots,
                ViewDataBinding.mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private RoomOwnerBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (DrawableTextView) bindings[4]
                , (Group) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[0]
                , new ViewStubProxy((ViewStub) bindings[3])
        );
        // The tags that mapBindings used to locate these views are cleared once the views have
        // been captured.
        this.drawableTextView.setTag(null);
        this.group.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        // Links the stub to this binding so the layout it later inflates can be driven from
        // executeBindings.
        this.stubContainer.setContainingBinding(this);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        if (stubContainer.getBinding() != null) {
            executeBindingsOn(stubContainer.getBinding());
        }
    }
}
