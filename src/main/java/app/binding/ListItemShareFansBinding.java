/*
 * Abstract data-binding base for a fan list item layout with a nickname, an avatar, gender and
 * badge icons, a level view, a divider, and follow and remark texts. The static methods either
 * bind an existing view or inflate list_item_share_fans through ViewDataBinding, which returns the
 * concrete subclass for that layout. The constructor only stores the views that subclass extracts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.LevelView;

public abstract class ListItemShareFansBinding extends ViewDataBinding {

    @NonNull
    public final TextView nickname;

    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final ImageView genderIcon;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final LevelView levelView;

    /**
     * Typed as a plain View, so the binding gives no widget-specific access to the divider.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView followText;

    @NonNull
    public final TextView remarkText;

    /**
     * _localFieldCount goes to ViewDataBinding for its observable-field tracking; the nine views
     * are stored as given and cannot be replaced later.
     */
    protected ListItemShareFansBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nickname, RelativeLayout itemLayout, RoundedImageView avatar, ImageView genderIcon, ImageView badge, LevelView levelView, View divider, TextView followText, TextView remarkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nickname = nickname;
        this.itemLayout = itemLayout;
        this.avatar = avatar;
        this.genderIcon = genderIcon;
        this.badge = badge;
        this.levelView = levelView;
        this.divider = divider;
        this.followText = followText;
        this.remarkText = remarkText;
    }

    @Deprecated
    public static ListItemShareFansBinding bindWithComponent(@NonNull View view, Object objComponent) {
        // The layout id selects the binding class. A view from another layout yields a different
        // type, and the cast fails.
        return (ListItemShareFansBinding) ViewDataBinding.bind(objComponent, view, R.layout.list_item_share_fans);
    }

    @Deprecated
    @NonNull
    public static ListItemShareFansBinding inflateWithComponent(@NonNull LayoutInflater inflater, Object objComponent) {
        // Null parent and no attach: the caller must attach the returned root itself.
        return ViewDataBinding.<ListItemShareFansBinding>inflateInternal(inflater, R.layout.list_item_share_fans, null, false, objComponent);
    }

    public static ListItemShareFansBinding bind(@NonNull View view) {
        // Both one-argument entry points go through the deprecated component-taking methods, using
        // DataBindingUtil's default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemShareFansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
