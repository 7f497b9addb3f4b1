/*
 * A ViewGroup that rebuilds one ImageView per picture whenever its adapter changes, then measures
 * square cells and places them row by row. refresh runs from setAdapter and from the adapter's
 * notifyDataSetChanged. onMeasure sets each child's size, and onLayout reads those sizes back, so
 * the two must agree on the cell size and the column count.
 */
package com.ixrovio.tmxq.ui.widget.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Up to nine pictures of a moment in a grid of three columns; a single picture takes two thirds
 * of the width, four pictures sit two by two. A tap goes to the adapter's item listener.
 */
public class NineGridView extends ViewGroup {

    public static final int MAX_COUNT = 9;

    private NineGridAdapter adapter;
    private int gap;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp gap, truncated to whole pixels; at density 2.0 it is 8px.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public NineGridAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NineGridAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // Attaching before refresh lets later adapter changes reach this view.
            adapter.attach(this);
        }
        refresh();
    }

    void refresh() {
        // Every refresh throws away all cells and builds them again, even when only one picture
        // changed.
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        setVisibility(count == 0 ? GONE : VISIBLE);
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after refresh still receives taps.
                NineGridAdapter.OnItemClickListener listener = adapter.getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(adapter, (ImageView) v, position);
                }
            });
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, adapter.getItem(i));
        }
        requestLayout();
    }

    private int columns(int count) {
        // One picture gives 1 column, four give 2 columns, and any other count gives 3.
        return count == 1 ? 1 : (count == 4 ? 2 : 3);
    }

    private int cellSize(int width, int count) {
        if (count == 1) {
            // A single picture takes two thirds of the width: 900px gives a 600px cell.
            return width * 2 / 3;
        }
        // Three cells and two gaps fill the width: (900 - 2*8) / 3 = 294px. Four pictures use the
        // same cell size in 2 columns, so the third column stays empty.
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int cell = cellSize(width - getPaddingLeft() - getPaddingRight(), count);
            // Rounds up: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
            int rows = (count + columns(count) - 1) / columns(count);
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Gaps sit only between rows: 2 rows of 294px with an 8px gap give 596px plus vertical
            // padding.
            height = rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        }
        // Takes the spec's width whatever its mode, so the grid needs a definite width from its
        // parent.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = columns(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Relies on onMeasure having given every child the same square cell.
            int cell = child.getMeasuredWidth();
            // The 5th picture (i = 4) in 3 columns sits in column 1 of row 1, at padding + 302px
            // on both axes when the cell is 294px and the gap 8px.
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
