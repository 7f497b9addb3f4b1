/*
 * Abstract data-binding base for a home list item layout, exposing nine views and a protected
 * HomeRoom variable. Subclasses pass the located views to the constructor. The static bind and
 * inflate methods go through the data binding library with the default component and the
 * list_item_home_hot_normal_new layout id, and cast the returned binding to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelridor.xchat_core.home.HomeRoom;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.SquareImageView;

public abstract class ListItemHomeHotNormalBinding extends ViewDataBinding {
    @NonNull
    public final SquareImageView squareImage;
    @NonNull
    public final ImageView ivLeftTag;
    @NonNull
    public final ImageView ivRightTag;
    @NonNull
    public final ImageView ivOnlineStatus;
    @NonNull
    public final ImageView ivBadge;
    /**
     * Typed as a plain View, so any view class declared in the layout can fill this slot.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    /**
     * HomeRoom variable held for the layout; null until assigned.
     */
    protected HomeRoom homeRoom;

    protected ListItemHomeHotNormalBinding(Object _bindingComponent, View _root,
            int _localFieldCount, SquareImageView squareImage, ImageView ivLeftTag,
            ImageView ivRightTag, ImageView ivOnlineStatus, ImageView ivBadge, View divider,
            ImageView ivAvatar, TextView tvTitle, TextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.squareImage = squareImage;
        this.ivLeftTag = ivLeftTag;
        this.ivRightTag = ivRightTag;
        this.ivOnlineStatus = ivOnlineStatus;
        this.ivBadge = ivBadge;
        this.divider = divider;
        this.ivAvatar = ivAvatar;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
    }

    public static ListItemHomeHotNormalBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemHomeHotNormalBinding bindWithComponent(@NonNull View view, Object component
    ) {
        // The layout id selects which binding class the library creates; the cast assumes the view
        // was inflated from this layout.
        return (ListItemHomeHotNormalBinding)bind(component, view, R.layout.list_item_home_hot_normal_new);
    }

    @NonNull
    public static ListItemHomeHotNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemHomeHotNormalBinding inflateWithComponent(
            @NonNull LayoutInflater inflater, Object component) {
        // No parent and no attachment: the caller receives a detached item view.
        return (ListItemHomeHotNormalBinding)inflateInternal(inflater, R.layout.list_item_home_hot_normal_new, null, false, component);
    }
}
