/*
 * Concrete data binding for a single-root list item layout, mapping nine view slots into the
 * NewUserBaseBinding fields. Slot 0 is the root, and slots 1 to 8 come from the viewIds table.
 * There are no variables, so the dirty-flag methods only track whether a rebind is pending.
 */
package com.ixrovio.tmxq.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.LevelView;

public class NewUserItemBinding extends NewUserBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.imageView, 1);
        viewIds.put(R.id.tv_item_name, 2);
        viewIds.put(R.id.level_view_new_user_list, 3);
        viewIds.put(R.id.iv_new_user_item_sex, 4);
        viewIds.put(R.id.tv_new_user_item_age, 5);
        viewIds.put(R.id.top_line, 6);
        viewIds.put(R.id.bu_invite, 7);
        viewIds.put(R.id.iv_share_fans_option, 8);
    }

    private long mDirtyFlags = -1L;

    public NewUserItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the eight ids above plus slot 0, which the constructor casts to
        // RelativeLayout as the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }

    private NewUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order. For example,
        // bindings[7] is bu_invite and goes first as the Button, while bindings[0] goes second.
        super(bindingComponent, root, 0
                , (Button) bindings[7]
                , (RelativeLayout) bindings[0]
                , (RoundedImageView) bindings[1]
                , (ImageView) bindings[4]
                , (ImageView) bindings[8]
                , (LevelView) bindings[3]
                , (View) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so this only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
