/*
 * Gives RecyclerView grid items equal gaps by splitting the spacing across columns based on each
 * item's adapter position. With includeEdge the outer left and right edges also get a full gap;
 * without it only the gaps between columns do. Every item gets spacing below it, and the first row
 * gets spacing above as well.
 */
package app.grid.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 等间距布局：默认边缘间距和item间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final boolean includeEdge;
    private final int spacing;
    private final int spanCount;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPos = parent.getChildAdapterPosition(view);
        int column = itemPos % spanCount;
        if (includeEdge) {
            // With 3 columns and spacing 30, the left/right insets are 30/10, 20/20 and 10/30, so
            // every gap and edge is 30. Without the edge they are 0/20, 10/10 and 20/0, so only
            // the inner gaps are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        // Positions below spanCount make up the first row, the only one given top spacing.
        if (itemPos < spanCount) {
            outRect.top = spacing;
        }

        outRect.bottom = spacing;
    }
}
