/*
 * Binds the phone login layout and hands fifteen typed views to ActivityPhoneLoginBinding. Its one
 * variable, a click listener, is bound onto the login button. setClickListener, or setVariable
 * with id 1, stores the listener, marks a dirty bit and requests a rebind; executeBindings later
 * reads the bits and installs the listener. mDirtyFlags is touched only inside synchronized
 * blocks, so a setter that races a pass either lands before the snapshot or leaves its bit set for
 * the next pass.
 */
package com.ixrovio.tmxq.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixrovio.tmxq.R;

public class PhoneLoginBinding extends ActivityPhoneLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // bit 0x1: clickListener changed, bit 0x2: rebind everything
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 15 are found by id. Slot 0 (the root) and slot 1 (the login button) are
        // missing from this map and are taken from their tags instead.
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tvPasswordLogin, 4);
        sViewsWithIds.put(R.id.llCountryPicker, 5);
        sViewsWithIds.put(R.id.ccpCountry, 6);
        sViewsWithIds.put(R.id.ll_input_phone, 7);
        sViewsWithIds.put(R.id.tvCountryCodePlus, 8);
        sViewsWithIds.put(R.id.et_phone, 9);
        sViewsWithIds.put(R.id.ll_old_phone, 10);
        sViewsWithIds.put(R.id.tvPhoneNumber, 11);
        sViewsWithIds.put(R.id.etCode, 12);
        sViewsWithIds.put(R.id.tvGetCode, 13);
        sViewsWithIds.put(R.id.iv_facebook, 14);
        sViewsWithIds.put(R.id.iv_google, 15);
    }

    public PhoneLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root, the login button and the fourteen views mapped by id.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PhoneLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (com.hbb20.CountryCodePicker) bindings[6]
                , (android.widget.EditText) bindings[12]
                , (android.widget.EditText) bindings[9]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (com.noober.background.view.BLTextView) bindings[13]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[3]
        );
        this.loginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with the rebind-everything bit, so the first pass installs
        // whatever listener is current, null included.
        invalidateAll();
    }

    /**
     * @param clickListener The clickListener for control.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // The field is written before the flag, and executeBindings reads the field only after
        // taking the flags, so the pass sees the new listener.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the binding variable id of clickListener
        notifyPropertyChanged(1);
        // The listener reaches the button on the next scheduled pass, not during this call.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so a setter that runs after this point
            // sets its bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x3 covers both bits, so the listener is reapplied when it changed (0x1) or on a full
        // rebind (0x2). For example, right after construction the flags are 0x2, and 0x2 & 0x3 is
        // nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            this.loginButton.setOnClickListener(clickListener);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false so the caller knows it was
        // ignored. An object of another type under id 1 fails the cast with ClassCastException.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
