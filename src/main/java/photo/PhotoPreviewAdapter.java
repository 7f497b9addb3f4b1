/*
 * Serves a fixed list of prebuilt page views to a ViewPager, adding each one to the container when
 * its page is needed. setViews and removeAt change the list and call notifyDataSetChanged.
 * getItemPosition then tells the pager where each existing page now sits, or that it is gone.
 */
package photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the big-photo viewer: one ready-made view per photo. Removing a page (a deleted photo)
 * rebuilds the pager.
 */
public class PhotoPreviewAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();

    public PhotoPreviewAdapter(List<View> views) {
        setViews(views);
    }

    public void setViews(List<View> views) {
        // The views are copied into the adapter's own list, so later changes to the caller's list
        // do not alter the pages.
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
        notifyDataSetChanged();
    }

    public List<View> getViews() {
        return views;
    }

    public List<View> getData() {
        return views;
    }

    public void removeAt(int position) {
        if (position >= 0 && position < views.size()) {
            views.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view that already has a parent must be detached first, because addView throws when the
        // child already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are looked up again after a change, so a removed photo's page goes away.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // A view no longer in the list returns POSITION_NONE, so the pager destroys that page. For
        // example, removing index 1 of three views moves the old third view to index 1, and the
        // pager shifts that page left instead of rebuilding it.
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
