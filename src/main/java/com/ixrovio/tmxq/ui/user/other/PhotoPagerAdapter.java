/*
 * Supplies a ViewPager with one ImageView per user photo. instantiateItem builds each view, loads
 * it through Glide from the photo URL and adds it to the container, and destroyItem removes it
 * again. The view itself is the page key, so isViewFromObject compares identity. A tap on any page
 * goes to the single listener set by setOnPhotoClickListener.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<UserPhoto> photos;
    private OnPhotoClickListener listener;

    public interface OnPhotoClickListener {
        void onClick();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public PhotoPagerAdapter(Context context, ArrayList<UserPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView( (View) object);
    }

    @Override
    public int getCount() {
        // A null photo list yields zero pages, so instantiateItem is not reached with it.
        return photos==null?0:photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are not recycled: each call creates a new ImageView, and destroyItem lets it go.
        ImageView imageView = new ImageView(context);
        UserPhoto userPhoto = photos.get(position);
        GlideImageUtils.loadSlimImage(context, userPhoto.getPhotoUrl(), imageView);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after the page was
                // built still receives the click.
                listener.onClick();
            }
        });
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

}
