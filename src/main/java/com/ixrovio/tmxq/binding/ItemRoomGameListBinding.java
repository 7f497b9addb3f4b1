/*
 * Binds one row of the room game list: its icon and name text, looked up under the row's root.
 * `inflate` creates the row detached, optionally adds it to the parent, and binds its top view
 * directly.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.item_room_game_list: one game of the room game list, its icon and name.
 */
public final class ItemRoomGameListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView nameText;

  /**
   * Both lookups are unchecked; a missing ID leaves the field null.
   */
  private ItemRoomGameListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.icon = rootView.findViewById(R.id.icon);
    this.nameText = rootView.findViewById(R.id.name_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the row's own top view comes back; when `attachToParent` is true the
    // parent must be non-null, because it is added here by hand.
    View root = inflater.inflate(R.layout.item_room_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Unlike the dialog bindings, the top view itself is the root, so it must be a `LinearLayout`.
    return bind(root);
  }

  /** The view must be the root of R.layout.item_room_game_list. */
  @NonNull
  public static ItemRoomGameListBinding bind(@NonNull View rootView) {
    // The cast throws `ClassCastException` for any other view type.
    return new ItemRoomGameListBinding((LinearLayout) rootView);
  }
}
