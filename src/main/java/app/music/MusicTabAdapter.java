/*
 * Builds the top tab strip for a navigator: one colored title view per TabInfo and a single line
 * indicator under the selected title. Taps are forwarded by index to an OnTabClickListener. The
 * constructor's margins position the indicator, and its padding spaces each title horizontally.
 */
package app.music;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import screen.ScreenUtils2;

import com.hbb20.R;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>音乐tab适配器</p>
 * 顶部tab
 */
public class MusicTabAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List<TabInfo> tabs;
    private OnTabClickListener listener;
    /**
     * Looked up by tab index in getTitleView; an entry found here is shown instead of the tab's
     * plain name.
     */
    private Map<Integer, SpannableStringBuilder> titleCache = new HashMap<>();

    private int padding;
    private int marginBottom;
    private int marginTop;
    private int textSize = 16;

    public MusicTabAdapter(Context context, List<TabInfo> tabs, int marginBottom, int marginTop, int padding) {
        this.context = context;
        this.tabs = tabs;
        this.marginBottom = marginBottom;
        this.marginTop = marginTop;
        this.padding = padding;
    }

    @Override
    public int getCount() {
        return null != tabs ? tabs.size() : 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Line height and corner radius are both 1 dp, converted to pixels with the constructor's
        // context. The indicator view itself is built with the navigator's context.
        linePagerIndicator.setLineHeight(ScreenUtils2.dip2px(this.context, 1.0));
        linePagerIndicator.setRoundRadius(ScreenUtils2.dip2px(this.context, 1.0));
        linePagerIndicator.setColors(this.context.getResources().getColor(R.color.white));
        // The indicator fills its parent, and the constructor's top and bottom margins inset it
        // vertically.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flp.bottomMargin = marginBottom;
        flp.topMargin = marginTop;
        linePagerIndicator.setLayoutParams(flp);
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context, 10.0F);
        // Horizontal padding is applied only when positive; zero or a negative value leaves the
        // view's own padding.
        if (this.padding > 0) {
            colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);
        }
        // Unselected titles use color_787879 and the selected title uses white.
        colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(this.context, com.ixrovio.tmxq.R.color.color_787879));
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.white));
        colorTransitionPagerTitleView.setTextSize(textSize);
        SpannableStringBuilder title = titleCache.get(index);
        if (null != title) {
            colorTransitionPagerTitleView.setText(title);
        } else {
            // Relies on index lying within 0 to getCount() minus 1, which requires tabs to be
            // non-null.
            colorTransitionPagerTitleView.setText(tabs.get(index).getName());
        }
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, so one set by setListener after the
                // titles were built still receives clicks. With no listener set, taps do nothing.
                if (null != listener) {
                    listener.onTabClick(index);
                }
            }
        });
        return colorTransitionPagerTitleView;
    }

    /**
     * 设置tab点击监听
     */
    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * <p>tab点击自定义接口</p>
     *
     */
    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
