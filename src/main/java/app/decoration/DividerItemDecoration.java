/*
 * Draws solid-colour dividers between the children of a linear RecyclerView. getItemOffsets
 * reserves dividerSize pixels after each item, below it when vertical and to its right when
 * horizontal, and onDraw paints a rectangle into that gap. Both constructors reject any
 * orientation other than the two LinearLayoutManager values and build one filled, anti-aliased
 * Paint. The first constructor resolves the colour from a resource id, and the second takes a
 * colour value directly. setSkipLast affects only drawing, so the last attached child keeps its
 * reserved gap but gets no painted bar.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.library_utils.log.LogUtil;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private Paint dividerPaint;
    private int dividerSize;

    /**
     * When true, both draw loops stop one child early. With zero children the count becomes -1, so
     * the loop body never runs.
     */
    private boolean skipLast=false;


    public DividerItemDecoration(Context context, int orientation, int dividerSizeDimen, int dividerColor) {
        this.orientation = orientation;
        // The value is used as a pixel size: it goes straight into outRect and drawRect without
        // being resolved as a resource.
        this.dividerSize = dividerSizeDimen;
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(dividerColor));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public DividerItemDecoration(int orientation, int color, Context context, int dividerSizeDimen) {
        this.orientation = orientation;
        this.dividerSize = dividerSizeDimen;
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public void setSkipLast(boolean skipLast) {
        this.skipLast=skipLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is drawn and offset as horizontal, which matches the
        // constructors allowing only these two values.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        LogUtil.d("drawVertical");
        final int childCount =skipLast?parent.getChildCount()-1: parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin. For a child ending at y=200 with
            // margin 8 and dividerSize 2, it covers y 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;//size就是自己设置的Divider宽度
            // Horizontally the bar spans the parent's content width, from the left padding to the
            // measured width minus the right padding.
            canvas.drawRect(parent.getPaddingLeft(),top,
                    parent.getMeasuredWidth()-parent.getPaddingRight(),bottom, dividerPaint);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        LogUtil.d("drawVertical drawHorizontal");
        // Every horizontal-mode bar has the same vertical extent: the parent's height inside its
        // top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount =skipLast?parent.getChildCount()-1: parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;/*size就是自己设置的Divider宽度*/
            canvas.drawRect(left,top,right,bottom, dividerPaint);
        }
    }

}
