/*
 * Data-binding class for a header layout. It passes five child views from the mapped bindings
 * array to BaseDataBinding and keeps a sixth, a DrawableTextView, itself. It binds no variables:
 * setVariable accepts any ID, and executeBindings only clears the dirty flag. invalidateAll sets
 * the flag and requests a rebind. Construction ends with invalidateAll, so hasPendingBindings
 * reports true until the first executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.ixrovio.tmxq.widget.CircleImageView;

public class ProfileHeaderBinding extends BaseDataBinding {
    @NonNull
    private final DrawableTextView drawableText;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, with all bits set, so bindings count as pending even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1;

    public ProfileHeaderBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 6 is the length of the bindings array; the private constructor reads indices 0 through
        // 5.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 6, null, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ProfileHeaderBinding(DataBindingComponent _bindingComponent, View[] _root, Object[] _bindings) {
        // Slots 1 to 5 go to the base class; slot 0 is kept in drawableText below.
        super(_bindingComponent, _root[0]/* root */, 0/* localFieldCount */, (CircleImageView) _bindings[1]/* header */,
                (AppCompatImageView) _bindings[5]/* levelExper */, (ImageView) _bindings[2]/* medalRecycle */,
                (AppCompatTextView) _bindings[4]/* nichName */, (AppCompatTextView) _bindings[3]/* tvIntruduction */

        );
        this.ivAvatar.setTag(null);
        this.closeView.setTag(null);
        this.drawableText = (DrawableTextView) _bindings[0];
        this.drawableText.setTag(null);
        this.ivRunning.setTag(null);
        this.tvErbanNo.setTag(null);
        this.tvTitle.setTag(null);
        // Ties the root views to this binding so the binding can be retrieved from them later.
        setRootTag(_root);
        invalidateAll();
    }
}
