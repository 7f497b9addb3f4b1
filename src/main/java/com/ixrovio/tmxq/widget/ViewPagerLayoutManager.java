/*
 * A LinearLayoutManager that, with a PagerSnapHelper attached, makes a RecyclerView page one item
 * at a time and reports page changes through PageListener. Every scroll call records its delta in
 * scrollOffset. When a child detaches while the snapped page differs from selectedPosition,
 * onPageSwitched gets the direction from the sign of that delta and the position of the detached
 * item. When scrolling goes idle with exactly one child laid out, the snapped item becomes
 * selectedPosition and onPageSelected fires.
 */
package com.ixrovio.tmxq.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Starts at 0, so settling on item 0 is not reported as a new selection.
     */
    private int selectedPosition = 0;

    private PagerSnapHelper snapHelper;

    private int detachedPosition = -1;

    /**
     * Last scroll delta in pixels; positive means moving toward later items, negative toward
     * earlier ones.
     */
    private int scrollOffset;
    private boolean sameSelection = true;

    public interface PageListener{

        /**
         * isBottom is true only when position is the adapter's last item.
         */
        void onPageSelected(int position, boolean isBottom);

        void onPageSwitched(boolean isNext, int position);
    }

    private PageListener pageListener;

    private RecyclerView recyclerView;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setPageListener(PageListener pageListener){
        this.pageListener = pageListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching the helper makes flings and drags settle on a single whole page.
        snapHelper.attachToRecyclerView(view);
        // Detaches the listener from any earlier RecyclerView so events from it stop reaching this
        // manager.
        if (recyclerView != null) {
            recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        }
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            if(pageListener != null){
                int topRecId = getChildCount();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            // Adapter position of the view leaving the screen, reported as the switch position.
            int index = getPosition(view);
            View snapView = snapHelper.findSnapView(ViewPagerLayoutManager.this);
            if (snapView == null) {
                return;
            }

            int page = getPosition(snapView);
            // No switch is reported while the snap target is still the selected page, for example
            // when a short drag springs back.
            if (page == selectedPosition) {
                return ;
            }
            detachedPosition = index;
            // Zero counts as forward: a last delta of 12 reports onPageSwitched(true, index), one
            // of -12 reports false.
            if (scrollOffset >= 0) {
                //向下滚动
                if (pageListener != null) {
                    pageListener.onPageSwitched(true, index);
                }
            } else {
                if (pageListener != null) {
                    pageListener.onPageSwitched(false, index);
                }
            }


        }
    };

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state){
            case RecyclerView.SCROLL_STATE_IDLE:
                View view = snapHelper.findSnapView(this);
                if (view == null) {
                    return;
                }

                int position = getPosition(view);
                sameSelection = selectedPosition == position;
                // One child means the snap has fully settled with no neighbour partly shown. With
                // 4 items, selected 2 and idle at 3, selectedPosition becomes 3 and
                // onPageSelected(3, true) fires.
                if (pageListener != null && getChildCount() == 1 && !sameSelection) {
                        selectedPosition = position;
                        pageListener.onPageSelected(position, position == getItemCount() - 1);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                View snapView = snapHelper.findSnapView(this);
                if (snapView == null) {
                    return;
                }
                int page = getPosition(snapView);
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Records the requested delta before delegating, on every scroll step, including
        // programmatic ones.
        scrollOffset = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
