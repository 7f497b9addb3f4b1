/*
 * Concrete binding for the layout_room_video_slave_bottom_view layout. The constructor has
 * mapBindings collect the layout's views into an eleven-slot array, casts slots to the parent's
 * field types, clears the tags used for mapping, and requests a first binding pass. There are no
 * variables or observed fields, so the dirty flag only records whether a pass is pending.
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.ixrovio.tmxq.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovio.tmxq.R;

public class LayoutRoomVideoSlaveBottomViewBindingImpl extends LayoutRoomVideoSlaveBottomViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four view ids to array slots 7 to 10, so mapBindings can place views it finds by id
     * rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.svga_room_lian_micro, 7);
        sViewsWithIds.put(R.id.iv_room_lian_micro, 8);
        sViewsWithIds.put(R.id.iv_room_lian_micro_new, 9);
        sViewsWithIds.put(R.id.iv_room_msg_mark, 10);
    }
    @NonNull
    private final android.view.View mboundView1;

    public LayoutRoomVideoSlaveBottomViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // The slot count of 11 covers indexes 0 to 10, the highest of which is the last entry in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutRoomVideoSlaveBottomViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0

            , (com.opensource.svgaplayer.SVGAImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
            );
        // These tags served only to locate the views while mapping, and they are reset to null
        // once the references are held.
        this.svgaGift.setTag(null);
        this.ivMic.setTag(null);
        this.ivMicNew.setTag(null);
        this.ivMsgMark.setTag(null);
        mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.layoutLeft.setTag(null);
        this.layoutRight.setTag(null);
        // setRootTag records this binding on the root views, so the library can find it again from
        // those views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 1 replaces the all-ones starting value with a single set bit.
                // hasPendingBindings then stays true until executeBindings resets the flag to
                // zero.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
