/*
 * Concrete data binding for the faceu checkbox layout: a label and two icons, resolved by id from
 * the root views in one mapBindings pass and passed to the base in slot order. It declares no
 * variables, so setVariable refuses every id and executeBindings only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The data binding the mapper builds for FaceuCheckboxBinding: slot 0 is the layout root, the views come by
 * their ids.
 */
public class FaceuCheckboxBindingImpl extends FaceuCheckboxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the casts in the constructor; for example, label_text fills slot
        // 1, which is the AppCompatTextView argument.
        sViewsWithIds.put(R.id.label_text, 1);
        sViewsWithIds.put(R.id.icon_left, 2);
        sViewsWithIds.put(R.id.icon_right, 3);
    }


    private long mDirtyFlags = -1L;

    public FaceuCheckboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        // 4 slots are slot 0 for the root plus the three ids above.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 4, sIncludes, sViewsWithIds));
    }

    private FaceuCheckboxBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        super(bindingComponent, views[0], 0,
                (AppCompatTextView) bindings[1],
                (AppCompatImageView) bindings[2],
                (AppCompatImageView) bindings[3]);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. hasPendingBindings reports true until the next executeBindings
            // sets it back to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 local fields, so nothing observable can trigger a rebind
        // through here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
