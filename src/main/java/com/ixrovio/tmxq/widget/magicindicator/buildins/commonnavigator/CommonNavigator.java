/*
 * Builds, from a CommonNavigatorAdapter, a layer of title views over an indicator layer, wrapped
 * in a HorizontalScrollView unless adjust mode is on. init rebuilds that whole tree; it runs on
 * setAdapter, on each adapter data change through the observer, and when attached to a
 * MagicIndicator. onLayout then measures each title into positionDataList, which both the
 * indicator and the scroll code read. The pager callbacks update currentIndex and scrollState,
 * drive the titles' enter and leave fractions, and keep the selected title near scrollPivotX of
 * the visible width.
 */
package com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.widget.magicindicator.abs.IPagerNavigator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles with an indicator, scrolling sideways when the titles are wider than the
 * view. In adjust mode the titles share the width by their weights instead. It follows the pager
 * through the scroll, selection and state calls the MagicIndicator passes on.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    /**
     * Filled only in onLayout, with one entry per title child in order. It is empty before the
     * first layout, and its indexes match the title indexes.
     */
    private final List<PositionData> positionDataList = new ArrayList<>();

    /**
     * These four flags are read only in init, so changing one affects the next rebuild, not the
     * views already built.
     */
    private boolean adjustMode;
    private boolean smoothScroll = true;
    private boolean full;
    private boolean adjustTitle;
    /**
     * At 0.5 the selected title's centre stays at the middle of the visible width; at 0 it would
     * sit at the left edge.
     */
    private float scrollPivotX = 0.5f;

    /**
     * Survives rebuilds and is clamped in init; setAdapter resets it to 0.
     */
    private int currentIndex;
    /**
     * Any value other than idle means a drag or settle is in progress. During that time, onLayout
     * and onPageSelected leave positioning to onPageScrolled.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Records whether the observer is registered, so it is unregistered only when it actually was.
     */
    private boolean observerRegistered;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigator(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Setting the same adapter again neither registers the observer a second time nor resets
        // the selection.
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null && observerRegistered) {
            this.adapter.unregisterDataSetObserver(observer);
            observerRegistered = false;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            observerRegistered = true;
        }
        currentIndex = 0;
        init();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public boolean isSmoothScroll() {
        return smoothScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /**
     * When the titles are narrower than the view, they are spread over its whole width.
     */
    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    /**
     * When the titles are narrower than the view, they are centred in it.
     */
    public boolean isAdjustTitle() {
        return adjustTitle;
    }

    public void setAdjustTitle(boolean adjustTitle) {
        this.adjustTitle = adjustTitle;
    }

    /**
     * Where the selected title is kept while scrolling, as a share of the view's width.
     */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        View child = titleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    private void init() {
        // Every view is recreated each time, so title and indicator views returned earlier by
        // getPagerTitleView or getPagerIndicator belong to the old tree afterwards.
        removeAllViews();
        positionDataList.clear();
        indicator = null;
        FrameLayout content = new FrameLayout(getContext());
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            // With fillViewport, the content is stretched to at least the view width when the
            // titles are narrower. Both the full weights and the adjustTitle centring depend on
            // this.
            scrollView.setFillViewport(full || adjustTitle);
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            scrollView.addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicatorContainer = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Centring applies only when full is off, because weighted titles fill the width anyway.
        if (adjustTitle && !full) {
            titleContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // The indicator layer is added first, so the titles are drawn on top of it.
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            // Adapter entries that are not Views are skipped; any later titles then shift down and
            // no longer match their adapter positions.
            if (!(titleView instanceof View)) {
                continue;
            }
            View view = (View) titleView;
            LinearLayout.LayoutParams params;
            // A width of 0 with a weight shares the row by weight: weights 1, 1 and 2 on a 400 px
            // row give 100, 100 and 200 px.
            if (adjustMode || full) {
                params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                params.weight = adapter.getTitleWeight(getContext(), i);
            } else {
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            titleContainer.addView(view, params);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            View indicatorView = (View) indicator;
            ViewGroup.LayoutParams lp = indicatorView.getLayoutParams();
            // Only FrameLayout params that the indicator already carries are kept; any other kind
            // is replaced by match-parent params.
            if (lp instanceof LayoutParams) {
                indicatorContainer.addView(indicatorView, lp);
            } else {
                indicatorContainer.addView(indicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        // Keeps the selection inside the new list: index 5 with 3 titles becomes 2, and an empty
        // list gives 0.
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        selectTitles(currentIndex);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Title bounds are known only after layout, so the position data is rebuilt on every
        // layout pass and handed to the indicator before anything is snapped.
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || titleContainer == null) {
            return;
        }
        preparePositionData();
        if (indicator != null) {
            indicator.onPositionDataProvide(positionDataList);
        }
        // When idle, the indicator and the scroll jump to the current title without animation.
        // During a drag, the next onPageScrolled positions them instead.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (indicator != null) {
                indicator.onPageScrolled(currentIndex, 0, 0);
            }
            scrollTo(currentIndex, false);
        }
    }

    private void preparePositionData() {
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            int contentWidth = contentWidth(v);
            // Text narrower than its title is centred in it: a centre of 60 and a 60 px text give
            // content edges of 30 and 90. Text at least as wide as the title, or no text at all,
            // uses the full bounds. Content top and bottom always equal the title's.
            if (contentWidth > 0 && contentWidth < data.width()) {
                data.contentLeft = data.horizontalCenter() - contentWidth / 2;
                data.contentRight = data.contentLeft + contentWidth;
            } else {
                data.contentLeft = data.left;
                data.contentRight = data.right;
            }
            data.contentTop = data.top;
            data.contentBottom = data.bottom;
            positionDataList.add(data);
        }
    }

    /**
     * The width of a title's text, or of its first text when it is a container.
     */
    private static int contentWidth(View v) {
        TextView text = null;
        if (v instanceof TextView) {
            text = (TextView) v;
        } else if (v instanceof ViewGroup) {
            text = findText((ViewGroup) v);
        }
        // Measured with the TextView's own paint, so its size and typeface count, but its padding
        // and compound drawables do not.
        if (text != null && text.getText() != null) {
            Paint paint = text.getPaint();
            return (int) paint.measureText(text.getText().toString());
        }
        return 0;
    }

    /**
     * Searches depth-first and returns the first TextView found in child order.
     */
    private static TextView findText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each title ends fully in one state. The selected title gets onSelected and a full enter;
     * every other title gets onDeselected and a full leave, all with the leftToRight flag false.
     * Children that are not IPagerTitleView are skipped.
     */
    private void selectTitles(int index) {
        int count = titleContainer == null ? 0 : titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == index) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, false);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, false);
            }
        }
    }

    private void scrollTo(int index, boolean smooth) {
        // Does nothing without a scroll view, before the first layout, or for an index outside the
        // measured titles.
        if (scrollView == null || positionDataList.isEmpty() || index < 0 || index >= positionDataList.size()) {
            return;
        }
        PositionData data = positionDataList.get(index);
        // Example: a centre of 600, a visible width of 400 and a pivot of 0.5 give a target of
        // 400, which puts the title's centre in the middle.
        int target = (int) (data.horizontalCenter() - scrollView.getWidth() * scrollPivotX);
        if (smooth) {
            scrollView.smoothScrollTo(target, 0);
        } else {
            scrollView.scrollTo(target, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        // The indicator receives every call unchanged, before the titles and the scroll are
        // updated.
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titleContainer == null ? 0 : titleContainer.getChildCount();
        // Only while moving towards the next page does the current title leave and the next one
        // enter by the same fraction, with leftToRight true. At offset 0 nothing is sent, so the
        // titles' settled states come from selectTitles.
        if (positionOffset > 0 && position + 1 < count) {
            IPagerTitleView leaving = getPagerTitleView(position);
            IPagerTitleView entering = getPagerTitleView(position + 1);
            if (leaving != null) {
                leaving.onLeave(position, count, positionOffset, true);
            }
            if (entering != null) {
                entering.onEnter(position + 1, count, positionOffset, true);
            }
        }
        if (scrollView != null && position < positionDataList.size()) {
            PositionData current = positionDataList.get(position);
            PositionData next = position + 1 < positionDataList.size() ? positionDataList.get(position + 1) : current;
            // The scroll follows the pager continuously by interpolating between centres: centres
            // of 100 and 300 at offset 0.25 give 150. On the last title, next is the same title,
            // so the scroll holds still. This scroll is never smoothed.
            float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
            scrollView.scrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the adapter check, so the next init restores this selection.
        currentIndex = position;
        if (adapter == null) {
            return;
        }
        selectTitles(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        // A selection made while idle gets no onPageScrolled to move things, so here the indicator
        // snaps and the scroll follows smoothScroll.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (indicator != null) {
                indicator.onPageScrolled(position, 0, 0);
            }
            scrollTo(position, smoothScroll);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
        // When the pager settles, titles left between states by a partial swipe are reset to match
        // the selected index.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            selectTitles(currentIndex);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Rebuilds for the new parent, so settings changed between setAdapter and attachment take
        // effect.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // The navigator does not rebuild here directly; init runs from the observer when the
        // adapter reports a change.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageShown() {
        // Requesting layout makes onLayout recompute the positions and, when idle, snap the
        // indicator and scroll back to the current title.
        selectTitles(currentIndex);
        requestLayout();
    }
}
