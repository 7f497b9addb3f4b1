/*
 * Concrete data binding for a layout with several root views: the constructor maps those roots
 * into a twelve-slot array, hands eleven slots to the superclass and keeps slot 2 as its own
 * rootView, then clears the views' tags. No variables or observable fields are bound, so the dirty
 * flags only record whether a rebind was requested, and executeBindings just resets them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public class RoomLinkMicroBindingImpl extends RoomVideoSlaveBottomViewBinding{

    // View ids mapped to their index in the bound views array
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 8 through 11 are reserved for these ids; mapBindings places the remaining views by
        // their binding tags.
        sViewsWithIds.put(R.id.svga_room_link_micro, 8);
        sViewsWithIds.put(R.id.iv_room_link_micro, 9);
        sViewsWithIds.put(R.id.iv_room_lian_micro, 10);
        sViewsWithIds.put(R.id.iv_room_msg_mark, 11);
    }

    public RoomLinkMicroBindingImpl(DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // mapBindings walks every root and fills a 12-element array, which must cover the highest
    // index used here, 11.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 12, null, sViewsWithIds));
    }

    private RoomLinkMicroBindingImpl(DataBindingComponent bindings, View[] root, Object[] views) {
        super(bindings, root[0], 0
                , (SVGAImageView) views[3]
                , (AppCompatImageView) views[0]
                , (AppCompatImageView) views[6]
                , (AppCompatImageView) views[4]
                , (TextView) views[10]
                , (AppCompatImageView) views[9]
                , (AppCompatImageView) views[11]
                , (RelativeLayout) views[5]
                , (RelativeLayout) views[1]
                , (RelativeLayout) views[7]
                , (SVGAImageView) views[8]
                );
        this.svgaPrimary.setTag(null);
        this.iconOne.setTag(null);
        this.iconTwo.setTag(null);
        this.iconThree.setTag(null);
        // Slot 2 is not passed to the superclass and is kept in this class's own rootView field.
        this.rootView = (View) views[2];
        this.rootView.setTag(null);
        this.containerOne.setTag(null);
        this.containerTwo.setTag(null);
        this.containerThree.setTag(null);
        setRootTag(root);
        // Runs after the field initializers, so the -1 from mDirtyFlags's initializer is replaced
        // by 1 and a rebind is requested.
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final View rootView;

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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object object) {
        // Accepts every variable id and reports success without storing anything, since
        // executeBindings reads no variables.
        return true;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
}
