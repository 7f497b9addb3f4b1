/*
 * Registers a ViewPager page change listener that forwards scroll-state, scroll and selection
 * callbacks unchanged to the given MagicIndicator.
 */
package ui.indicator2;

import androidx.viewpager.widget.ViewPager;

import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public class ViewPagerBinder {
    public static void bindViewPager(final MagicIndicator indicator, ViewPager viewPager) {
        // Each call adds a further listener, so binding the same pager twice forwards every event
        // twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
