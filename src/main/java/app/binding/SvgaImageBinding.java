/*
 * Concrete data binding for a layout with several root views, holding an image view, an app-compat
 * image view and two SVGAImageView players, which it passes up to LiveDynamicBinding. There is no
 * id map, so mapBindings fills a four-slot array, and the private constructor casts each slot for
 * the superclass. No variables are bound, so executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SvgaImageBinding extends app.binding.LiveDynamicBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, every view reaches the bindings array through mapBindings rather than
        // through an id lookup.
        sViewsWithIds = null;
    }
    
    
    /**
     * Takes an array of roots because the layout has more than one top-level view.
     */
    public SvgaImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {

        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, sViewsWithIds));
        
    }
    

    private SvgaImageBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the superclass root. Slots follow the superclass's parameter order, so
        // slot 1 comes first and slot 0 comes third.
        super(bindingComponent, roots[0], 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[3]
            , (android.widget.ImageView) bindings[0]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            );
        
        // The tags of all four views are cleared before setRootTag tags the roots with this
        // binding.
        this.liveImage.setTag(null);
        this.svgaEffect.setTag(null);
        this.liveIcon.setTag(null);
        this.svgaBadge.setTag(null);
        setRootTag(roots);
        
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // 0x1 is the only flag bit; any nonzero value keeps hasPendingBindings true until
        // executeBindings resets it.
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
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No observable fields are tracked, so a field change never triggers a rebind.
            default:
                return false;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
