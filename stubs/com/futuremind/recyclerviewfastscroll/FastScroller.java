// Replacement for RecyclerView FastScroll (futuremind, not served): a handle at the side of a RecyclerView; dragging it
// scrolls the list to the same fraction, and it follows the list's own scrolling.
package com.futuremind.recyclerviewfastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends FrameLayout {
    private final View handle;
    private final TextView bubble;
    private RecyclerView recyclerView;
    private boolean dragging;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handle = new View(context);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setColor(Color.GRAY);
        handleBg.setCornerRadius(4 * density);
        handle.setBackground(handleBg);
        addView(handle, new LayoutParams((int) (6 * density), (int) (40 * density), Gravity.END | Gravity.TOP));
        bubble = new TextView(context);
        // The bubble stays hidden and is never given text; the library's FastScroller shows it
        // while dragging, with the section title when the adapter provides one.
        bubble.setVisibility(GONE);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!dragging) {
                    int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                    placeHandle(range <= 0 ? 0f : (float) rv.computeVerticalScrollOffset() / range);
                }
            }
        });
    }

    public void setBubbleColor(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        bubble.setBackground(bg);
    }

    public void setHandleColor(int color) {
        ((GradientDrawable) handle.getBackground()).setColor(color);
    }

    public void setBubbleTextAppearance(int textAppearanceResId) {
        bubble.setTextAppearance(textAppearanceResId);
    }

    private void placeHandle(float fraction) {
        float y = fraction * (getHeight() - handle.getHeight());
        handle.setY(y);
        bubble.setY(Math.max(0, y - bubble.getHeight() / 2f));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                float fraction = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
                placeHandle(fraction);
                int count = recyclerView.getAdapter().getItemCount();
                recyclerView.scrollToPosition(Math.min(count - 1, (int) (fraction * count)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
