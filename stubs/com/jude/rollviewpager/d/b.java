// Replacement for RollViewPager (com.jude:rollviewpager): its static page adapter, under the short name the callers extend.
package com.jude.rollviewpager.d;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are plain views: b(container, position) makes the view of a page, the
 * adapter adds it to the pager and removes it again when the page goes.
 */
public abstract class b extends PagerAdapter {

    public abstract View b(ViewGroup container, int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = b(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Every page is rebuilt on notifyDataSetChanged, so a changed list shows at once. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
