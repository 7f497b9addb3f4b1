package ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A {@link PagerAdapter} that represents each page as a {@link View} and
 * recycles the views it has created. Clients must implement
 * {@link #createView} to fill the page container.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
	/**
	 * Every view ever created, tagged with its Integer position; cleared only by
	 * notifyDataSetChanged.
	 */
	private ArrayList<View> recycledViews = new ArrayList<View>();

	/**
	 * Create the page View component for the specified position.
	 *
	 * @param container
	 * 	The containing View in which the page will be shown.
	 * @param position
	 * 	The page position to be instantiated.
	 * @return Returns the View which should be displayed at the specified
	 * position.
	 */
	public abstract View createView(ViewGroup container, int position);

	/**
	 * Only detaches the view; it stays in recycledViews for reuse at the same position.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// causes the views to be recreated on notifyDataSetChanged
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// check if there are any recycled views that can be used
		View itemView = obtainView(container, position);

		// add the view and return it
		container.addView(itemView);

		onViewInstantiated(itemView, position);

		return itemView;
	}

	/**
	 * Called after the view is added, for both new and reused views; empty by default.
	 */
	public void onViewInstantiated(View view, int position) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		// clear any recycled views
		recycledViews.clear();
		// The cache is emptied before this call so the re-instantiation that POSITION_NONE
		// triggers builds fresh views instead of reusing stale ones.
		super.notifyDataSetChanged();
	}

	@Override
	public Parcelable saveState() {
		// no page states are saved
		Bundle state = new Bundle();
		state.putParcelableArray("states", null);
		return state;
	}

	/**
	 * Check if an existing View can be recycled, otherwise create a new one.
	 */
	private View obtainView(ViewGroup container, int position) {
		// A view is reused only for its own position and only while detached; the tag must be the
		// Integer set below.
		for (View recycledView : recycledViews) {
			int currentPosition = (Integer) recycledView.getTag();
			if (currentPosition == position && recycledView.getParent() == null) {
				return recycledView;
			}
		}

		// no view available for recycling, create a new one
		final View newView = createView(container, position);
		newView.setTag(position);
		// Kept even while attached; the getParent check stops it from being handed out twice.
		recycledViews.add(newView);

		return newView;
	}

}
