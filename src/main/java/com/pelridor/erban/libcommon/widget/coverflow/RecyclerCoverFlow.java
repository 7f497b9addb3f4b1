package com.pelridor.erban.libcommon.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that shows its items as a cover flow (CoverFlowLayoutManger): a fling comes to rest
 * with a card in the middle, the ends are padded so the first and last cards can reach the middle,
 * and flings are slowed by the fling scale.
 */
public class RecyclerCoverFlow extends RecyclerView {

    private double flingScale = 1.0;

    public RecyclerCoverFlow(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecyclerCoverFlow(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerCoverFlow(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new CoverFlowLayoutManger(context));
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected listener) {
        if (getLayoutManager() instanceof CoverFlowLayoutManger) {
            ((CoverFlowLayoutManger) getLayoutManager()).setOnSelectedListener(listener);
        }
    }

    /** Scales fling speed, e.g. 0.5 halves it. */
    public void setFlingScale(double flingScale) {
        this.flingScale = flingScale;
    }

    /** The adapter position of the card in the middle. */
    public int getSelectedPos() {
        return getLayoutManager() instanceof CoverFlowLayoutManger
                ? ((CoverFlowLayoutManger) getLayoutManager()).findCenterPosition() : NO_POSITION;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * flingScale), (int) (velocityY * flingScale));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getLayoutManager() instanceof CoverFlowLayoutManger) {
            int itemWidth = ((CoverFlowLayoutManger) getLayoutManager()).getItemWidth();
            int side = itemWidth > 0 ? Math.max(0, (r - l - itemWidth) / 2) : 0;
            if (getPaddingLeft() != side || getPaddingRight() != side) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
