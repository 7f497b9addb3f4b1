package com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * The indicator type the adapters return.
 */
public interface PagerIndicator extends IPagerIndicator {
}
