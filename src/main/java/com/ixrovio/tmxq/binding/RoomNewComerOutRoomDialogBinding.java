/*
 * View binding for the room_new_comer_out_room_dialog layout. bind checks in turn that the avatar,
 * tv_desc, tv_hellow and tv_name views exist, and throws naming the first one that is absent. Only
 * after all four are found does it build the binding, which keeps the root, avatar, tvHellow and
 * tvName for callers.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class RoomNewComerOutRoomDialogBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout root;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final XTextView tvHellow;

  @NonNull
  public final XTextView tvName;

  /**
   * Of the six arguments, only root, ivAvatar, tvHellow and tvName are stored. root2 is the same
   * view as root.
   */
  private RoomNewComerOutRoomDialogBinding(@NonNull BLConstraintLayout root,
      @NonNull CircleImageView ivAvatar, @NonNull BLConstraintLayout root2,
      @NonNull XTextView tvDesc, @NonNull XTextView tvHellow, @NonNull XTextView tvName) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.tvHellow = tvHellow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoomNewComerOutRoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomNewComerOutRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens by addView and only on
    // request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.room_new_comer_out_room_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomNewComerOutRoomDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the first missing view, and the exception
    // message names that resource.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // A root that is not a BLConstraintLayout fails here with ClassCastException, before tv_desc
      // and the later views are checked.
      BLConstraintLayout root = (BLConstraintLayout) rootView;

      id = R.id.tv_desc;
      XTextView tvDesc = (XTextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_hellow;
      XTextView tvHellow = (XTextView) rootView.findViewById(id);
      if (tvHellow == null) {
        break missingId;
      }

      id = R.id.tv_name;
      XTextView tvName = (XTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new RoomNewComerOutRoomDialogBinding((BLConstraintLayout) rootView, ivAvatar, root,
          tvDesc, tvHellow, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
