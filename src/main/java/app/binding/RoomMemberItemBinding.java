/*
 * Concrete data binding for a list item layout with a ConstraintLayout root, a ShapeableImageView,
 * a LinearLayout username row and five text views, which it hands to LiveRoomBlackItemBinding. The
 * constructors map the view tree into an eight-slot array and cast each slot to the type the
 * superclass expects. One variable, the IMRoomMember, can be set through setVariable or setMember.
 * executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public class RoomMemberItemBinding extends app.binding.LiveRoomBlackItemBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to a slot in the bindings array; slot 0 is kept for the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.ll_username, 2);
        sViewsWithIds.put(R.id.tv_userName, 3);
        sViewsWithIds.put(R.id.tv_executor, 4);
        // The tv_duration id comes from a different R class than the other ids.
        sViewsWithIds.put(com.hbb20.R.id.tv_duration, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.tv_delete, 7);
    }
    
    
    public RoomMemberItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // 8 slots: the root plus the seven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
        
    }
    

    private RoomMemberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass's parameter order, so the text views are passed as slots 6,
        // 7, 5, 4, 3; a slot number here must match the map above, not the argument's position.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        
        this.rootLayout.setTag(null);
        setRootTag(root);
        
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0x2 marks the binding dirty; any nonzero value keeps hasPendingBindings true
            // until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the member; any other id returns false, telling the caller that this
        // binding does not take it.
        if (3 == variableId) {
            setMember((com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMember(@Nullable com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember Member) {
        // Stores the member in the field inherited from the superclass.
        this.mRoomMember = Member;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views here, so executing bindings only resets the flags.
            mDirtyFlags = 0L;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
