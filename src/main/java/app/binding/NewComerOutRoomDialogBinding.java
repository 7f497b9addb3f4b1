/*
 * View binding for the room_new_comer_out_room_dialog layout, whose root is a BLConstraintLayout
 * holding a CircleImageView and three XTextViews. inflate builds the view and passes it to bind.
 * bind looks up the image and text views by id in order and reuses the root as the container
 * field. It throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.CircleImageView;

public final class NewComerOutRoomDialogBinding implements ViewBinding {

  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final BLConstraintLayout container;

  @NonNull
  public final XTextView tvDesc;

  @NonNull
  public final XTextView tvHello;

  @NonNull
  public final XTextView tvName;

  /**
   * Private so that instances only come from bind, after every child lookup has returned non-null.
   */
  private NewComerOutRoomDialogBinding(@NonNull BLConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull BLConstraintLayout container,
      @NonNull XTextView tvDesc, @NonNull XTextView tvHello,
      @NonNull XTextView tvName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.tvDesc = tvDesc;
    this.tvHello = tvHello;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewComerOutRoomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewComerOutRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without attaching, so it gets that parent's layout
    // params; it is attached below only when attachToParent is true.
    View root = inflater.inflate(R.layout.room_new_comer_out_room_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewComerOutRoomDialogBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block with id holding the id that was not found.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Set between lookups and never a failure point: the root is cast, so container and
      // getRoot() are one object, and a root of any other type throws ClassCastException.
      BLConstraintLayout container = (BLConstraintLayout) rootView;

      id = R.id.tv_desc;
      XTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The tvHello field is bound to the id tv_hellow, so the layout's view must keep exactly
      // that id.
      id = R.id.tv_hellow;
      XTextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_name;
      XTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The same root is passed both as rootView and as container.
      return new NewComerOutRoomDialogBinding((BLConstraintLayout) rootView, avatar, container,
          tvDesc, tvHello, tvName);
    }
    // For example, if tv_desc is missing, the avatar lookup has already passed, id holds
    // R.id.tv_desc, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
