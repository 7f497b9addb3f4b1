/*
 * Turns ViewPager scroll callbacks into per-page ScrollListener events: onSelected/onDeselected
 * flags and onEntering/onLeaving percentages. It caches a selected flag and the last recorded
 * percentage for each index, and uses them to skip repeated callbacks. setPageCount must come
 * first, because it sizes every loop and clears both caches. setCurrentIndex and setScrollState
 * then steer which dispatches pass their filters, and onPageScrolled does the per-frame work. As
 * written, the current index receives onDeselected and leaving events, while every other page
 * receives onSelected and entering.
 */
package ui.indicator2;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageScrollHelper {

    public interface ScrollListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeaving(int index, int totalCount, float leavingPercent, boolean leftToRight);

        void onEntering(int index, int totalCount, float enteringPercent, boolean leftToRight);
    }

    private int lastIndex;
    private int currentIndex;
    private int pageCount;
    private ScrollListener listener;
    /**
     * 0 makes onPageScrolled settle every page at once; 1 lets every entering and leaving dispatch
     * through its filter.
     */
    private int scrollState;
    /**
     * Last position plus offset, used to find scroll direction and to skip frames that did not
     * move.
     */
    private float scrollPosition;
    private SparseBooleanArray selected = new SparseBooleanArray();
    /**
     * Last value stored per index: entering stores the percent, leaving stores 1 minus it, and a
     * missing index reads as 0.
     */
    private SparseArray<Float> percents = new SparseArray<>();
    private boolean forceUpdate;

    /**
     * 得到当前的currentIndex
     *
     * @return 当前的位置
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 得到当前的滑动状态
     *
     * @return 当前的状态
     */
    public int getScrollState() {
        return scrollState;
    }

    /**
     * 得到页面数量
     *
     * @return 页面数量
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * 当前的滚动状态
     *
     * @param scrollState
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * ViewPager的回调
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: position 2 with offset 0.25 gives 2.25. Equal to or above the previous value
        // counts as left to right.
        float scroll = position + positionOffset;
        boolean isLeftToRight = scrollPosition <= scroll;

        // Settled state: every other page is flagged if needed and forced to entering 1. The
        // current page is forced to leaving 1 and always gets onDeselected, even if it already had
        // one.
        if (scrollState == 0) {
            for (int i = 0; i < pageCount; i++) {
                if (i == currentIndex) {
                    continue;
                }

                if (!selected.get(i)) {
                    onSelectedPosition(i);
                }

                if (percents.get(i, 0f) != 1f) {
                    dispatchEntering(i, 1f, false, true);
                }
            }

            dispatchLeaving(currentIndex, 1f, false, true);
            onDeselectedPosition(currentIndex);
        } else {
            if (scroll == scrollPosition) {
                return;
            }

            boolean isStop = false;
            // By default position is entering and position + 1 is leaving. A zero offset while
            // moving forward means the pager landed on position, so the pair shifts down: from 1.8
            // to 2.0, page 1 enters and page 2 leaves with percent 1.
            int leavingIndex = position + 1;
            int enteringIndex = position;

            if (positionOffset == 0f && isLeftToRight) {
                isStop = true;
                enteringIndex = position - 1;
                leavingIndex = position;
            }

            // Pages outside the active pair are forced to a full entering 1 unless their recorded
            // value is already 1.
            for (int i = 0; i < pageCount; i++) {
                if (i == enteringIndex || i == leavingIndex) {
                    continue;
                }

                if (percents.get(i, 0f) != 1f) {
                    dispatchEntering(i, 1f, isLeftToRight, true);
                }
            }

            if (isStop) {
                float percent = 1 - positionOffset;
                dispatchEntering(enteringIndex, percent, true, false);
                dispatchLeaving(leavingIndex, percent, true, false);
            } else {
                // Example at position 1, offset 0.3: left to right calls entering(1, 0.3) and
                // leaving(2, 0.3), storing 0.7 for page 2. Right to left calls entering(2, 0.7)
                // and leaving(1, 0.7), storing 0.3 for page 1.
                if (isLeftToRight) {
                    dispatchEntering(enteringIndex, positionOffset, true, false);
                    dispatchLeaving(leavingIndex, positionOffset, true, false);
                } else {
                    float percent = 1 - positionOffset;
                    dispatchEntering(leavingIndex, percent, false, false);
                    dispatchLeaving(enteringIndex, percent, false, false);
                }
            }
        }

        // Recorded in both branches, so the next frame compares against this one.
        scrollPosition = scroll;
    }

    /**
     * 设置当前的index
     *
     * @param position
     */
    public void setCurrentIndex(int position) {
        // The previous index becomes lastIndex, which dispatchEntering always lets through. Pages
        // already flagged selected get no repeat onSelected.
        lastIndex = currentIndex;
        currentIndex = position;
        onDeselectedPosition(position);
        for (int i = 0; i < pageCount; i++) {
            if (i == currentIndex) {
                continue;
            }
            if (!selected.get(i)) {
                onSelectedPosition(i);
            }
        }
    }

    /**
     * 设置ScrollListener
     *
     * @param listener
     */
    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * 是否强制刷新
     *
     * @param forceUpdate
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * 设置页面数量
     *
     * @param pageCount
     */
    public void setPageCount(int pageCount) {
        // Both caches are cleared so flags and percentages from the old page count cannot suppress
        // callbacks; currentIndex is kept.
        this.pageCount = pageCount;
        selected.clear();
        percents.clear();
    }

    private void onSelectedPosition(int index) {
        if (listener != null) {
            listener.onSelected(index, pageCount);
        }

        selected.put(index, true);
    }

    private void onDeselectedPosition(int index) {
        if (listener != null) {
            listener.onDeselected(index, pageCount);
        }

        selected.put(index, false);
    }

    /**
     * Passes when forceUpdate is set, for lastIndex, in state 1, when force is true, or for a
     * direct neighbour of currentIndex whose recorded value is not yet 1. The && ties only to the
     * neighbour test.
     */
    private void dispatchEntering(int index, float percent, boolean leftToRight, boolean force) {
        if (forceUpdate
                || index == lastIndex
                || scrollState == 1
                || (index == currentIndex - 1 || index == currentIndex + 1)
                && percents.get(index, 0f) != 1f
                || force) {
            if (listener != null) {
                listener.onEntering(index, pageCount, percent, leftToRight);
            }
            percents.put(index, percent);
        }
    }

    /**
     * Stores the complement, so leaving at 0.3 records 0.7 for that index, which the 1-checks
     * elsewhere then compare against.
     */
    private void dispatchLeaving(int index, float percent, boolean leftToRight, boolean force) {
        if (forceUpdate
                || index == currentIndex
                || scrollState == 1
                || force) {
            if (listener != null) {
                listener.onLeaving(index, pageCount, percent, leftToRight);
            }
            percents.put(index, 1 - percent);
        }
    }

}
