/*
 * A concrete data binding where the icon and send views share one click listener variable.
 * setClickListener stores the listener, sets bit 0x1, and requests a rebind; invalidateAll sets
 * bit 0x2. executeBindings takes and clears the flags under the object's lock and, if either bit
 * is set, gives the current listener to both views.
 */
package com.ixrovio.tmxq.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.tmxq.R;

public class ReportMusicBinding extends ReportMusicBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the title frame and the list are mapped by id, to slots 3 and 4. The root in slot 0
        // and the icon and send views in slots 1 and 2 come from binding tags, giving five slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_title, 3);
        sViewsWithIds.put(R.id.rv_reportMusic, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime flag
    private long pendingFlags = -1;

    public ReportMusicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
        );
    }
    private ReportMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1], (FrameLayout) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[2]);
        // Clears the binding tags that mapping used, leaving these views' tags null.
        this.ivIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSend.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            // Bit 0x1 marks a changed listener. The OR keeps bits already pending, such as 0x2
            // from invalidateAll.
            pendingFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts for this listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Executes pending databinding
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setter running during the
            // pass sets fresh bits for the next pass instead of losing them. The initial value of
            // -1 has every bit set.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        View.OnClickListener bindingClickListener = clickListener;

        // Mask 0x3 covers both reasons for a pass. For example, after only invalidateAll the flags
        // are 0x2, 0x2 & 0x3 = 0x2, so both views get the current listener, even a null one, which
        // removes their listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            ivIcon.setOnClickListener(bindingClickListener);
               tvSend.setOnClickListener(bindingClickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a View.OnClickListener fails the cast
        // with ClassCastException.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    }
