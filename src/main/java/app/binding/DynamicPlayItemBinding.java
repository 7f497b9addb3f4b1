/*
 * Data-binding class for a list item whose view fields live in InteractiveListItemBinding. It maps
 * six ids plus the root into slots and forwards them to that superclass. Its only state is one
 * dirty flag: invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;

public class DynamicPlayItemBinding extends InteractiveListItemBinding {
    /**
     * View id to slot; dynamic_pic takes slot 6 yet is the first view argument in the superclass
     * call.
     */
    private static final SparseIntArray viewIdMap;

    /**
     * Starts at -1 (all bits set), so hasPendingBindings() reports pending work until i() clears it.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final RelativeLayout root;

    public DynamicPlayItemBinding(DataBindingComponent component, @NonNull View view) {
        // 7 slots: the root at 0 and the six mapped ids at 1 to 6.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIdMap));
    }

    private DynamicPlayItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Casts are by slot: 6 (dynamic_pic) is the RoundedImageView, 1 and 2 (iv_avatar,
        // iv_gender) the two ImageViews, and 3 to 5 the three TextViews in that order.
        super(component, view, 0, (RoundedImageView) bindings[6], (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]
        );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(view);
        // Schedules the first rebind; hasPendingBindings turns false only once executeBindings has
        // run.
        invalidateAll();
    }

    // Resets the dirty flags; the layout has no variables to apply.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // True while dirty flags are still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Marks the binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }


    @Override
    public boolean setVariable(int i, Object obj) {
        // Returns true for any id without using obj.
        return true;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_avatar, 1);
        viewIdMap.put(R.id.iv_gender, 2);
        viewIdMap.put(R.id.nickname_text_view, 3);
        viewIdMap.put(R.id.tv_play_content, 4);
        viewIdMap.put(R.id.tv_time, 5);
        viewIdMap.put(R.id.dynamic_pic, 6);
    }
}
