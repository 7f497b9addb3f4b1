package tabs;

import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * A tab-bar adapter with a title text size and a listener told which tab was tapped.
 */
public abstract class CommonTabAdapter extends CommonNavigatorAdapter {

    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }

    protected int textSize = 16;
    protected OnItemSelectListener onItemSelectListener;

    /** Read when the title views are built. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }
}
