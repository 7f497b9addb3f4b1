/*
 * Data-binding implementation for a layout whose top level is two sibling views rather than one
 * root. It fills WidgetLuckyPoundBinding's lottieView and tvPound fields. mapBindings takes the
 * array of roots and returns two slots: the animation view at 0 and the drawable text view at 1.
 * roots[0] is passed to the superclass as its root, while setRootTag receives the whole array.
 * executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.library_ui.widget.DrawableTextView;

public class LottieTextBinding extends WidgetLuckyPoundBinding {

    /**
     * Null, so mapBindings uses no ID table for this layout's two views.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags;

    public LottieTextBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, sViewsWithIds));
    }

    private LottieTextBinding(DataBindingComponent bindingComponent, View[] roots, Object[] objects) {
        // The superclass gets roots[0] as its root even though the layout has more than one
        // top-level view.
        super(bindingComponent, roots[0], 0, (LottieAnimationView) objects[0], (DrawableTextView) objects[1]);
        dirtyFlags = -1;
        lottieView.setTag(null);
        this.tvPound.setTag(null);
        // The array overload of setRootTag covers every root, not just roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a full rebind as pending before requestRebind schedules it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean out = true;
        return out;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
