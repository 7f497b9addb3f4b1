package com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of the navigator, told when it is selected and while the pager scrolls to or away
 * from its page.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leavePercent 0 while this page is fully shown, 1 once it has left
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * @param enterPercent 0 before this page shows, 1 once it is fully shown
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
