/*
 * Concrete data binding for a layout with three bound views and no variables or expressions. It
 * resolves the views from an array of roots, clears their binding tags, and hands them to
 * WidgetHourRankBinding as drawableText, imageView and textView. One dirty bit drives the rebind
 * cycle, and executeBindings only clears it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.qualerix.library_ui.widget.DrawableTextView;

public class DrawableTextBinding extends WidgetHourRankBinding {

    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS = null;

    public DrawableTextBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The count 3 sizes the bindings array, giving slots 0 to 2 that are cast in that order
        // below.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, null, VIEW_IDS));
    }
    private DrawableTextBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (DrawableTextView) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clearing the tags mapBindings relied on leaves the three views with no leftover binding
        // marker.
        this.drawableText.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(roots);
        // Sets bit 0x1 and schedules the first pass, which afterwards leaves the flags at zero.
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a pass only resets the flags, and hasPendingBindings
            // returns false after it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
