package photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the full-screen photo viewer: one ready-made view per photo. Deleting a photo removes
 * its page (removeAt) and the pager redraws.
 */
public class PhotoPreviewAdapter extends PagerAdapter {

    private List<View> views;

    public PhotoPreviewAdapter(List<View> views) {
        this.views = views != null ? views : new ArrayList<>();
    }

    public void setViews(List<View> views) {
        this.views = views != null ? views : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<View> getViews() {
        return views;
    }

    /** The pages, one per photo. */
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
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages that are no longer in the list are dropped on redraw. */
    @Override
    public int getItemPosition(Object object) {
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
