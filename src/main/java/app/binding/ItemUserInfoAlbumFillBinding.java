/*
 * Wraps the item_user_info_album_fill layout, whose root must be a RelativeLayout, and exposes
 * four image views and one MarqueeTextView as required fields. bind resolves them in a fixed order
 * and stops at the first missing one, throwing with its id, while inflate and inflateAndAttach
 * inflate the layout and then defer to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.MarqueeTextView;

public final class ItemUserInfoAlbumFillBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivYb;

    @NonNull
    public final ImageView ivYl;

    @NonNull
    public final ImageView ivZx;

    @NonNull
    public final MarqueeTextView tvDay;

    private ItemUserInfoAlbumFillBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivYb, @NonNull ImageView ivYl, @NonNull ImageView ivZx, @NonNull MarqueeTextView tvDay) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivYb = ivYb;
        this.ivYl = ivYl;
        this.ivZx = ivZx;
        this.tvDay = tvDay;
    }

    /**
     * With attachToRoot false the inflater returns the item's own root; attaching afterwards
     * through addView needs a non-null viewGroup whenever z is true.
     */
    @NonNull
    public static ItemUserInfoAlbumFillBinding inflateAndAttach(@NonNull LayoutInflater inflater, ViewGroup viewGroup, boolean z){
        View root = inflater.inflate(R.layout.item_user_info_album_fill, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested in the previous success, so the five ids are checked as iv_bg, iv_yb,
     * iv_yl, iv_zx, tv_day and the first null ends the walk.
     */
    @NonNull
    public static ItemUserInfoAlbumFillBinding bind(@NonNull View view) {
        int resourceId;
        resourceId = R.id.iv_bg;
        ImageView ivBg = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_bg);
        if (ivBg != null) {

            resourceId = R.id.iv_yb;
            ImageView ivYb = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_yb);
            if (ivYb != null) {

                resourceId = R.id.iv_yl;
                ImageView ivYl = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_yl);
                if (ivYl != null) {

                    resourceId = R.id.iv_zx;
                    ImageView ivZx = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_zx);
                    if (ivZx != null) {

                        resourceId = R.id.tv_day;
                        // tvDay is cast to MarqueeTextView, so this id must name that widget class
                        // in the layout or bind throws ClassCastException.
                        MarqueeTextView tvDay = (MarqueeTextView) ViewBindings.findChildViewById(view, R.id.tv_day);
                        if (tvDay != null) {

                            return new ItemUserInfoAlbumFillBinding((RelativeLayout) view, ivBg, ivYb, ivYl, ivZx, tvDay);
                        }
                    }
                }
            }
        }
        // resourceId still holds the id of the last lookup tried, which is the one that returned
        // null; with ivBg through ivZx found and tv_day missing, it equals R.id.tv_day.
        String resourceName = view.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemUserInfoAlbumFillBinding inflate(@NonNull LayoutInflater inflater){
        return inflateAndAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
