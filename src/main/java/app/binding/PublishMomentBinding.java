/*
 * Data-binding implementation for a publish screen whose layout has 23 tagged views and no binding
 * expressions. The constructor has mapBindings collect the views into an array indexed by the
 * VIEW_IDS slots, hands the cast views to the superclass, and schedules a first rebind.
 * mDirtyFlags is the only state: invalidateAll marks it dirty, hasPendingBindings reads it, and
 * executeBindings clears it without touching any view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class PublishMomentBinding extends ActivityDynamicPublishBinding {

    // Maps view ids to their slot in the bindings array
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // Slot 0 is absent from this map. The constructor reads bindings[0] as the RelativeLayout
        // that becomes rlContent, so the numbers here start at 1.
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.ps_bg, 1);
        // Some ids, such as toolbar, recycler and bottom_line, come from com.hbb20.R instead of
        // the app's R class and must match the ids used in the layout.
        VIEW_IDS.put(com.hbb20.R.id.toolbar, 2);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.back, 3);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.dt_publish, 4);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.et_content, 5);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.at_room, 6);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.iv_room, 7);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.tv_room_title, 8);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.tv_room_desc, 9);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.iv_room_close, 10);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.snpl_moment_add_photos, 11);
        VIEW_IDS.put(com.hbb20.R.id.recycler, 12);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.cv_event, 13);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.bg_image, 14);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.iv_event_close, 15);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.tv_event_title, 16);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.tv_agency, 17);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.iv_time, 18);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.tv_time, 19);
        VIEW_IDS.put(com.hbb20.R.id.bottom_line, 20);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.tv_at, 21);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.add_room, 22);
    }

    /**
     * With all bits set, hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public PublishMomentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size, covering slot 0 plus the 22 mapped slots from 1 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, VIEW_IDS));
    }

    private PublishMomentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order. For
        // example, the first view passed is bindings[22] (add_room) and the root bindings[0] sits
        // in the middle. Reordering these breaks the casts or swaps fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (com.noober.background.view.BLConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the tag that mapBindings read while collecting views, so the tag is free for
        // other use.
        this.rlContent.setTag(null);
        // Records this binding on the root view so that a later lookup of the binding for the same
        // view finds this instance.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with a single dirty bit rather than OR-ing into them.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variableId and stores nothing, so the passed value has no effect on the
        // views.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag reset happens here. After this, hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
