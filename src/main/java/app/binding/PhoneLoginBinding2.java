/*
 * Data-binding class for a phone screen with a country picker, phone, code and password inputs,
 * and two tappable text views. It places views from the bindings array into the superclass's typed
 * fields. Its only variable, the click listener, is stored by setClickListener, which marks bit
 * 0x1 in dirtyFlags and requests a rebind. executeBindings then applies that listener to both the
 * get-code and submit views. invalidateAll, called at the end of construction, sets bit 0x2 so the
 * first pass also applies the listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.hbb20.R;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.ixrovio.tmxq.widget.TitleBar;

public class PhoneLoginBinding2 extends ActivityForgetPswBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Slots 3 to 8 come from these IDs. Slots 0 to 2 are the root and the two tagged text
        // views, filled by mapBindings from their binding tags.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title_bar, 3);
        viewIds.put(com.ixrovio.tmxq.R.id.ccpCountry, 4);
        viewIds.put(com.ixrovio.tmxq.R.id.tvPhoneCode, 5);
        viewIds.put(com.ixrovio.tmxq.R.id.et_phone, 6);
        viewIds.put(com.ixrovio.tmxq.R.id.et_code, 7);
        viewIds.put(com.ixrovio.tmxq.R.id.et_password, 8);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // Bits of the bindings still waiting to be evaluated
    private long dirtyFlags = -1L;

    public PhoneLoginBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array length, matching indices 0 through 8 used by the private
        // constructor.
        this (bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, viewIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the id of the click listener variable
        if (1 == variableId) {
            // Only variable ID 1 is accepted, and a value of another type throws
            // ClassCastException; any other ID returns false.
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written before the flag, so executeBindings always reads a listener at
        // least as new as the flag it sees. The views change only when the scheduled rebind runs.
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are snapshotted and reset inside the lock, so a concurrent setter's bit survives
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListenerClickListenerAndroidViewViewOnClickListener = clickListener;

        // Both buttons get the same listener, so a shared handler has to tell them apart by the
        // View it receives.
        if ((dirtyFlags & 0x3L) != 0) {
            this.getCodeButton.setOnClickListener(clickListenerClickListenerAndroidViewViewOnClickListener);
            this.submitButton.setOnClickListener(clickListenerClickListenerAndroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 replaces whatever was set; the 0x3 mask in executeBindings still picks
                // it up.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private PhoneLoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are passed in the superclass's parameter order, not index order, so a change
        // to viewIds or to the layout's tags means updating these indices to match.
        super(bindingComponent, root, 0, (BLTextView) bindings[2], (CountryCodePicker) bindings[4],
                (EditText) bindings[7], (BLEditText) bindings[8], (EditText) bindings[6], (TitleBar) bindings[3],
                (BLTextView) bindings[1], (TextView) bindings[5]);
        // Tags on the tagged views and the root are cleared, and setRootTag then attaches this
        // binding to the root view.
        this.getCodeButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
