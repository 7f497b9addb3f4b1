/*
 * Data binding with no variables for a layout of two AppCompatTextViews. Slot 0 goes to the
 * LayoutWidgetRoomTicketsDetailBinding superclass and slot 1 is kept in a private field.
 * Construction clears both views' tags, links the binding to its root and requests a first pass,
 * which only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class SingleTextBinding extends LayoutWidgetRoomTicketsDetailBinding {

    private static final SparseIntArray sViewsWithIds = null;
    /**
     * No public field exposes this second text view.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView boundText;
    // Non-zero while bindings are pending.
    private long dirtyFlags = -1L;

    public SingleTextBinding(DataBindingComponent bindingComponent, @NonNull View[] views) {
        this(bindingComponent, views, mapBindings(bindingComponent, views, 2, null, sViewsWithIds));
    }

    private SingleTextBinding(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        super(bindingComponent, views[0], 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
        );
        // Slot 1 of the two that mapBindings filled; the cast throws ClassCastException if that
        // view is not an AppCompatTextView.
        this.boundText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.boundText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it, since no variables exist.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // dirtyFlags starts at -1, so hasPendingBindings() reports true even before this runs.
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
        // No observable fields are tracked, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
