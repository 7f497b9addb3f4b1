/*
 * Binds a layout with several top-level views, passed as an array of roots, and has no variables.
 * mapBindings fills 11 slots. Slots 7 to 10 come from the four ids in sIdsMap and the remaining
 * slots from binding tags. The constructor gives ten slots to the base class and keeps slot 5 as
 * vMarkDot, then clears the tags and registers this binding on every root.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public class RoomLinkMicroBinding extends RoomLinkMicroBaseBinding {

    // view id -> index in the bindings array
    private static final android.util.SparseIntArray sIdsMap;
    @NonNull
    private final android.view.View vMarkDot;
    private long mDirtyFlags = -1L;

    static {
        sIdsMap = new android.util.SparseIntArray();
        // Indices 0 to 6 are not listed here, so mapBindings can fill them only from binding tags
        // in the layout. Every index must stay below the count 11.
        sIdsMap.put(R.id.iv_room_lian_micro, 7);
        sIdsMap.put(R.id.iv_room_link_micro, 8);
        sIdsMap.put(R.id.svga_room_link_micro, 9);
        sIdsMap.put(R.id.iv_room_msg_mark, 10);
    }

    public RoomLinkMicroBinding(
        androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(
            bindingComponent, roots, 11, null, sIdsMap));
    }

    private RoomLinkMicroBinding(
        androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] root, Object[] bindings) {
        // root[0] is the primary root handed to the base class, and an empty roots array throws
        // ArrayIndexOutOfBoundsException here. Slots are passed out of numeric order (4, 1, 7, 8,
        // 0, 10, 2, 3, 6, 9), matching the base constructor's parameter order.
        super(bindingComponent, root[0], 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
        );
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        // Slot 5 is the only mapped view not handed to the base class, so only this subclass holds
        // it.
        this.vMarkDot = (android.view.View) bindings[5];
        this.vMarkDot.setTag(null);
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.frameLayout.setTag(null);
        // Tags every root, not just root[0], so the binding can be recovered from any of the
        // top-level views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    // clears the dirty flags
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // whether any dirty flag is set
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // marks the binding dirty, then asks for a new pass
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
}
