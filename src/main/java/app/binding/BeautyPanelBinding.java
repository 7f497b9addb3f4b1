/*
 * Binds a panel layout's seventeen child views to typed fields in the parent binding class, with
 * no variables or expressions to evaluate. The public constructor has mapBindings fill an 18-slot
 * array from the root's view tree using the viewIds slot table. The private constructor casts each
 * slot to the type the parent expects and keeps slot 0 as the root layout. The single dirty flag
 * only records whether the scheduled rebind has run: invalidateAll sets it, executeBindings clears
 * it, hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class BeautyPanelBinding extends DialogLiveRoomFaceunityBinding  {

    /**
     * Maps each child view id to its slot in the bindings array. Slots run 1 to 17 and slot 0 is
     * kept for the root, so the array size passed to mapBindings must be one more than the highest
     * slot.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(com.ixrovio.tmxq.R.id.sticker_tv, 1);
        viewIds.put(com.ixrovio.tmxq.R.id.sticker_iv, 2);
        viewIds.put(com.ixrovio.tmxq.R.id.beauty_tv, 3);
        viewIds.put(com.ixrovio.tmxq.R.id.beauty_iv, 4);
        viewIds.put(com.ixrovio.tmxq.R.id.filter_tv, 5);
        viewIds.put(com.ixrovio.tmxq.R.id.filter_iv, 6);
        viewIds.put(com.ixrovio.tmxq.R.id.space_bar, 7);
        viewIds.put(com.ixrovio.tmxq.R.id.group_beauty, 8);
        viewIds.put(com.ixrovio.tmxq.R.id.beauty_bar_value_tv, 9);
        viewIds.put(com.ixrovio.tmxq.R.id.beauty_seek_bar, 10);
        viewIds.put(com.ixrovio.tmxq.R.id.beauty_skin_fcb, 11);
        viewIds.put(com.ixrovio.tmxq.R.id.beauty_buffing_fcb, 12);
        viewIds.put(com.ixrovio.tmxq.R.id.beauty_face_lift_fcb, 13);
        viewIds.put(com.ixrovio.tmxq.R.id.beauty_big_eyes_fcb, 14);
        viewIds.put(com.ixrovio.tmxq.R.id.beauty_rv, 15);
        viewIds.put(com.ixrovio.tmxq.R.id.filter_rv, 16);
        viewIds.put(com.ixrovio.tmxq.R.id.sticker_rv, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public BeautyPanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length: slot 0 for the root plus slots 1 to 17 from viewIds; the null
        // argument means there are no included layouts to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, viewIds));
    }
    private BeautyPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order. For example,
        // beauty_seek_bar maps to slot 10, so bindings[10] is passed as the AppCompatSeekBar. A
        // wrong slot here either throws ClassCastException or hands the parent the wrong view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.ixrovio.tmxq.ui.onetoone.widget.FaceuCheckBox) bindings[14]
            , (com.ixrovio.tmxq.ui.onetoone.widget.FaceuCheckBox) bindings[12]
            , (com.ixrovio.tmxq.ui.onetoone.widget.FaceuCheckBox) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[10]
            , (com.ixrovio.tmxq.ui.onetoone.widget.FaceuCheckBox) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag so it is not treated as an unbound view; setRootTag then
        // stores this binding on the root so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so it lowers the all-ones flag value to 1 and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There are no variables to apply, so running the bindings only marks them done;
                // hasPendingBindings stays false until the next invalidateAll.
                mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // Accepts any variable id and reports success without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever requests a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
