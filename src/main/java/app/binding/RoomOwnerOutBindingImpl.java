/*
 * Data-binding implementation for a layout with several root views, as its View[] root shows. It
 * holds a text view, a constraint Group, three image views and a ViewStub. It maps all the roots
 * into a six-slot array, passes the views to its parent binding, wraps the stub in a
 * ViewStubProxy, and keeps one dirty flag. Rebinding has nothing of its own to set; it only
 * forwards to the stub's binding once the stub has been inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.R;

public class RoomOwnerOutBindingImpl extends LoadTransitionWidgetBinding  {

    /**
     * Only the ViewStub is found by id, at slot 3. The other five slots have no id entry here and
     * are filled from the binding tags on the views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.room_owner_out_view, 3);
    }
    private long mDirtyFlags = -1L;
    public RoomOwnerOutBindingImpl(DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private RoomOwnerOutBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The binding's root is the first of the root views.
        super(bindingComponent, root[0], 0
            , (DrawableTextView) bindings[4]
            , (Group) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[0]
            , new ViewStubProxy((ViewStub) bindings[3])
            );
        // Clears the binding tags mapBindings read, now that these five views are mapped.
        this.drawableText.setTag(null);
        this.group.setTag(null);
        this.ivStart.setTag(null);
        this.ivCenter.setTag(null);
        this.ivEnd.setTag(null);
        // Lets a binding inflated from the stub be linked back to this one.
        this.stubProxy.setContainingBinding(this);
        // Tags every root view in the array with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so nothing is forwarded before then.
        if (this.stubProxy.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubProxy.getBinding());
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
