/*
 * Supplies the tab titles and the underline indicator for a CommonNavigator, built from a list of
 * TabInfo. Appearance fields (color resource ids, sizes, bold, line width, padding) are read only
 * when getIndicator or getTitleView builds a view, so setters take effect only for views built
 * afterwards, for example after notifyDataSetChanged. A click on a title passes its index to the
 * TabClickListener. When spannedTitles holds an entry for an index, that span is shown instead of
 * the tab's plain name. renameTab changes the TabInfo name and then asks the navigator to rebuild.
 */
package com.ixrovio.tmxq.ui.room.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import screen.ScreenUtils;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class RoomTabAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<TabInfo> tabs;
    private int bottomMargin;
    /**
     * Passed to the ScaleTransitionPagerTitleView constructor; it is separate from textSize, which
     * is applied afterwards in dip.
     */
    private float titleSize = 10;
    /**
     * The three color fields hold color resource ids, which ContextCompat.getColor resolves when
     * views are built, so their setters expect ids and not ARGB values.
     */
    private int normalColor = R.color.dy_666;
    private int selectedColor = R.color.dy_333;
    private int indicatorColor = R.color.color_FA5D70;
    /**
     * Width of the indicator line in dp; it is converted to pixels each time an indicator is
     * created.
     */
    private float lineWidth = 27;
    private boolean bold = false;
    /**
     * Maps a tab index to a styled title that replaces the plain name for that tab.
     */
    private Map<Integer, SpannableStringBuilder> spannedTitles = new HashMap<>();
    private TabClickListener listener;
    private int textSize = 17;
    /**
     * Horizontal padding in pixels, applied only when greater than zero; the three-argument
     * constructor leaves it at 0, so no padding is set.
     */
    private int padding;

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }


    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }


    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setListener(TabClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * The list is kept by reference, so renameTab writes into the caller's TabInfo objects.
     */
    public RoomTabAdapter(Context context, List<TabInfo> tabs, int bottomMargin, int padding) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;
        this.padding = padding;
    }


    public RoomTabAdapter(Context context, List<TabInfo> tabs, int bottomMargin) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs instead of throwing.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // MODE_EXACTLY gives the line a fixed width of lineWidth dp. The height (2.5dp) and corner
        // radius (1.25dp) are converted with the adapter's own context, while the color is
        // resolved with the context passed in.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(ScreenUtils.dip2px(this.context, 2.5));
        indicator.setRoundRadius(ScreenUtils.dip2px(this.context, 1.25));
        indicator.setLineWidth(ScreenUtils.dip2px(this.context, lineWidth));
        indicator.setColors(ContextCompat.getColor(context, indicatorColor));

        // bottomMargin is in pixels and lifts the indicator off the bottom edge of the full-size
        // frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = bottomMargin;
        indicator.setLayoutParams(params);
        return indicator;

    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context, titleSize);
        // Only a positive padding is applied, which leaves the view's default padding in place
        // otherwise.
        if (padding > 0) {
            titleView.setPadding(padding, 0, padding, 0);
        }
        titleView.setNormalColor(ContextCompat.getColor(context, normalColor));
        titleView.setSelectedColor(ContextCompat.getColor(context, selectedColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // When bold is set, the title uses the barlow_extrabold font, loaded with the adapter's
        // own context.
        if (bold) {
            titleView.setTypeface(ResourcesCompat.getFont(this.context, R.font.barlow_extrabold));
        }
        // An unselected title scales down to 90 percent.
        titleView.setMinScale(0.9f);
        // index must be below tabs.size() when there is no styled title, or tabs.get throws.
        SpannableStringBuilder spannedTitle = spannedTitles.get(index);
        if (spannedTitle != null) {
            titleView.setText(spannedTitle);
        } else {
            titleView.setText(tabs.get(index).getName());
        }
        // listener is read at click time, so a listener set after the views were built is still
        // used; a null listener ignores the click.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(index);
                }
            }
        });
        return titleView;
    }

    /**
     * index must be a valid position in tabs; notifyDataSetChanged makes the navigator build new
     * title views that read the updated name.
     */
    public void renameTab(Context context, String name, int index) {
        tabs.get(index).setName(name);
        getTitleView(context, index);
        notifyDataSetChanged();
    }

    /**
     * Receives the index of the tab title that was clicked.
     */
    public interface TabClickListener {
        void onTabClick(int index);
    }
}
