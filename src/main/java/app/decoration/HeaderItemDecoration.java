/*
 * Base decoration for grouped lists that asks subclasses for each position's group name. It
 * reserves headerHeight pixels above the first item of every group and dividerHeight pixels above
 * the other items. The fields are package-visible defaults that subclasses and their builders read
 * and overwrite. paint carries the divider colour.
 */
package app.decoration;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    int backgroundColor = Color.parseColor("#00000000");
    int headerHeight = 80;
    boolean alignLeft = true;
    Paint paint;
    int dividerColor=Color.parseColor("#CCCCCC");
    int dividerHeight=0;


    public HeaderItemDecoration() {
        paint=new Paint();
        paint.setColor(dividerColor);
    }

    abstract String getGroupName(int position);


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        String groupName = getGroupName(position);
        // A null group name leaves the rect as super set it, so the item gets no header or divider
        // space.
        if (groupName == null) {
            return;
        }
        // With names A, A, B, positions 0 and 2 start groups and get 80 pixels by default.
        // Position 1 gets dividerHeight, which stays 0 unless it is changed.
        if (position==0||isGroupStart(position)) {
            outRect.top =headerHeight;
        }else{
            outRect.top=dividerHeight;
        }
    }


    private boolean isGroupStart(int position) {
        if (position==0){
            return true;
        }
        String previousGroup = getGroupName(position-1);
        String nextGroup = getGroupName(position);
        // TextUtils.equals treats two nulls as equal, so a null name that follows a null name does
        // not start a new group.
        return !TextUtils.equals(previousGroup,nextGroup);
    }
}
