/*
 * Callbacks for an indicator: three pager scroll and selection events, plus onDataChanged with a
 * list of PositionData.
 */
package app.pager;

import java.util.List;

public interface PageIndicator {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onDataChanged(List<com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.model.PositionData> dataList);
}
