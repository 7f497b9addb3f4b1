/*
 * Data-binding class for the phone-login layout. The constructor builds a 17-slot array of views,
 * passes every slot except the root to the superclass and schedules a first bind. The only
 * bindable value is a click listener for the login button. setClickHandler or setVariable stores
 * it, marks a dirty bit and asks for a rebind. executeBindings later reads and clears the dirty
 * bits under a lock and applies the listener. hasPendingBindings reports whether any bit is still
 * set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityLoginPhoneBinding extends PhoneLoginBinding {
    
    /**
     * Maps view ids to slots in the bindings array, so views without a binding tag still get a
     * slot, 2 to 16. Slot 0 is the root and slot 1 is the login button, and both are found through
     * their tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final ConstraintLayout mRootLayout;
    
    /**
     * Bit 0x1 means the click handler changed and bit 0x2 means everything was invalidated. The
     * constructor's invalidateAll replaces the starting -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.iv_night, 2);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.iv_back, 3);
        sViewsWithIds.put(com.hbb20.R.id.tv_title, 4);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.tvPasswordLogin, 5);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.llCountryPicker, 6);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.ccpCountry, 7);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.ll_input_phone, 8);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.tvCountryCodePlus, 9);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.et_phone, 10);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.ll_old_phone, 11);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.tvPhoneNumber, 12);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.etCode, 13);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.tvGetCode, 14);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.iv_facebook, 15);
        sViewsWithIds.put(com.ixrovio.tmxq.R.id.iv_google, 16);
    }
    
    public ActivityLoginPhoneBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object array of 17 views found under root. The private constructor
        // then takes each slot apart by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
        
    }
    
    private ActivityLoginPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its declared view type, so the layout must have a matching view
        // type at each index or this throws ClassCastException.
        super(bindingComponent, root, 0, (android.widget.Button)bindings[1]
            , (com.hbb20.CountryCodePicker)bindings[7], (android.widget.EditText)bindings[13]
            , (android.widget.EditText)bindings[10], (android.widget.ImageView)bindings[3]
            , (android.widget.ImageView)bindings[15], (android.widget.ImageView)bindings[16]
            , (android.widget.ImageView)bindings[2], (android.widget.LinearLayout)bindings[6]
            , (android.widget.LinearLayout)bindings[8], (android.widget.LinearLayout)bindings[11]
            , (android.widget.TextView)bindings[9], (com.noober.background.view.BLTextView)bindings[14]
            , (android.widget.TextView)bindings[5], (android.widget.TextView)bindings[12]
            , (android.widget.TextView)bindings[4]);
        // Clears the tags used only for lookup, so these views no longer carry binding markers.
        this.loginButton.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout)bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules a rebind, so the listener is applied on the first pass even
        // before any handler is set.
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use, so it
        // never sees a half-updated value.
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
            // Assigns instead of OR-ing, so any pending 0x1 is replaced. Both bits fall within the
            // 0x3 mask, so a rebind still happens.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the click handler. Any other id leaves state untouched and returns
        // false so the caller knows it was not taken.
        if (1 == variableId) {
            setClickHandler((android.view.View.OnClickListener)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setClickHandler(android.view.View.OnClickListener clickHandler) {
        this.clickListener = clickHandler;
        synchronized(this) {
            // Example: after construction the flags are 0x2, and setting a handler makes them 0x3.
            // The next executeBindings sees the bits, sets the listener and resets the flags to 0.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that variable 1 changed before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and clears them in one locked step. A handler set while
        // bindings run then adds a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Either bit triggers the same action. A null handler is applied too, which removes the
        // button's listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.loginButton.setOnClickListener(clickListener);
        }
    }
}
