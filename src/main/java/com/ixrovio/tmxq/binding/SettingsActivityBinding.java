/*
 * A data-binding implementation of ActivitySettingBinding for the settings screen layout. The
 * constructor maps 36 views into an array and passes 35 of them to the superclass by index,
 * keeping slot 0, the LinearLayout root, in its own field. It then clears the binding tags and
 * calls invalidateAll. One click listener set through setClickListener or setVariable is applied
 * to fourteen views when executeBindings runs. Two dirty bits decide when that happens: 0x1 for a
 * listener change and 0x2 for a full invalidate.
 */
package com.ixrovio.tmxq.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrovio.tmxq.R;

public class SettingsActivityBinding extends ActivitySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids 15 to 35 are views the layout names without binding expressions; slots 0 to 14 are
        // filled from views the binding layout tagged itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 15);
        sViewsWithIds.put(R.id.llLanguage, 16);
        sViewsWithIds.put(R.id.rlEnterRoomInvisiable, 17);
        sViewsWithIds.put(R.id.sbEnterRoomInvisiable, 18);
        sViewsWithIds.put(R.id.rl_ringOnMsgComing, 19);
        sViewsWithIds.put(R.id.sb_ringOnMsgComing, 20);
        sViewsWithIds.put(R.id.rl_closeNearbyFunc, 21);
        sViewsWithIds.put(R.id.sb_closeNearbyFunc, 22);
        sViewsWithIds.put(R.id.ll_message, 23);
        sViewsWithIds.put(R.id.rl_newcomer, 24);
        sViewsWithIds.put(R.id.tv_newcomer, 25);
        sViewsWithIds.put(R.id.sb_newcomer, 26);
        sViewsWithIds.put(R.id.binder_right, 27);
        sViewsWithIds.put(R.id.tvPasswordSetting, 28);
        sViewsWithIds.put(R.id.imvLoginPwdArrow, 29);
        sViewsWithIds.put(R.id.imvPayPwdArrow, 30);
        sViewsWithIds.put(R.id.tvPayPwdTip, 31);
        sViewsWithIds.put(R.id.setting_right1, 32);
        sViewsWithIds.put(R.id.setting_blacklist, 33);
        sViewsWithIds.put(R.id.versions, 34);
        sViewsWithIds.put(R.id.lab_right, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SettingsActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the slot count: tagged slots 0 to 14 plus the 21 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private SettingsActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type at that position of the superclass constructor, so the
        // argument order must match it; a wrong view type at a slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[22]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[18]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[26]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[20]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[32]
            , (com.ixrovio.tmxq.widget.TitleBar) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            );
        // Clears the binding tags on every view that gets the click listener, and on the root,
        // once mapping has found them.
        this.textView.setTag(null);
        this.imageView.setTag(null);
        this.rowLayout1.setTag(null);
        // Slot 0 is the layout root, which this class keeps itself.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowLayout3.setTag(null);
        this.rowLayout5.setTag(null);
        this.rowLayout6.setTag(null);
        this.rowLayout7.setTag(null);
        this.rowLayout8.setTag(null);
        this.rowLayout9.setTag(null);
        this.rowLayout10.setTag(null);
        this.rowLayout11.setTag(null);
        this.rowLayout12.setTag(null);
        this.rowLayout13.setTag(null);
        this.rowLayout14.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the listener is applied on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with the full-refresh bit 0x2, which executeBindings treats
                // like a listener change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll or setClickListener until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is accepted; any other id leaves the binding unchanged and returns false.
        boolean variableSet = true;
        // variable id 1 is the click listener
        if (1 == variableId) {
            // A value that isn't an OnClickListener throws ClassCastException here; null passes
            // and clears the listeners on the next rebind.
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 is ORed in so a pending full refresh (0x2) is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property 1 changed, then schedules a rebind that applies the new
        // listener.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and clears them under the lock, so a change made during the
        // rebind sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so all fourteen views get the same listener even if it changes during the
        // pass.
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Either bit triggers the update: after invalidateAll the flags are 0x2, and 0x2 & 0x3 =
        // 2, so the listener is applied; after setClickListener they are at least 0x1.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView.setOnClickListener(clickListener);
            this.rowLayout1.setOnClickListener(clickListener);
            this.rowLayout10.setOnClickListener(clickListener);
            this.rowLayout11.setOnClickListener(clickListener);
            this.rowLayout12.setOnClickListener(clickListener);
            this.rowLayout13.setOnClickListener(clickListener);
            this.rowLayout14.setOnClickListener(clickListener);
            this.rowLayout3.setOnClickListener(clickListener);
            this.rowLayout5.setOnClickListener(clickListener);
            this.rowLayout6.setOnClickListener(clickListener);
            this.rowLayout7.setOnClickListener(clickListener);
            this.rowLayout8.setOnClickListener(clickListener);
            this.rowLayout9.setOnClickListener(clickListener);
            this.textView.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
