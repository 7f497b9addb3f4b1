/*
 * Builds a tab bar from a list of TabInfo. getCount sizes the bar from the list. getTitleView
 * makes one scaling title per index using the inherited textSize and onItemSelectListener, and
 * getIndicator makes the line drawn under the selected title. The listener is looked up only when
 * a title is tapped, so one set after the titles are built still receives taps.
 */
package tabs;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.util.UIUtil;

import java.util.List;

/**
 * One scaling title per tab (the tab names) over a line indicator; a tap reports the tab's index.
 */
public class TabTitleAdapter extends CommonTabAdapter {

    private final List<TabInfo> tabs;

    public TabTitleAdapter(List<TabInfo> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_666666));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_333333));
        titleView.setMinScale(0.9f);
        titleView.setTextSize(textSize);
        titleView.setText(tabs.get(index).getName());
        // Each lambda captures its own index, so tapping the third title reports 2.
        titleView.setOnClickListener(v -> {
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelect(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The corner radius of 1.25 dp is half the 2.5 dp line height, which gives the line fully
        // rounded ends.
        indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.25));
        indicator.setLineWidth(UIUtil.dip2px(context, 27));
        return indicator;
    }
}
