/*
 * Binds a phone login form. Thirteen child views plus the root LinearLayout are collected through
 * mapBindings and handed to the parent binding. One click-listener variable is wired to two
 * buttons. setClickListener stores the listener, sets a dirty bit and requests a rebind.
 * executeBindings then copies and clears the bits under the lock and, if a relevant bit was set,
 * assigns that listener to both buttons.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hbb20.R;

public class PhoneLoginBindingImpl extends ActivityRegisterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists ids for slots 3 to 13 of the fourteen-entry bindings array; slots 0 to 2 (root and two
     * buttons) are left out and have their tags cleared in the constructor instead.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title_bar, 3);
        viewIdMap.put(com.ixrovio.tmxq.R.id.til_phone, 4);
        viewIdMap.put(com.ixrovio.tmxq.R.id.et_phone, 5);
        viewIdMap.put(com.ixrovio.tmxq.R.id.vClearText, 6);
        viewIdMap.put(com.ixrovio.tmxq.R.id.code_layout, 7);
        viewIdMap.put(com.ixrovio.tmxq.R.id.et_code, 8);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tl_password, 9);
        viewIdMap.put(com.ixrovio.tmxq.R.id.et_password, 10);
        viewIdMap.put(com.ixrovio.tmxq.R.id.rlActionTip, 11);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tvRegister, 12);
        viewIdMap.put(com.ixrovio.tmxq.R.id.tvForgetPwd, 13);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Bit 0x1 records a new click listener and 0x2 a full invalidation; the all-ones start value
     * makes the first pass assign the listener, even a null one.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/

    public PhoneLoginBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, viewIdMap));
    }

    private PhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.ixrovio.tmxq.widget.TitleBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[6]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x2, which still matches the 0x3 mask in
                // executeBindings and so reapplies the current listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one recognised; the cast throws ClassCastException if an
        // object of another type is passed under that id.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // Stores into the inherited field read by executeBindings, then marks bit 0x1 and notifies
        // id 1 before the rebind request.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a listener set while this pass runs marks a new bit
            // and is applied by a later pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;

        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons share one listener, so any difference in handling has to come from the
            // View passed to onClick; a null listener leaves both without a handler.
            this.firstButton.setOnClickListener(clickListener);
            this.secondButton.setOnClickListener(clickListener);
        }
    }
}
