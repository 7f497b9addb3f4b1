/*
 * Pages through a user's photos in a ViewPager, creating one plain ImageView per page on demand
 * and loading the photo URL into it. The pager removes that view when it destroys the page. The
 * ImageView itself is the page key, which isViewFromObject compares by identity. A tap on any
 * photo calls one shared listener with no position.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.util.ArrayList;

public class UserPhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Final reference to the caller's list, not a copy. A null list is handled by getCount, which
     * then reports zero pages.
     */
    private final ArrayList<UserPhoto> photos;
    private PhotoClickListener listener;

    public UserPhotoPagerAdapter(Context context, ArrayList<UserPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView that instantiateItem returned for this page, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        UserPhoto userPhoto = photos.get(position);
        ImageLoader.loadUrl(context, userPhoto.getPhotoUrl(), imageView);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so setListener may be called after pages
                // exist.
                listener.onClick();
            }
        });
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PhotoClickListener {
        void onClick();
    }
}
