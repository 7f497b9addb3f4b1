/*
 * Builds the CommonNavigator's title views and line indicator from a list of TabInfo. The setters
 * only store colour resource ids and pixel sizes, and getTitleView and getIndicator read them each
 * time a view is built. Setters therefore affect views built after them, not those already
 * created. A stored 0 means leave the library default, and each title's click reports its index.
 */
package app.micro

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Tab titles for a CommonNavigator, one per TabInfo, with the colours, text size and indicator
 * width the dialog sets. A tap reports the tab's position.
 */
class TabTitleAdapter(private val context: Context, private val tabs: List<TabInfo>?) : CommonNavigatorAdapter() {

    /**
     * Null until set, so a tap on a title is ignored.
     */
    private var onTabClick: ((Int) -> Unit)? = null
    /**
     * Colour resource ids; 0 means unset and leaves the title view's own colour.
     */
    private var selectedTextColorRes = 0
    private var normalTextColorRes = 0
    private var indicatorColorRes = 0
    /** Pixels; 0 keeps the system default. */
    private var textSizePx = 0f
    /** Pixels; 0 draws the line as wide as the title. */
    private var indicatorWidthPx = 0f
    /**
     * Read only by getTitleWeight.
     */
    private var adjustMode = false

    fun setOnTabClickListener(listener: (Int) -> Unit) {
        onTabClick = listener
    }

    fun setSelectedTextColor(colorRes: Int) {
        selectedTextColorRes = colorRes
    }

    fun setNormalTextColor(colorRes: Int) {
        normalTextColorRes = colorRes
    }

    fun setTextSize(px: Int) {
        textSizePx = px.toFloat()
    }

    fun setIndicatorColor(colorRes: Int) {
        indicatorColorRes = colorRes
    }

    fun setIndicatorWidth(px: Int) {
        indicatorWidthPx = px.toFloat()
    }

    /** Titles share the width equally instead of wrapping their text. */
    fun setAdjustMode(adjust: Boolean) {
        adjustMode = adjust
    }

    override fun getCount(): Int = tabs?.size ?: 0

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = ColorTransitionPagerTitleView(context)
        // A null tab list yields no titles, since getCount is 0, so get is only called with
        // indexes below the list's size.
        titleView.text = tabs?.get(index)?.name
        titleView.gravity = Gravity.CENTER
        // Colours are resolved with the constructor's context, not with the context the navigator
        // passes in.
        if (selectedTextColorRes != 0) titleView.selectedColor = ContextCompat.getColor(this.context, selectedTextColorRes)
        if (normalTextColorRes != 0) titleView.normalColor = ContextCompat.getColor(this.context, normalTextColorRes)
        // Applied as raw pixels, so the value passed to setTextSize is not scaled by the font
        // setting again.
        if (textSizePx > 0f) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        // Captures this title's index, so the listener reports the tab's position even if the
        // listener is replaced later.
        titleView.setOnClickListener { onTabClick?.invoke(index) }
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        if (indicatorWidthPx > 0f) {
            // MODE_EXACTLY makes lineWidth the line's fixed width. Without a width the indicator
            // keeps its own mode.
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineWidth = indicatorWidthPx
        }
        if (indicatorColorRes != 0) indicator.setColors(ContextCompat.getColor(this.context, indicatorColorRes))
        return indicator
    }

    /**
     * A weight of 1 for every title splits the width equally; otherwise the base adapter's weight
     * applies.
     */
    override fun getTitleWeight(context: Context, index: Int): Float = if (adjustMode) 1f else super.getTitleWeight(context, index)
}
