/*
 * Concrete data binding for the layout behind ActivityCheckMicroQueueBinding, with one variable, a
 * click listener, that it applies to the text view. Setting the listener raises bit 0x1 and a full
 * invalidation raises bit 0x2. executeBindings copies and clears the flags under the lock, then
 * sets the listener on the text view if either bit was set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hbb20.R;

public class LoginPcTitleBinding extends ActivityCheckMicroQueueBinding {

    @NonNull
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title_bar, 2);
        VIEW_IDS.put(com.ixrovio.tmxq.R.id.iv_loginPc, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout rootView;

    public LoginPcTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }
    private LoginPcTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in the order image, title bar, text, which is slots 3, 2
        // and 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (com.ixrovio.tmxq.widget.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        // The text view's tag is cleared because it is the view that receives the listener.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, but the 0x3 mask in executeBindings also covers it, so a
                // full invalidation still reapplies the current listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the click listener
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so an invalidation that has not yet run is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1, the listener, before a pass is requested.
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
            // Copying and zeroing under the lock means a listener set during the pass raises a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;
        // After construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the listener, which may be
        // null, is applied; after setClickListener, 0x1 & 0x3 = 0x1 applies the new one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.textView.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
