/*
 * Inflates or wraps the room_paly_vip layout and exposes a notice row, a head image, a room name
 * text and a close image. inflate always goes through bind. bind checks the four ids in field
 * order and throws a NullPointerException naming the first one missing, so a half-built binding is
 * never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovio.tmxq.R;

/**
 * Binding for R.layout.room_paly_vip.
 */
public final class PlayVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final LinearLayout hlRoomTurntableRaceNotice;
  @NonNull
  public final ImageView ivRoomHeadRoomNotice;
  @NonNull
  public final TextView tvRoomNameRoomNotice;
  @NonNull
  public final ImageView ivClose;

  private PlayVipBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout hlRoomTurntableRaceNotice, @NonNull ImageView ivRoomHeadRoomNotice, @NonNull TextView tvRoomNameRoomNotice, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.hlRoomTurntableRaceNotice = hlRoomTurntableRaceNotice;
    this.ivRoomHeadRoomNotice = ivRoomHeadRoomNotice;
    this.tvRoomNameRoomNotice = tvRoomNameRoomNotice;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attachToRoot false defers
    // adding to the explicit addView. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.room_paly_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayVipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each null check break to a single throw, with id naming the lookup
    // that failed.
    missingId: {
      id = R.id.hl_room_turntable_race_notice;
      LinearLayout hlRoomTurntableRaceNotice = rootView.findViewById(id);
      if (hlRoomTurntableRaceNotice == null) {
        break missingId;
      }
      id = R.id.iv_room_head_room_notice;
      ImageView ivRoomHeadRoomNotice = rootView.findViewById(id);
      if (ivRoomHeadRoomNotice == null) {
        break missingId;
      }
      id = R.id.tv_room_name_room_notice;
      TextView tvRoomNameRoomNotice = rootView.findViewById(id);
      if (tvRoomNameRoomNotice == null) {
        break missingId;
      }
      // The close image is looked up last, so a layout lacking both it and an earlier view reports
      // the earlier id.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      // The root is cast to FrameLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new PlayVipBinding((FrameLayout) rootView, hlRoomTurntableRaceNotice, ivRoomHeadRoomNotice, tvRoomNameRoomNotice, ivClose);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
