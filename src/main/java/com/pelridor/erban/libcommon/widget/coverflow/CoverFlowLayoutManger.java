/*
 * Lays cards out in one horizontal row and tracks which card sits nearest the horizontal middle.
 * Sizes set in dp become pixels that are forced onto each child's layout params when it is
 * measured. After each layout pass and each scroll step, every child is rescaled, faded and
 * shifted by its distance from the middle. preSelected follows the middle card while scrolling and
 * fires onItemPreSelected on each change. selected is set by the first completed layout that finds
 * a card and again whenever scrolling goes idle, firing onItemSelected.
 */
package com.pelridor.erban.libcommon.widget.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal cover flow: cards of a set size (dp) in a row, the one nearest the middle being the
 * selected one. While the row moves, each change of the middle card is reported as a
 * pre-selection; when it comes to rest, the middle card is reported as selected. Cards away from
 * the middle are drawn smaller and fainter.
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {

    public interface OnSelected {
        void onItemSelected(int pos);

        void onItemPreSelected(int pos);
    }

    /**
     * Screen density, fixed at construction, used to turn the setters' dp values into pixels.
     */
    private final float density;
    private boolean translateAnimEnabled = true;
    private boolean itemClickEffectEnabled = false;
    private int itemWidth;
    private int itemHeight;
    private int itemPadding;
    private int itemSpacing;
    private OnSelected onSelected;
    /**
     * Last middle position reported as a pre-selection; scrollHorizontallyBy compares against it
     * so each change fires only once.
     */
    private int preSelected = RecyclerView.NO_POSITION;
    /**
     * Stays NO_POSITION until a layout pass finds a middle card; onLayoutCompleted reports a
     * selection only while it is unset, so later layouts do not repeat it.
     */
    private int selected = RecyclerView.NO_POSITION;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setTranslateAnimEnabled(boolean enabled) {
        translateAnimEnabled = enabled;
    }

    public void setItemClickEffectEnabled(boolean enabled) {
        itemClickEffectEnabled = enabled;
    }

    public boolean isItemClickEffectEnabled() {
        return itemClickEffectEnabled;
    }

    public void setItemWidth(int dp) {
        // Rounds to the nearest pixel, e.g. 100 dp at density 2.75 gives 275 px; a width of 0
        // keeps the adapter's own width.
        itemWidth = Math.round(dp * density);
        requestLayout();
    }

    public void setItemHeight(int dp) {
        itemHeight = Math.round(dp * density);
        requestLayout();
    }

    /** Space above and below each card, in dp. */
    public void setItemPadding(int dp) {
        itemPadding = Math.round(dp * density);
        requestLayout();
    }

    /** Space between two cards, in dp. */
    public void setItemSpacing(int dp) {
        itemSpacing = Math.round(dp * density);
        requestLayout();
    }

    public void setOnSelectedListener(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    /** The width a card takes, or 0 when the adapter's own width is kept. */
    int getItemWidth() {
        return itemWidth;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        if (itemWidth > 0) {
            lp.width = itemWidth;
        }
        if (itemHeight > 0) {
            lp.height = itemHeight;
        }
        // Splits the spacing so two neighbours end up exactly itemSpacing apart; with 7 px the
        // left margin gets 3 and the right 4.
        lp.leftMargin = itemSpacing / 2;
        lp.rightMargin = itemSpacing - itemSpacing / 2;
        lp.topMargin = itemPadding;
        lp.bottomMargin = itemPadding;
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
        int center = findCenterPosition();
        if (center != RecyclerView.NO_POSITION && selected == RecyclerView.NO_POSITION) {
            preSelected = center;
            selected = center;
            if (onSelected != null) {
                onSelected.onItemSelected(center);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        int center = findCenterPosition();
        // Fires only when the middle card changes during a drag or fling, not on every pixel
        // scrolled.
        if (center != RecyclerView.NO_POSITION && center != preSelected) {
            preSelected = center;
            if (onSelected != null) {
                onSelected.onItemPreSelected(center);
            }
        }
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports a selection each time the row comes to rest, even when the middle card is the
        // same as before.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int center = findCenterPosition();
            if (center != RecyclerView.NO_POSITION) {
                selected = center;
                if (onSelected != null) {
                    onSelected.onItemSelected(center);
                }
            }
        }
    }

    /** The adapter position of the card nearest the middle, or NO_POSITION when empty. */
    public int findCenterPosition() {
        View child = findCenterView();
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    View findCenterView() {
        int middle = getWidth() / 2;
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measures with decorated bounds, so item decorations count as part of the card.
            int childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            int distance = Math.abs(childMiddle - middle);
            // Only a strictly smaller distance replaces the candidate, so on a tie the earlier
            // child wins.
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private void transformChildren() {
        int middle = getWidth() / 2;
        // A width of 0 or 1, as before measuring, gives a middle of 0, which is used as a divisor
        // below.
        if (middle == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            // Offset runs from 0 for a centred card to 1 at half the width away or more; with
            // width 1000 the middle is 500, and a card centred at 750 gets offset 0.5, scale 0.9
            // and alpha 0.8.
            float offset = Math.min(1f, Math.abs(childMiddle - middle) / (float) middle);
            float scale = 1f - 0.2f * offset;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - 0.4f * offset);
            if (translateAnimEnabled) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // Lowers outer cards by up to a tenth of their fixed height, e.g. 10 px for height
                // 200 at offset 0.5; non-positive heights such as wrap_content get no shift.
                child.setTranslationY(lp.height > 0 ? lp.height * 0.1f * offset : 0f);
            } else {
                child.setTranslationY(0f);
            }
        }
    }
}
