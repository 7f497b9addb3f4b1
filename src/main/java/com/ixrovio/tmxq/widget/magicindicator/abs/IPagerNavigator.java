package com.ixrovio.tmxq.widget.magicindicator.abs;

/**
 * What a MagicIndicator shows: it is told of the ViewPager's scrolling and selection.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Rebuilds the titles and the indicator from the adapter.
     */
    void notifyDataSetChanged();

    /**
     * The page holding the indicator came on screen again; the selection is shown anew.
     */
    void onPageShown();
}
