// Replacement for LabelsView (donkingliang, not served): lays text labels out in wrapping rows; a tap selects the label
// (one at a time) and tells the click and selection listeners.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String labelText, boolean isSelect, int position);
    }

    private final List<String> labels = new ArrayList<>();
    private final List<Integer> selects = new ArrayList<>();
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectChangeListener;
    private final int spacing;

    public LabelsView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is handed only to ViewGroup, so XML label attributes have no effect here;
     * the library's LabelsView reads its label text colour, background, padding and margins from
     * them, while this stub always uses an 8dp spacing and fixed colours.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> list) {
        removeAllViews();
        labels.clear();
        selects.clear();
        if (list != null) {
            labels.addAll(list);
        }
        int pad = spacing;
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setPadding(pad * 2, pad, pad * 2, pad);
            label.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onLabelClick(v, labels.get(position), position);
                }
                if (!selects.contains(position)) {
                    setSelects(position);
                }
            });
            addView(label);
        }
        refreshSelected();
    }

    public List<String> getLabels() {
        return labels;
    }

    /** Selects these positions (single-select: the last one wins) and tells the selection listener of each change. */
    public void setSelects(int... positions) {
        List<Integer> old = new ArrayList<>(selects);
        selects.clear();
        if (positions.length > 0) {
            int position = positions[positions.length - 1];
            if (position >= 0 && position < labels.size()) {
                selects.add(position);
            }
        }
        refreshSelected();
        if (selectChangeListener != null) {
            for (Integer p : old) {
                if (!selects.contains(p)) {
                    selectChangeListener.onLabelSelectChange(getChildAt(p), labels.get(p), false, p);
                }
            }
            for (Integer p : selects) {
                if (!old.contains(p)) {
                    selectChangeListener.onLabelSelectChange(getChildAt(p), labels.get(p), true, p);
                }
            }
        }
    }

    public List<Integer> getSelectLabels() {
        return selects;
    }

    private void refreshSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = selects.contains(i);
            child.setSelected(selected);
            ((TextView) child).setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            child.setBackgroundColor(selected ? 0xFF7B61FF : 0xFFF2F2F2);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, h);
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
