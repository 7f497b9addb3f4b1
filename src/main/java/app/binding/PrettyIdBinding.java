/*
 * Concrete data-binding implementation that maps a layout's views onto the inherited
 * LayoutMicroUserInfoBinding fields and binds no data. The public constructor collects views with
 * mapBindings into a ten-slot array. It then passes each slot to the superclass in a fixed order.
 * The dirty flag only records whether invalidateAll has run since the last executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.VipIdView;

public class PrettyIdBinding extends LayoutMicroUserInfoBinding {
    /**
     * Maps two untagged ids to array slots 8 and 9. The constructor passes these slots as the last
     * two superclass arguments.
     */
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.tv_id, 8);
        sViewIds.put(R.id.tvPrettyId, 9);
    }

    // views
    @NonNull
    private final View mRootView;
    /**
     * Starts at -1 so hasPendingBindings is true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public PrettyIdBinding(
            final DataBindingComponent _bindingComponent,
            @NonNull final View[] _roots) {
        // 10 is the slot count. Slot 0 is the root, slots 1 to 7 are tagged views, and slots 8 and
        // 9 are filled through sViewIds.
        this(_bindingComponent, _roots,
                ViewDataBinding.mapBindings(_bindingComponent, _roots, 10, null, sViewIds));
    }

    private PrettyIdBinding(DataBindingComponent _bindingComponent,
                            View[] _roots,
                            Object[] _bindings) {
        super(_bindingComponent,
                _roots[0],
                0,
                (ShapeableImageView) _bindings[1],
                (AppCompatImageView) _bindings[7],
                (AppCompatImageView) _bindings[2],
                (AppCompatImageView) _bindings[4],
                (ConstraintLayout) _bindings[6],
                (SVGAImageView) _bindings[3],
                (AppCompatTextView) _bindings[8],
                (AppCompatTextView) _bindings[5],
                (VipIdView) _bindings[9]);
        // Binding tags are cleared once the views are mapped, so later code sees these views
        // untagged.
        this.ivAvatar.setTag(null);
        this.ivMedal1.setTag(null);
        this.ivMedal2.setTag(null);
        this.ivMedal3.setTag(null);
        mRootView = (View) _bindings[0];
        mRootView.setTag(null);
        this.clUserInfo.setTag(null);
        this.svgaCar.setTag(null);
        this.tvId.setTag(null);
        // Stores this binding on the roots so a later lookup from the same view can find it.
        setRootTag(_roots);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit. executeBindings later resets it to zero, so
            // hasPendingBindings turns false after one pass.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are evaluated; a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, Object data) {
        // Accepts every variable id without storing it, so callers get true for any id.
        return true;
    }
}
