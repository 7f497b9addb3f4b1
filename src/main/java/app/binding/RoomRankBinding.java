/*
 * Binds the room ranking layout, whose views include a Banner, three CircleImageViews in
 * RelativeLayouts, a RecyclerView and several TextViews. mapBindings fills 19 slots: slot 0 is the
 * root LinearLayout and slots 1 to 18 are the ids in sIdsMap. The constructor passes 18 slots to
 * the base class in its parameter order and keeps slot 0 as mRoot. The one variable, a list of
 * HomeRoom, is stored through setVariable or setRoomList, and executeBindings only resets the
 * dirty flag.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public class RoomRankBinding extends RoomRankBaseBinding {

    // view id -> index in the bindings array
    private static final android.util.SparseIntArray sIdsMap;
    @NonNull
    private final android.widget.LinearLayout mRoot;
    private long mDirtyFlags = -1L;

    static {
        sIdsMap = new android.util.SparseIntArray();
        // Slot 0 has no entry here, so the root is mapped through its binding tag. Each number
        // must stay below the count 19 passed to mapBindings.
        sIdsMap.put(R.id.roll_view, 1);
        sIdsMap.put(R.id.rlRankList, 2);
        sIdsMap.put(R.id.rlUser3, 3);
        sIdsMap.put(R.id.imvUser3, 4);
        sIdsMap.put(R.id.vCrown3, 5);
        sIdsMap.put(R.id.rlUser2, 6);
        sIdsMap.put(R.id.imvUser2, 7);
        sIdsMap.put(R.id.vCrown2, 8);
        sIdsMap.put(R.id.rlUser1, 9);
        sIdsMap.put(R.id.imvUser1, 10);
        sIdsMap.put(R.id.vCrown1, 11);
        sIdsMap.put(R.id.vRightArrow, 12);
        sIdsMap.put(R.id.ll_icon_list, 13);
        sIdsMap.put(R.id.icon_list_line, 14);
        sIdsMap.put(R.id.tv_hot_title, 15);
        sIdsMap.put(R.id.recyclerView, 16);
        sIdsMap.put(R.id.tvHotRoomTitle, 17);
        sIdsMap.put(R.id.tv_hot_more, 18);
    }

    public RoomRankBinding(
        androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 19, null, sIdsMap));
    }

    private RoomRankBinding(
        androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are passed out of numeric order; for example, slot 14 comes first and the Banner
        // is slot 1. Editing sIdsMap means keeping this list aligned with the base constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (com.ixrovio.tmxq.widget.CircleImageView) bindings[10]
            , (com.ixrovio.tmxq.widget.CircleImageView) bindings[7]
            , (com.ixrovio.tmxq.widget.CircleImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.ixrovio.tmxq.widget.Banner) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[12]
        );
        // mRoot is slot 0 cast to LinearLayout, so the layout's root must be a LinearLayout.
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 7 is the variable id of the room list
        if (7 == variableId) {
            // The cast is unchecked because of erasure: any List passes whatever its elements are,
            // while a value that is not a List throws ClassCastException here.
            setRoomList((java.util.List<com.pelridor.xchat_core.home.HomeRoom>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoomList(java.util.List<com.pelridor.xchat_core.home.HomeRoom> RoomList) {
        // Assigns the field inherited from the base class and leaves mDirtyFlags and requestRebind
        // untouched.
        this.roomList = RoomList;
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
            // Sets only bit 1 (value 2). hasPendingBindings() treats any nonzero value as pending.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
