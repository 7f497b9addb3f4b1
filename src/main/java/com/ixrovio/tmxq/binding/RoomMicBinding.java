/*
 * A concrete binding for the views of WidgetVideoBottomBinding, built from a layout with several
 * root views. The constructor fills nine slots across all roots, passes them to the parent in its
 * parameter order, clears the mapping tags, and requests a first pass. There are no variables and
 * no observed fields, so a pass only resets the pending flag.
 */
package com.ixrovio.tmxq.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.ixrovio.tmxq.R;

public class RoomMicBinding extends WidgetVideoBottomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 8 are found by id. Slots 0 to 4 come from binding tags, which is why only
        // those five get setTag(null) below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_room_msg_mark, 5);
        sViewsWithIds.put(R.id.iv_room_lian_micro, 6);
        sViewsWithIds.put(R.id.svga_room_lian_micro, 7);
        sViewsWithIds.put(R.id.iv_room_lian_micro_new, 8);
    }

    // runtime flag
    private long pendingFlags = -1;

    /**
     * Takes an array of roots, and mapBindings walks each of them to fill the nine slots.
     */
    public RoomMicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)
        );
    }
    private RoomMicBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // root[0] becomes the binding's root. The slots go to the parent as follows: 4 to
        // ivRoomMicLeft, 1 to ivRoomMicTop, 6 to ivRoomLianMicro, 8 to ivRoomLianMicroNew, 3 to
        // ivRoomMicRight, 5 to ivRoomMsgMark, 2 to rlRoomMic, 0 to flRoomMic, and 7 to
        // svgaRoomLianMicro.
        super(bindingComponent, root[0], 0, (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[3],
                (AppCompatImageView) bindings[5], (RelativeLayout) bindings[2], (FrameLayout) bindings[0],
                (SVGAImageView) bindings[7]);
        this.ivRoomMicLeft.setTag(null);
        this.ivRoomMicTop.setTag(null);
        this.ivRoomMicRight.setTag(null);
        this.rlRoomMic.setTag(null);
        this.flRoomMic.setTag(null);
        // Passing the whole array records this binding on every root, not just the first.
        setRootTag(root);
        invalidateAll();
    }

@Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Executes pending databinding
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            pendingFlags = 0;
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
                pendingFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The binding was built with zero local fields, so no observed field can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    }
