package com.pelridor.erban.libcommon.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelridor.erban.libcommon.utils.DraggableViewHelper;

/**
 * A RelativeLayout the user can drag around its parent (a RelativeLayout or FrameLayout); a tap that
 * does not move it is reported to the drag view click listener. The dragging is
 * DraggableViewHelper's.
 */
public class DragRelativeLayout extends RelativeLayout {

    public interface DragViewClickListener {
        void onDragViewClick();
    }

    private final DraggableViewHelper dragHelper;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = new DraggableViewHelper(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // The helper can only move a view inside a RelativeLayout or FrameLayout.
        if (parent instanceof RelativeLayout || parent instanceof FrameLayout) {
            dragHelper.setView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        dragHelper.setView(null);
        super.onDetachedFromWindow();
    }

    public void setOnDragViewClickListener(DragViewClickListener listener) {
        dragHelper.setListener(listener == null ? null : listener::onDragViewClick);
    }

    public void setDraggable(boolean draggable) {
        dragHelper.setDraggable(draggable);
    }

    public void setCanDrag(boolean canDrag) {
        dragHelper.setDraggable(canDrag);
    }

    public void setPendingOffset(int pendingOffset) {
        dragHelper.setPendingOffset(pendingOffset);
    }
}
