/*
 * Holds the avatar, container, info layout, name, uid and action views of the list_item_friend
 * layout, together with a UserInfo variable slot, for rows built with data binding. The library's
 * concrete subclass fills the view fields in the constructor. This class declares no setter for
 * mInfo. Every public bind and inflate reaches the library with this layout's id, and the
 * one-argument versions supply the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.library_ui.widget.DrawableTextView;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public abstract class ListItemFriendBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final DrawableTextView nameText;

  @NonNull
  public final TextView uidText;

  @NonNull
  public final TextView actionText;

  /**
   * User data for the row; it stays null until something assigns it, since nothing in this class
   * does.
   */
  protected UserInfo mInfo;

  protected ListItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, RelativeLayout container, LinearLayout infoLayout,
      DrawableTextView nameText, TextView uidText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.container = container;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.uidText = uidText;
    this.actionText = actionText;
  }

  @Deprecated
  public static ListItemFriendBinding bind(@NonNull View view, Object component) {
    // The library picks the binding class from the layout id, and the cast fits only a binding
    // made for list_item_friend.
    return (ListItemFriendBinding) ViewDataBinding.bind(component, view, R.layout.list_item_friend);
  }

  @Deprecated
  @NonNull
  public static ListItemFriendBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Null parent and no attach, so the caller must add the row root to its container.
    return inflateInternal(inflater, R.layout.list_item_friend, null, false, component);
  }

  public static ListItemFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
