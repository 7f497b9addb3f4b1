/*
 * Draws sticky group headers over a RecyclerView, using the names and header views from a
 * GroupHeaderProvider and the offsets reserved by HeaderItemDecoration. onDrawOver walks the
 * attached children in order. It draws a header for the first visible child of each group and,
 * when dividerHeight is set, a divider bar above the other children. The topmost header stays
 * pinned at headerHeight until the last item of its group scrolls past, then slides up with that
 * item. Instances come only from Builder, which sets the shared fields.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import screen.ScreenUtils2;

/**
 * 吸顶header
 */
public class StickyHeaderDecoration extends HeaderItemDecoration {

    private GroupHeaderProvider hearderProvider;
    private Paint headerPaint;


    @Override
    String getGroupName(int position) {
        return hearderProvider !=null? hearderProvider.getGroupName(position):null;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int count=state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = ScreenUtils2.getScreenWidth(parent.getContext());

        // previousGroupName starts null, so the first child with a non-null name always gets a
        // header. This keeps the current group's header on screen after its first item has
        // scrolled off.
        String previousGroupName=null;
        String currentGroupName = null;


        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            currentGroupName = getGroupName(position);
            // A child with no group, or in the same group as the child before it, gets only the
            // optional divider.
            if (currentGroupName == null || TextUtils.equals(currentGroupName, previousGroupName)) {
                if (dividerHeight != 0) {
                    float translationY = view.getTop();
                    // A divider whose top falls inside the pinned header's band, above
                    // y=headerHeight, is not drawn.
                    if (!(translationY < headerHeight)) {
                        c.drawRect(left, translationY - dividerHeight, right, translationY, paint);
                    }
                }
                previousGroupName = currentGroupName;
                continue;

            }
            int viewBottom = view.getBottom();
            // top is the header's bottom edge and is never above headerHeight, which pins the
            // header while the group's first item is scrolled off.
            int top =Math.max(headerHeight, view.getTop());
            //先证明下一个itemView一定不是同一个分组的
            boolean shouldClearStickyTop=position + 1 < count
                    && !(currentGroupName.equals(getGroupName(position + 1)));
            // Example: with headerHeight 80, a child top of -30 and bottom of 50, and the next
            // position in another group, top is max(80, -30) = 80, then min(50, 80) = 50. The
            // header is drawn from -30 to 50 and is pushed up by the next group.
            if (shouldClearStickyTop) {
                top = viewBottom < top ? viewBottom : top;
            }
            //draw header Background
            c.drawRect(left, top-headerHeight, right, top, headerPaint);
            View groupView=getGroupView(position);
            if (groupView==null){
                // Returning here ends the whole pass, so children after this one get no header or
                // divider in this frame.
                return;
            }
            groupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    headerHeight));
            groupView.setDrawingCacheEnabled(true);
            // The view is measured with no size limit and laid out to screen width by
            // headerHeight. It is then rendered through its drawing cache into a bitmap placed at
            // the header's top.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            groupView.measure(widthSpec, heightSpec);
            groupView.layout(0, 0, right, headerHeight);
            groupView.buildDrawingCache();
            logInfo( "groupView.getWidth() after: " + groupView.getWidth());
            // When alignLeft is false, the bitmap shifts right by the screen width minus its
            // measured width, so it ends at the left padding plus the screen width.
            c.drawBitmap(groupView.getDrawingCache(), left + (alignLeft ? 0 : right - groupView.getMeasuredWidth()), top - headerHeight, null);
            previousGroupName = currentGroupName;
        }
    }

    private void logInfo(String text){
        Log.i("TAG",text);
    }
    private View getGroupView(int position) {
        return hearderProvider!=null? hearderProvider.getGroupView(position):null;
    }



    private StickyHeaderDecoration(GroupHeaderProvider provider) {
        this.hearderProvider =provider;
        headerPaint=new Paint();
        // The paint takes backgroundColor here, which is why the builder's colour setter also
        // recolours it.
        headerPaint.setColor(backgroundColor);
    }


    public static class Builder{

        StickyHeaderDecoration header;

        private Builder(GroupHeaderProvider provider){
            header=new StickyHeaderDecoration(provider);
        }

        public static Builder create(GroupHeaderProvider provider){
            return new Builder(provider);
        }

        /**
         * Returns the same instance on every call, so setters used afterwards still change it.
         */
        public StickyHeaderDecoration build(){
            return header;
        }

        public Builder setAlignLeft(boolean alignLeft) {
            header.alignLeft=alignLeft;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            header.backgroundColor=backgroundColor;
            header.getHeaderPaint().setColor(header.backgroundColor);
            return this;
        }

        public Builder setHeaderHeight(int headerHeight) {
            header.headerHeight=headerHeight;
            return this;
        }
    }

    private Paint getHeaderPaint(){
        return headerPaint;
    }

}
