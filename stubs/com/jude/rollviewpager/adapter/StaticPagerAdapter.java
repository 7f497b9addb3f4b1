// Replacement for RollViewPager (com.jude:rollviewpager): the pager adapter whose pages are views made once per position.
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Each page is the view getView builds for its position; the view is added to the pager when the
 * page is shown and removed when it is dropped.
 */
public abstract class StaticPagerAdapter extends PagerAdapter {

    public abstract View getView(ViewGroup container, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on notifyDataSetChanged, so a removed photo disappears at once. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
