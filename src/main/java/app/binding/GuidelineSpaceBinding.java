/*
 * Concrete data binding whose six views are handed to the LayoutVipIdViewBinding superclass. It
 * has no variables, so a binding pass only clears its dirty flag. The public constructor maps the
 * root views into six slots; the private one passes the slots to the superclass, clears each
 * view's tag, links the binding to its root and schedules a first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class GuidelineSpaceBinding extends LayoutVipIdViewBinding {

    /**
     * No extra id-to-slot entries are supplied, so mapBindings alone fills the six slots.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // Non-zero while bindings are pending.
    private long dirtyFlags = -1L;

    public GuidelineSpaceBinding(DataBindingComponent bindingComponent, @NonNull View[] views) {
        this(bindingComponent, views, mapBindings(bindingComponent, views, 6, null, sViewsWithIds));
    }

    private GuidelineSpaceBinding(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // Slot indices tie views to parameters: slot 3 is the Guideline, slots 0 and 4 are the
        // image views, slots 2 and 1 are the two Spaces in that order, and slot 5 is the
        // DrawableTextView.
        super(bindingComponent, views[0], 0
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (androidx.legacy.widget.Space) bindings[2]
                , (androidx.legacy.widget.Space) bindings[1]
                , (com.qualerix.library_ui.widget.DrawableTextView) bindings[5]
        );
        this.guideline.setTag(null);
        this.imageViewOne.setTag(null);
        this.imageViewTwo.setTag(null);
        this.spaceOne.setTag(null);
        this.spaceTwo.setTag(null);
        this.drawableTextView.setTag(null);
        // Registers this binding on the root views so it can be retrieved from them.
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing, as this binding declares no variables.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate, so a pass only marks the binding clean;
            // hasPendingBindings then returns false until invalidateAll runs again.
            dirtyFlags = 0;
        }
    }
}
