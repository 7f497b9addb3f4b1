/*
 * Binds the item_home_game layout, whose root is a BLLinearLayout, exposing an avatar image and
 * two text views for the name and the online number. inflate creates the tree, adding it to a
 * parent only on request, and passes it to bind. bind looks up the three children in a fixed order
 * and either constructs the holder or throws with the resource name of the first missing one.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class HomeGameBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView onlineText;

  private HomeGameBinding(@NonNull BLLinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull TextView nameText, @NonNull TextView onlineText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.onlineText = onlineText;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created standalone and must be added to a container by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the BLLinearLayout itself; attaching is done separately
    // so bind always receives the layout root.
    View root = inflater.inflate(R.layout.item_home_game, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups go image, name, online number; when several are absent only the first in this order
    // is reported.
    missingId: {
      id = R.id.iv_img;
      CircleImageView avatar = (CircleImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_online_num;
      TextView onlineText = (TextView) rootView.findViewById(id);
      if (onlineText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view whose root is not a
      // BLLinearLayout.
      return new HomeGameBinding((BLLinearLayout) rootView, avatar, nameText, onlineText);
    }
    // Only reachable through a break, so id is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
