/*
 * Creates the tab titles for a navigator adapter from a TabInfo list, using fixed colors, a 0.9
 * minimum scale and no indicator. Every created title view is kept in titleViews, so that
 * setOrderIcon can later place an ascending, descending or neutral sort icon beside a tab by
 * position. Selecting a tab clears its icon again. Clicks are forwarded by position to the
 * OnTabClickListener.
 */
package app.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GiftTabAdapter extends CommonNavigatorAdapter {
    private List<TabInfo> tabs;
    /**
     * Opaque ARGB colors for unselected and selected titles.
     */
    private int normalColor = 0xFF9D9D9D;
    private int selectedColor = 0xFFB24BFF;
    private OnTabClickListener tabClickListener;
    /**
     * Filled in creation order by getTitleView, while setOrderIcon indexes it by tab position, so
     * it assumes one view per tab created in order.
     */
    private List<ScaleTransitionPagerTitleView> titleViews = new ArrayList<>();
    private int textSize = 12;
    /**
     * Optional styled titles keyed by tab position, used in place of the plain tab name.
     */
    private Map<Integer, SpannableStringBuilder> titleSpans = new HashMap<>();
    private Drawable ascendingIcon;
    private Drawable descendingIcon;
    private Drawable orderNormalIcon;
    public GiftTabAdapter(Context context, List<TabInfo> tabs) {
        this.tabs = tabs;
        orderNormalIcon = ContextCompat.getDrawable(context, R.mipmap.ic_gift_order_normal);
        if (orderNormalIcon != null) {
            // setCompoundDrawablesRelative keeps a drawable's own bounds, so each sort icon gets
            // fixed 30 by 48 pixel bounds; when a drawable is null, setOrderIcon skips it.
            orderNormalIcon.setBounds(0, 0, 30, 48);
        }
        ascendingIcon = ContextCompat.getDrawable(context, R.mipmap.ic_ascending_order);
        if (ascendingIcon != null) {
            ascendingIcon.setBounds(0, 0, 30, 48);
        }
        descendingIcon = ContextCompat.getDrawable(context, R.mipmap.ic_descending_order);
        if (descendingIcon != null) {
            descendingIcon.setBounds(0, 0, 30, 48);
        }
    }

    @Override
    public int getCount() {
        // Zero when no tab list was given.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setNormalColor(normalColor);
        titleView.setSelectedColor(selectedColor);
        titleView.setMinScale(0.9f);
        titleView.setTextSize(textSize);
        SpannableStringBuilder titleSpan = titleSpans.get(position);
        if (titleSpan != null) {
            titleView.setText(titleSpan);
        } else {
            // With no stored span, the title falls back to the tab's name.
            titleView.setText(tabs.get(position).getName());
        }
        titleView.setOnPagerTitleChangeListener(new ScaleTransitionPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // Selecting a tab removes any sort icon that setOrderIcon placed on it earlier.
                titleView.setCompoundDrawables(null, null, null, null);
            }

            @Override
            public void onDeselected(int index, int totalCount) {

            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position);
                }
            }
        });
        titleViews.add(titleView);
        return titleView;
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * orderType 2 shows the ascending icon, 1 the descending icon, and any other value the neutral
     * icon, each at the start side with 18 pixel padding; position must index a title view that
     * has already been created.
     */
    public void setOrderIcon(int position, int orderType) {
        if (orderType == 2) {
            if (ascendingIcon != null) {
                titleViews.get(position).setCompoundDrawablePadding(18);
                titleViews.get(position).setCompoundDrawablesRelative(ascendingIcon, null, null, null);
            }
        } else if (orderType == 1) {
            if (descendingIcon != null) {
                titleViews.get(position).setCompoundDrawablePadding(18);
                titleViews.get(position).setCompoundDrawablesRelative(descendingIcon, null, null, null);
            }
        } else {
            if (orderNormalIcon != null) {
                titleViews.get(position).setCompoundDrawablePadding(18);
                titleViews.get(position).setCompoundDrawablesRelative(orderNormalIcon, null, null, null);
            }
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
